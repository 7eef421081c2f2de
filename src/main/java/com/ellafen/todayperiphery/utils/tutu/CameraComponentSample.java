/*
 * Sets up and opens the TuSDK camera as a modal screen, then hands the path of the saved photo to
 * other parts of the app through EventBus. showSample fills a TuCameraOption, builds the fragment
 * from it, makes this object the fragment's delegate, and keeps the helper in the inherited
 * componentHelper field before presenting. After a capture, onTuCameraFragmentCaptured closes the
 * camera, posts a PhotoSelectMsg with the album path and stores a flag through Remember. Errors
 * and async capture results are only logged.
 */
package com.ellafen.todayperiphery.utils.tutu;

import android.app.Activity;
import android.util.Log;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.PhotoSelectMsg;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 相机组件示例
 * <p>
 * 通过 TuSDK 相机组件拍照，拍摄结果通过 EventBus 发送
 *
 */
public class CameraComponentSample extends SampleBase implements TuCameraFragment.TuCameraFragmentDelegate {
    /**
     * 相机组件示例
     */
    public CameraComponentSample() {
        // Fills SampleBase's groupId with SuiteSample and titleResId with the cameraname string
        // resource.
        super(SampleGroup.GroupType.SuiteSample, R.string.cameraname);
    }

    @Override
    public void showSample(Activity activity) {
        // Nothing is opened when activity is null or when the CameraHelper check returns true.
        if (activity == null || CameraHelper.showAlertIfNotSupportCamera(activity)) return;

        /** 相机配置选项 **/
        TuCameraOption cameraOption = new TuCameraOption();

        // 保存到系统相册
        cameraOption.setSaveToAlbum(true);

        // 允许用户切换 滤镜
        cameraOption.setEnableFilters(true);
        cameraOption.setShowFilterDefault(true);

        //启用滤镜配置选项
        cameraOption.setEnableFilterConfig(true);

        // 是否保存上一次选择的滤镜
        cameraOption.setSaveLastFilter(true);

        // 是否自动选择滤镜组
        cameraOption.setAutoSelectGroupDefaultFilter(true);

        //取消滤镜历史功能
        cameraOption.setEnableFiltersHistory(false);

        // 开启在线滤镜支持
        cameraOption.setEnableOnlineFilter(true);

        // 在列表显示时是否同时显示滤镜Title
        cameraOption.setDisplayFiltersSubtitles(true);

        // 允许使用音量键拍照
        cameraOption.setEnableCaptureWithVolumeKeys(true);

        // 允许长按拍照
        cameraOption.setEnableLongTouchCapture(true);

        // 开启人脸检测
        cameraOption.enableFaceDetection = true;

        // 启用预览
        cameraOption.setEnablePreview(true);

        /** 构建相机组件 **/
        TuCameraFragment cameraFragment = cameraOption.fragment();
        // The delegate must be set before the fragment is presented, or the capture and error
        // callbacks below would never reach this object.
        cameraFragment.setDelegate(this);

        // 显示相机组件  先初始化组件，调用后载入
        componentHelper = new TuSdkHelperComponent(activity);
        // The helper is kept in SampleBase's componentHelper field, so each call to showSample
        // replaces the previous one.
        componentHelper.presentModalNavigationActivity(cameraFragment, true);
    }


    //水印设置
    public TuSdkWaterMarkOption getWaterMarkOption(Activity activity) {
        TuSdkWaterMarkOption markOption = new TuSdkWaterMarkOption();

        // 设置水印文字
        markOption.setMarkText("");

        // 设置水印文字颜色
        markOption.setMarkTextColor("#FFFFFF");

        // 设置水印文字大小
        markOption.setMarkTextSize(24);

        // 设置水印文字阴影颜色
        markOption.setMarkTextShadowColor("#000000");

        // 设置水印图片
        markOption.setMarkImage(BitmapHelper.getBitmapFormRaw(activity, R.raw.sample_watermark));

        // 水印文字显示位置
        markOption.setMarkTextPosition(TuSdkWaterMarkOption.TextPosition.Right);

        // 设置水印位置
        markOption.setMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition.BottomRight);

        // 设置水印边距
        markOption.setMarkMargin(6);

        // 设置水印文字内边距
        markOption.setMarkTextPadding(5);

        return markOption;
    }


    /**
     * Runs once the photo has been taken and saved. It first dismisses the progress hub and the
     * camera activity, then reads the saved image's path from result.imageSqlInfo and posts it.
     */
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result){
        fragment.hubDismissRightNow();
        fragment.dismissActivityWithAnim();
        // 图片保存在相册信息对象，可以通过 path 获取图片的路径
        ImageSqlInfo info = result.imageSqlInfo;
        String path=info.path;
        EventBus.getDefault().post(new PhotoSelectMsg(path));
        // Writes "yes" under the key "photot"; any reader of this flag must use the same key
        // spelling.
        Remember.putString("photot","yes");
    }


    /**
     * Only logs the result at error level and returns false.
     */
    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
        Log.e("ssssssssssssssssss",""+result);
        return false;
    }

    /**
     * Album requests from the camera screen are ignored, so nothing opens here.
     */
    @Override
    public void onTuAlbumDemand(TuCameraFragment fragment) {

    }

    /**
     * Component errors are only logged; the camera screen is not closed here.
     */
    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
        Log.e("onComponentError:"," fragment - %s, result - %s, error - %s"+fragment+"   "+result+"   "+error);
    }
}
