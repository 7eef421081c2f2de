/*
 * Final registration step: takes the RegisterParams passed in the intent, lets the user pick an
 * avatar from the album or the camera, crops it to a square, shows it and uploads it, then stores
 * the returned link on the params. When the nickname passes validation, the nickname and the
 * stored location codes are added and the params are sent to the register endpoint. On success the
 * returned user fields and token are saved with Remember, two push topics are subscribed, and the
 * token is passed on to AgeActivity. The camera file name in tempName is shared by takePicture and
 * onActivityResult, so it is saved and restored with the instance state.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.tool.actionsheet.ActionSheet;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.domain.params.RegisterParams;
import com.ellafen.todayperiphery.domain.result.RegisterResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.UpLoadImageManager;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.tumblr.remember.Remember;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:注册信息
 */

public class RegistThreeActivity extends CustomBaseActivity
{

    /**
     * Filled by the earlier steps and read from the intent in initVariables; the avatar link,
     * nickname and location codes are set on it here before it is sent.
     */
    private RegisterParams     params;
    /**
     * Built only after a successful registration, to carry the returned token to AgeActivity.
     */
    private LastRegistParams   registParams;
    /* 用来标识请求照相功能的activity */
    private static final int   REQUEST_TAKE_PICTURE = 0;

    /* 用来标识请求gallery的activity */
    private static final int   REQUEST_SELECT_ALBUM = 1;

    /* 用来标识请求裁剪图片后的activity */
    private static final int   REQUEST_CUTTING      = 2;
    /**
     * The name is kept across recreation of the activity, so the camera writes to the same file
     * that onActivityResult later reads back from FileUtil.getFile(tempName).
     */
    private String             tempName             = System.currentTimeMillis()
                                                          + ".png";

    @BindView(R.id.back)
    LinearLayout               back;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView    ivAvatar;
    @BindView(R.id.ed_Username)
    EditText                   edUsername;
    /**
     * Upload helper created in initViews; uploadAvatar relies on it being set by then.
     */
    private UpLoadImageManager.Build build;
    /**
     * Holds the PNG bytes of the latest compressed avatar and is replaced on each crop.
     */
    ByteArrayOutputStream            fOut;
    private boolean isregist= false;

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_registerthree;
    }

    @Override
    public void initVariables()
    {
        params = (RegisterParams) getIntent().getSerializableExtra("params");
    }

    @Override
    public void initViews()
    {
        ButterKnife.bind(this);
        build = UpLoadImageManager.init(this);
    }

    @Override
    public void loadData()
    {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("tempName", tempName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current name when the key is missing from the bundle.
        tempName = savedInstanceState.getString("tempName", tempName);
    }

    @OnClick({R.id.back, R.id.btn_regist, R.id.iv_avatar})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.btn_regist:
            // The empty check runs first, so the length and space rule below only ever sees
            // non-empty text.
            if (edUsername.getText().toString().equals("")) {
                showToast("请输入昵称");
            }
            else if (yanZhengLenth(edUsername.getText().toString()) > 8
                    || edUsername.getText().toString().contains(" ")) {
                // Example: "小明abc" weighs 1 + 1 + 0.5 × 3 = 3.5 and passes, nine Chinese
                // characters weigh 9 and fail, and any space fails whatever the length.
                showToast("昵称不合规范，请输入8个字符以内的中英文或数字");
            }
            else {
                regist();
            }
            break;
        case R.id.iv_avatar:
            changeStorePicture();
            break;
        }
    }
    //验证名字长度text中文占1个字母占0.5个
    public double yanZhengLenth(String text){
        // Each ASCII letter or digit counts 0.5 and any other character counts 1, so the limit of
        // 8 allows 16 ASCII letters or digits, or 8 Chinese characters; "ab中文12" gives 0.5 × 4 + 1
        // × 2 = 4.0.
        double count=0;
        char[] a = text.toCharArray();
        for(int i=0;i<a.length;i++){
           boolean has= IsZiMU(a[i]+"");
            if (has){
                count+=0.5;
            }else {
                // isNumeric uses Character.isDigit, so digits from other scripts also count as
                // half a unit.
                boolean num = isNumeric(a[i]+"");//是数字
                if (num){
                    count+=0.5;
                }else{
                    count++;
                }
            }
        }
        return count;
    }
    /**
     * Returns false at the first non-digit and true otherwise, which includes the empty string
     * because the loop never runs; here it is only given single characters.
     */
    public static boolean isNumeric(String str){
        for (int i = str.length();--i>=0;){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }
    public boolean IsZiMU (String str){
        // Codes 65–90 are ASCII 'A'–'Z' and 97–122 are 'a'–'z'. Only the first character is
        // tested, which is enough because callers pass one character.
        int i = str.charAt(0);
        if (i >= 65 && i<= 90 ) {
            return true;
        }else if(i >= 97 && i<=122) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // The camera saves into the file named by tempName rather than returning data, so the file
        // is read back, and only RESULT_OK goes on to cropping.
        case REQUEST_TAKE_PICTURE:
            if (resultCode == RESULT_OK) {
                File temp = FileUtil.getFile(tempName);
                startPhotoZoom(Uri.fromFile(temp));
            }
            break;
        case REQUEST_SELECT_ALBUM:
            // Album and crop results are checked only for non-null data, not for resultCode.
            if (data != null) {
                startPhotoZoom(data.getData());
            }
            break;
        case REQUEST_CUTTING:
            if (data != null) {
                setPic2View(data);
            }
            break;
        }
    }

    /**
     * 改变相片选项
     */
    public void changeStorePicture()
    {
        // Button ids 100 and 200 open the album and the camera; any other value does nothing.
        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected()
        {
            @Override
            public void onClick(int whichButton)
            {
                switch (whichButton) {
                case 100:
                    selectFromAlbum();
                    break;
                case 200:
                    takePicture();
                    break;
                }
            }
        }, null);
    }

    /**
     * 相册请求
     */
    private void selectFromAlbum()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_SELECT_ALBUM);
    }

    /**
     * 获取本地拍照
     */
    private void takePicture()
    {
        File file = FileUtil.getFile(tempName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // A 1:1 aspect with a 300 × 300 output gives a square 300-pixel bitmap, and return-data
        // makes the result carry that bitmap in the "data" extra that setPic2View reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CUTTING);
    }

    /**
     * 显示裁剪后的头像并上传
     *
     * @param data
     */
    private void setPic2View(Intent data)
    {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                if (photo != null)
                    ivAvatar.setImageBitmap(photo);
                // This call also runs when photo is null; compress then throws a
                // NullPointerException, which saveAvatar2File catches and reports with a toast.
                saveAvatar2File(photo);
            }
        }
    }

    /**
     * 将头像压缩为PNG字节并上传
     *
     * @param photo
     */
    private void saveAvatar2File(Bitmap photo)
    {
        try {
            fOut = new ByteArrayOutputStream();
            try {
                // PNG is lossless, so the quality value of 100 is ignored by this format.
                photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all
                // the written bytes.
                uploadAvatar(fOut.toByteArray());
            }
            catch (NullPointerException e) {
                showToast("修改出错");
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传头像
     *
     * @param toByteArray
     */
    private void uploadAvatar(byte[] toByteArray)
    {
        // The dialog is dismissed in onAvatarSuccess and onError; onImagesSuccess leaves it as it
        // is.
        DialogManager.showLoading(RegistThreeActivity.this);
        build.upLoadAvatar(toByteArray, getToken(),
                new UpLoadImageManager.UpLoadImageCallBack()
                {
                    @Override
                    public void onAvatarSuccess(String filepath,
                            String linkpath)
                    {
                        DialogManager.dimissDialog();
                        // The avatar is set only here, so the register request carries whatever
                        // avatar params held at the moment regist runs.
                        params.setAvatar(linkpath);
                    }

                    @Override
                    public void onImagesSuccess(String filepath,
                            UpLoadImageManager.ImagesBean linkpath)
                    {

                    }

                    @Override
                    public void onError()
                    {
                        DialogManager.dimissDialog();
                        showToast("头像上传失败");
                    }
                });
    }
    /**
     * 注册----3
     */
    private void regist()
    {
        params.setNickname(edUsername.getText().toString());
        // The district, city and province codes come from the last located position, if any.
        String sBean = Remember.getString("location_info_bean", "{}");
        // When nothing is stored, "{}" parses to a bean whose fields keep their default values,
        // and those defaults are sent as the codes.
        LocationInfoBean bean = new GsonBuilder().serializeNulls().create()
                .fromJson(sBean, LocationInfoBean.class);
        params.setArea(bean.getDistrictCode());
        params.setCity(bean.getCityCode());
        params.setProvince(bean.getProvinceCode());

        LoginReposition l = RetrofitManger.initRetrofit()
                .create(LoginReposition.class);
        // Retrofit runs the call in the background and on Android delivers the callbacks on the
        // main thread, so the toasts and startActivity run on the UI thread.
        l.regist(params).enqueue(new Callback<RegisterResult>()
        {
            @Override
            public void onResponse(Call<RegisterResult> call,
                    Response<RegisterResult> response)
            {
                RegisterResult result = response.body();
                // body() is null for a non-2xx response, which ends here with a toast.
                if (result == null) {
                    showToast("注册失败，请稍后重试");
                    return;
                }
                // Flag "0" means success; here the flag is compared as a String.
                if (result.getFlag().equals("0")) {
                    Remember.putString("useravatar",
                            result.getData().getPass().getAvatar());
                    Remember.putString("username",
                            result.getData().getPass().getNickname());
                    Remember.putString("userid",
                            result.getData().getPass().getId());
                    // The same avatar, nickname and id are stored a second time under keys
                    // prefixed with "rong".
                    Remember.putString("rongavatar",
                            result.getData().getPass().getAvatar());
                    Remember.putString("rongname",
                            result.getData().getPass().getNickname());
                    Remember.putString("rongid",
                            result.getData().getPass().getId());
                    // Subscribes to one shared topic and to one per user, named "pass_" plus the
                    // returned id, for example "pass_42".
                    YunBaUtils
                            .subscribeUserIdTopic(getApplicationContext(),"today_all");
                    YunBaUtils.subscribeUserIdTopic(getApplicationContext(),
                            "pass_" + result.getData().getPass().getId());

                    // The token is saved for later requests and also passed on; this activity
                    // stays open beneath AgeActivity.
                    Remember.putString("token_value", result.getData().get_t());
                    registParams = new LastRegistParams();
                    registParams.set_t(result.getData().get_t());
                    Intent intent = new Intent(RegistThreeActivity.this,
                            AgeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", registParams);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    // Any other flag shows the server's message.
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<RegisterResult> call, Throwable t)
            {
                // Reached on network or conversion errors, when no response is available.
                showToast("网络异常，请稍后重试");
            }
        });
    }

}
