/*
 * Shows and edits the signed-in user's profile. initViews binds the views, creates the upload
 * helper and calls getData. getData fetches the profile with infoPassPort, caches the avatar and
 * nickname in Remember, fills the views and loads the QR code into the bitmap field. Nickname and
 * signature are edited in EditingUserNameActivity and come back through onActivityResult. setData
 * sends each edit and then refreshes the screen through getData. A new avatar goes through three
 * activities in turn: camera or album, then the system crop action, then PNG compression and
 * upload through UpLoadImageManager, followed by another getData.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.myutils.tool.actionsheet.ActionSheet;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.domain.params.EditPassPortParams;
import com.ellafen.todayperiphery.domain.params.InfoPassPortParams;
import com.ellafen.todayperiphery.domain.result.EditPassPortResult;
import com.ellafen.todayperiphery.domain.result.InfoPassPortResult;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.ChooseLocationRangeDiaLogUtils;
import com.ellafen.todayperiphery.utils.StartSettingUtils;
import com.ellafen.todayperiphery.utils.UpLoadImageManager;
import com.ellafen.todayperiphery.views.floatinglayer.AgeDiaLogFragment;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.floatinglayer.QRCodeDialog;
import com.tumblr.remember.Remember;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditingInformationActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_userid)
    TextView tvUserid;
    @BindView(R.id.iv_QR_code)
    ImageView ivQRCode;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    /**
     * Each of these codes is used both as the request code and as the result code that the editor
     * echoes back. onActivityResult accepts an edit only when the two match: 0x100 (256) for the
     * signature, 0x101 (257) for the nickname.
     */
    public int INT_AUTOGRAPH = 0x100;
    public int INT_USERNAME = 0x101;

    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    /**
     * Last profile payload from getData. It is assigned before the flag check, so it is replaced
     * even when the server answers with a non-"0" flag.
     */
    private InfoPassPortResult.DataBean data;

    /**
     * QR code decoded at its original size by the Glide target in getData. It stays null until
     * that load finishes, and it is the image that QRCodeDialog receives.
     */
    private Bitmap bitmap;
    /**
     * Kept across recreation through the saved instance state, so takePicture and the
     * REQUEST_TAKE_PICTURE callback both resolve the same file through FileUtil.getFile.
     */
    private String tempName = System.currentTimeMillis() + ".png";
    //头像活动的后续返回请求
    private static final int REQUEST_TAKE_PICTURE = 10;
    private static final int REQUEST_SELECT_ALBUM = 11;
    /**
     * The crop result carries the bitmap inline, because startPhotoZoom sets return-data.
     */
    private static final int REQUEST_CUTTING = 12;

    /**
     * Created in initViews; uploadAvatar calls it directly, so initViews must have run before any
     * avatar upload.
     */
    private UpLoadImageManager.Build build;
    /**
     * A new stream is assigned on every saveAvatar2File call.
     */
    ByteArrayOutputStream fOut;

    /**
     * Index of the last age picked. It is passed back to AgeDiaLogFragment as the starting
     * selection and sent to the server as index plus one.
     */
    private int agePosition = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_editing_information;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding has to come before any use of the view fields, including the avatar listener
        // below and the fields that getData's callback fills.
        ButterKnife.bind(this);
        toolbarTitle.setText("编辑资料");
        build = UpLoadImageManager.init(this);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStorePicture();
            }
        });

        // The profile layout is made visible only once this request returns flag "0".
        getData();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempName", tempName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the key is missing, the name generated for this instance is kept.
        tempName = savedInstanceState.getString("tempName", tempName);
    }


    @OnClick({R.id.back, R.id.btn_username, R.id.btn_age, R.id.btn_sex, R.id.btn_QR_code, R.id.btn_autograph})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_username:
                intent = new Intent(this, EditingUserNameActivity.class);
                intent.putExtra("type", "username");
                // Prefills the editor with the current value. The editor reads "requestCode" and
                // returns it as its result code.
                intent.putExtra("content", "" + tvUsername.getText().toString());
                intent.putExtra("requestCode", INT_USERNAME);
                startActivityForResult(intent, INT_USERNAME);
                break;
            case R.id.btn_age:
                seleAge();
                break;
            case R.id.btn_sex:
                break;
            case R.id.btn_QR_code:
                // Passes whatever bitmap the QR load in getData has produced; before that load
                // finishes, this is null.
                QRCodeDialog.qrCodeShow(this, bitmap);
                break;
            case R.id.btn_autograph:
                intent = new Intent(this, EditingUserNameActivity.class);
                intent.putExtra("type", "autograph");
                intent.putExtra("content", "" + tvAutograph.getText().toString());
                intent.putExtra("requestCode", INT_AUTOGRAPH);
                startActivityForResult(intent, INT_AUTOGRAPH);
                break;
            default:
                break;
        }
    }


    private void seleAge() {
        // The dialog reports through the location-range listener; the chosen bean's distance plus
        // unit becomes the displayed age text.
        AgeDiaLogFragment.newInstance(agePosition, tvAge.getText().toString(), new ChooseLocationRangeDiaLogUtils.OnOKClickLisenter() {
            @Override
            public void OnClick(LocationRangeBean bean, int position) {
                tvAge.setTextColor(Color.parseColor("#333333"));
                tvAge.setText(bean.getDistance() + bean.getUnit());
                agePosition = position;
                // The server's age value is one-based: picking position 0 sends "1", and position
                // 4 sends "5".
                setData("age", "" + (position + 1));
            }

            @Override
            public void dismiss() {

            }
        }).show(getSupportFragmentManager(), "edituserinfo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A cancelled editor returns RESULT_CANCELED (0), so it falls
        // through to the switch, where 0x100 and 0x101 match no case and nothing changes.
        if (requestCode == INT_AUTOGRAPH && resultCode == INT_AUTOGRAPH) {
            tvAutograph.setText(data.getStringExtra("data"));
            setData("sign", data.getStringExtra("data"));

        } else if (requestCode == INT_USERNAME && resultCode == INT_USERNAME) {
            tvUsername.setText(data.getStringExtra("data"));
            setData("username", data.getStringExtra("data"));
        } else {
            switch (requestCode) {
                case REQUEST_TAKE_PICTURE: //拍照上传后的回调
                    if (resultCode != RESULT_OK)
                        break;
                    // The camera wrote its image to this file, which takePicture passed as
                    // EXTRA_OUTPUT, so the result intent is not read here.
                    File temp = FileUtil.getFile(tempName);
                    startPhotoZoom(Uri.fromFile(temp));
                    break;
                case REQUEST_SELECT_ALBUM: //相册选取后的回调
                    // The album picker returns the chosen image's Uri as the intent data.
                    if (data != null)
                        startPhotoZoom(data.getData());
                    break;
                case REQUEST_CUTTING:
                    // The cropped bitmap arrives in the extras under "data".
                    if (data != null)
                        setPic2View(data);
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * 刷新用户数据
     */
    private void getData() {
        InfoPassPortParams params = new InfoPassPortParams();
        // Only the session token is sent; the server identifies the user from it.
        params.set_t(getToken());

        MeReposition repository = RetrofitManger.initRetrofit().create(MeReposition.class);
        repository.infoPassPort(params).enqueue(new Callback<InfoPassPortResult>() {
            @Override
            public void onResponse(Call<InfoPassPortResult> call, Response<InfoPassPortResult> response) {
                InfoPassPortResult infoPassPortResult = response.body();
                if (infoPassPortResult == null) {
                    return;
                }
                data = infoPassPortResult.getData();
                // Any exception raised while reading the payload, for example a null field in
                // pass, is caught and dropped. The views then stay as far as they had been filled.
                try {
                    if (infoPassPortResult.getFlag().equals("0")) {

                        // The avatar and nickname are cached twice, under the user* keys and the
                        // rong* keys, before any view is touched.
                        Remember.putString("useravatar", infoPassPortResult.getData().getPass().getAvatar());
                        Remember.putString("username", infoPassPortResult.getData().getPass().getNickname());

                        Remember.putString("rongavatar", infoPassPortResult.getData().getPass().getAvatar());
                        Remember.putString("rongname", infoPassPortResult.getData().getPass().getNickname());

                        ll_layout.setVisibility(View.VISIBLE);
                        // An empty avatar URL skips Glide, so the image view keeps whatever it
                        // already shows.
                        if (!data.getPass().getAvatar().equals("")) {
                            Glide.with(EditingInformationActivity.this).load(data.getPass().getAvatar()).into(ivAvatar);
                        }
                        tvUserid.setText("ID:" + infoPassPortResult.getData().getPass().getId());
                        tvAutograph.setText(infoPassPortResult.getData().getPass().getSign());
                        tvUsername.setText(data.getPass().getNickname());
                        tvAge.setText(data.getPass().getAge());

                        if (!data.getPass().getQrcode().equals("")) {
                            // The image is loaded into a SimpleTarget rather than straight into
                            // the ImageView, so the decoded bitmap can also be kept in the field
                            // for the QR dialog.
                            Glide.with(EditingInformationActivity.this).load(data.getPass().getQrcode()).asBitmap().dontAnimate()
                                    .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            bitmap = resource;
                                            ivQRCode.setImageBitmap(bitmap);
                                        }
                                    });
                        }

                        // Only "1" shows male; any other value, including an empty one, shows
                        // female.
                        if (data.getPass().getSex().equals("1")) {
                            tvSex.setText("男");
                        } else {
                            tvSex.setText("女");
                        }

                    } else {
                        showToast(infoPassPortResult.getMsg());
                    }

                } catch (Exception ex) {

                }


            }

            @Override
            public void onFailure(Call<InfoPassPortResult> call, Throwable t) {

            }
        });
    }

    /**
     * Sets only the field named by type next to the token; an unknown type sends the token alone.
     * On flag "0" it shows a toast for that type and reloads with getData, so the screen shows the
     * server's stored values. Any other flag shows the server message. A null body or a network
     * failure changes nothing on screen.
     */
    private void setData(final String type, String content) {
        EditPassPortParams params = new EditPassPortParams();
        params.set_t("" + getToken());
        if (type.equals("username")) {
            params.setNickname(content);
        } else if (type.equals("sign")) {
            params.setSign(content);
        } else if (type.equals("age")) {
            params.setAge(content);
        } else if (type.equals("sex")) {
            params.setSex(content);
        }
        MeReposition repository = RetrofitManger.initRetrofit().create(MeReposition.class);
        repository.editPassPort(params).enqueue(new Callback<EditPassPortResult>() {
            @Override
            public void onResponse(Call<EditPassPortResult> call, Response<EditPassPortResult> response) {
                EditPassPortResult result = response.body();
                if (result == null) {
                    return;
                }
                if (result.getFlag().equals("0")) {
                    if (type.equals("username")) {
                        showToast("昵称修改成功");
                    } else if (type.equals("sign")) {
                        showToast("签名修改成功");
                    } else if (type.equals("age")) {
                        showToast("修改成功");
                    } else if (type.equals("sex")) {
                        showToast("修改成功");
                    }
                    getData();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<EditPassPortResult> call, Throwable t) {

            }
        });
    }

    public void changeStorePicture() {//相册或者相机
        // The sheet reports 100 for the album and 200 for the camera. The camera path first checks
        // the camera permission; if it is not granted, a dialog offers to open the permission
        // settings through StartSettingUtils.
        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 100:
                        selectFromAlbum();
                        break;
                    case 200:
                        //拍照上传   设置照相权限都开启
                        PrivilegeManagementUtils.setCameraJurisdiction(EditingInformationActivity.this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
                            @Override
                            public void notOpen() {
                                AgreementDialog.positionxjOpeningShow(EditingInformationActivity.this, new OnFloatingLayerClickLisenter() {
                                    @Override
                                    public void onOkClick() {
                                        StartSettingUtils utils = new StartSettingUtils(EditingInformationActivity.this);
                                        utils.gotoMiuiPermission();
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }

                            @Override
                            public void alreadyOpen() {
                                takePicture();
                            }
                        });

                        break;
                    default:
                        break;
                }

            }
        }, null);
    }

    /**
     * 从相册选择
     */
    private void selectFromAlbum() {
        // ACTION_PICK on the MediaStore images URI returns the picked image's Uri, which is
        // handled under REQUEST_SELECT_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_SELECT_ALBUM);
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // Resolves the same tempName file that the REQUEST_TAKE_PICTURE branch reads back.
        File file = FileUtil.getFile(tempName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * 图片裁剪
     *
     * @param uri Uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square (1:1) crop scaled to 300 by 300. return-data makes the cropper put the
        // bitmap in the result extras under "data" instead of writing a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CUTTING);
    }

    /**
     * 裁剪图片显示在View上
     *
     * @param data 传递过来的数据Intent
     */
    private void setPic2View(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();

            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                if (photo != null)
                    ivAvatar.setImageBitmap(photo);
                // This runs even when photo is null. compress then throws a NullPointerException,
                // which saveAvatar2File catches and reports with the error toast.
                saveAvatar2File(photo);
            }

        }
    }

    /**
     * 保存图片
     *
     * @param photo bitmap
     */
    private void saveAvatar2File(Bitmap photo) {

        try {

            fOut = new ByteArrayOutputStream();
            try {

                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // full PNG bytes afterwards.
                fOut.close();
                /**
                 *
                 * 拿到了图片在byte数组
                 */
                byte[] byteArray = fOut.toByteArray();
                uploadAvatar(byteArray);

            } catch (NullPointerException e) {
                showToast("修改出错");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     *
     * @param byteArray image
     */
    private void uploadAvatar(byte[] byteArray) {
        // The loading dialog is dismissed in both onAvatarSuccess and onError.
        DialogManager.showLoading(this);

        build.updataAvatar(byteArray, getToken(), new UpLoadImageManager.UpLoadImageCallBack() {
            @Override
            public void onAvatarSuccess(String filepath, String linkpath) {
                DialogManager.dimissDialog();
                // Fetches the profile again so the new avatar URL from the server is loaded and
                // cached.
                getData();
                showToast("修改成功");
            }

            @Override
            public void onImagesSuccess(String filepath, UpLoadImageManager.ImagesBean imagesBean) {

            }

            @Override
            public void onError() {
                DialogManager.dimissDialog();
                showToast("修改出错");
            }
        });
    }
}
