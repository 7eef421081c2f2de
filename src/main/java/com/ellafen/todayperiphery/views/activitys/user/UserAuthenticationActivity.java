/*
 * Runs the real-name verification form: it takes a real name, ID number, phone number and a photo
 * of the user holding an ID card, uploads the photo, then submits the form. The upload button
 * opens an action sheet for the album or the camera, and the camera is used only once the
 * permission check passes. Both pickers return through onActivityResult. The image is written to a
 * file whose path goes into tempName and is shown as a preview. On submit the fields are checked,
 * the file is re-encoded and uploaded, the returned image links go into map, and userAu posts the
 * form. A successful reply posts RenZhengMsg on EventBus and closes the screen.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.tool.PictureCompressionUtils;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.myutils.tool.actionsheet.ActionSheet;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RenZhengMsg;
import com.ellafen.todayperiphery.domain.params.UserAuthenticationParams;
import com.ellafen.todayperiphery.domain.result.UserAuthenticationResult;
import com.ellafen.todayperiphery.reposition.AuthenticationReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.StartSettingUtils;
import com.ellafen.todayperiphery.utils.UpLoadImageManager;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.LookBigdig;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAuthenticationActivity extends CustomBaseActivity {


    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    private static final int REQUEST_TAKE_PICTURE = 0;
    private static final int REQUEST_SELECT_ALBUM = 1;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ed_Username)
    ContainsEmojiEditText edUsername;
    @BindView(R.id.ed_id_number)
    ContainsEmojiEditText edIdNumber;
    @BindView(R.id.ed_phoneNumber)
    ContainsEmojiEditText edPhoneNumber;
    @BindView(R.id.iv_addidPhoto)
    ImageView ivAddIdPhoto;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_icon_shangchuan3x)
    LinearLayout btn_icon_shangchuan3x;
    /**
     * Absolute path of the most recently saved photo file. It stays empty until a picture is
     * saved, and submit refuses to go on while it is empty.
     */
    private String tempName = "";
    private String tempNames = System.currentTimeMillis() + ".png";
    /**
     * Receives the PNG bytes built at submit time, which are then handed to uploadAvatar.
     */
    ByteArrayOutputStream fOut;
    /**
     * Uploader created in initViews; uploadAvatar depends on it being set.
     */
    private UpLoadImageManager.Build build;
    /**
     * Null until an image upload succeeds; it then holds the three link values from the upload
     * result under the keys "s", "m" and "b".
     */
    private HashMap<Object,Object>map;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userauthentication;
    }

    @Override
    public void initVariables() {
        // Writes an empty string under the user-failure key, which UserAuthenticationFailActivity
        // sets to "0". Opening this form therefore clears that mark.
        Remember.putString("认证失败了用户", "");
    }

    @Override
    public void initViews() {
        // Binding has to happen before any bound view is touched, including the button listener
        // and the initEdit calls below.
        ButterKnife.bind(this);
        toolbarTitle.setText("实名认证");
        build = UpLoadImageManager.init(this);
        // The upload button opens the album/camera chooser rather than going through
        // onViewClicked.
        btn_icon_shangchuan3x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStorePicture();
            }
        });
        edUsername.setFocusable(true);
        Log.e("===========", "edUsername.getHint():" + edUsername.getHint() + ",,," + "edIdNumber.getHint():" + edIdNumber.getHint() + ",,," + "edPhoneNumber.getHint():" + edPhoneNumber.getHint());
        initEdit();

    }

    /**
     * Gives each of the three inputs the same behaviour. While empty, a field uses START gravity
     * with right-to-left text direction; once it holds text it switches to END gravity with
     * left-to-right direction.
     */
    private void initEdit() {
        edUsername.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        edUsername.setTextDirection(View.TEXT_DIRECTION_RTL);
        edUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so deleting the last character puts the field back into
                // its empty-state alignment.
                if (!TextUtils.isEmpty(editable.toString())){
                    edUsername.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    edUsername.setTextDirection(View.TEXT_DIRECTION_LTR);
                }else {
                    edUsername.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    edUsername.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
            }
        });
        edIdNumber.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        edIdNumber.setTextDirection(View.TEXT_DIRECTION_RTL);
        edIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())){
                    edIdNumber.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    edIdNumber.setTextDirection(View.TEXT_DIRECTION_LTR);
                }else {
                    edIdNumber.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    edIdNumber.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
            }
        });
        edPhoneNumber.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        edPhoneNumber.setTextDirection(View.TEXT_DIRECTION_RTL);
        edPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())){
                    edPhoneNumber.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    edPhoneNumber.setTextDirection(View.TEXT_DIRECTION_LTR);
                }else {
                    edPhoneNumber.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    edPhoneNumber.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Avatar URL and name are read from Remember on every resume, so values stored elsewhere
        // show up when the user returns. Both default to an empty string when nothing is stored.
        final String avatar = Remember.getString("useravatar", "");
        final String name = Remember.getString("username", "");
        tvUsername.setText(name);
        // onResume already runs on the main thread, so runOnUiThread runs this Glide load at once
        // rather than queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(UserAuthenticationActivity.this).load(avatar).into(ivAvatar);
            }
        });

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.iv_addidPhoto, R.id.btn_lookImageExample, R.id.btn_Submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_lookImageExample:
                // Shows the sample hand-held ID image in a dialog; its click callback does
                // nothing.
                LookBigdig bigdigs = LookBigdig.newInstance(R.mipmap.sample_id_in_hand, "手持身份证照片                                    ", new OnClickListener() {
                    @Override
                    public void onClick(int postion) {

                    }
                });
                bigdigs.show(getSupportFragmentManager(), "LookBigdigq");
                break;
            case R.id.btn_Submit:
                // The checks run in a fixed order and stop at the first failure: name, phone, ID
                // empty, ID length, then photo. For example, a 15-character ID passes the
                // emptiness check but is rejected by the length check.
                if (edUsername.getText().toString().equals("")) {
                    showToast("请输入真实姓名");
                    return;
                }
                if (edPhoneNumber.getText().toString().equals("")) {
                    showToast("请输入联系方式");
                    return;
                }
                if (edIdNumber.getText().toString().equals("")) {
                    showToast("请输入身份证号码");
                    return;
                }
                // Only the length is checked: any 18 characters pass, whatever they are.
                if (edIdNumber.getText().toString().length() != 18) {
                    showToast("请输入正确的身份证号码");
                    return;
                }
                if (tempName.equals("")) {
                    showToast("请添加手持身份证照片");
                    return;
                }
                // Re-reads the saved file instead of the preview bitmap. This means whichever
                // picker ran last decides what gets uploaded.
                Bitmap photo = BitmapFactory.decodeFile(tempName);
                try {
                    fOut = new ByteArrayOutputStream();
                    try {
                        // The quality value of 100 has no effect here, because Android ignores
                        // quality for lossless PNG.
                        photo.compress(Bitmap.CompressFormat.PNG,
                                100, fOut);

                        fOut.flush();
                        fOut.close();
                        // toByteArray still works after close, since closing a
                        // ByteArrayOutputStream has no effect. The upload starts only after the
                        // full image is encoded.
                        uploadAvatar(fOut.toByteArray());
                    } catch (NullPointerException e) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker normally returns null data. Returning here leaves tempName and the
        // preview as they were, so any earlier photo is kept.
        if (data == null) {
            return;
        } else {
            switch (requestCode) {
                // With no EXTRA_OUTPUT given, the camera app returns only a small thumbnail Bitmap
                // under the "data" extra.
                case REQUEST_TAKE_PICTURE: {
                    Bundle bundle1 = data.getExtras();
                    Bitmap bitmap;
                    if (bundle1 != null) {
                        bitmap = (Bitmap) bundle1.get("data");
                        try {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // The bytes are JPEG even though the file name ends in ".png".
                            // BitmapFactory detects the format from the content, so the preview
                            // still decodes.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            // A timestamp in the name gives each capture its own file instead of
                            // overwriting the last one.
                            File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                            tempName = file.getAbsolutePath();
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(tempName);
                                fos.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                fos.flush();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The preview is decoded back from the written file, so it shows
                            // exactly what submit will later read.
                            setPic2View(BitmapFactory.decodeFile(tempName));
                        } catch (Exception e) {

                        }

                    } else {
                        showToast("无法找到该图片");
                        return;
                    }

                    break;
                }
                case REQUEST_SELECT_ALBUM: {
                    getBitmap(data);
                    break;
                }
            }
        }
    }

    /**
     * Loads the full-size picked image through the ContentResolver and encodes it as JPEG. It
     * passes those bytes to PictureCompressionUtils with a 500 by 500 target and re-encodes the
     * result as JPEG. That single byte array is both written to the new tempName file and decoded
     * for the preview, so the preview matches the file.
     */
    private void getBitmap(Intent data) {
        ContentResolver resolver = getContentResolver();

        Uri originalUri = data.getData();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver,
                    originalUri);
            ByteArrayOutputStream as = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, as);
            Bitmap bitmaps = PictureCompressionUtils.decodeSampledBitmapFromResource(as.toByteArray(),
                    500, 500);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Bitmap bitmap1 = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length);
            File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
            tempName = file.getAbsolutePath();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(tempName);
                fos.write(bos.toByteArray(), 0, bos.toByteArray().length);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            setPic2View(bitmap1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Action sheet button 100 picks from the album and button 200 uses the camera; any other value
     * is ignored. The camera is launched only from alreadyOpen. In notOpen, a dialog's OK button
     * sends the user to the system permission settings instead.
     */
    public void changeStorePicture() {
        ActionSheet
                .showSheet(this,
                        new ActionSheet.OnActionSheetSelected() {

                            @Override
                            public void onClick(int whichButton) {
                                switch (whichButton) {
                                    case 100:
                                        selectFromAlbum();
                                        break;
                                    case 200:
                                        PrivilegeManagementUtils.setCameraJurisdiction(UserAuthenticationActivity.this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
                                            @Override
                                            public void notOpen() {
                                                AgreementDialog.positionxjOpeningShow(UserAuthenticationActivity.this, new OnFloatingLayerClickLisenter() {
                                                    @Override
                                                    public void onOkClick() {
                                                        new StartSettingUtils(UserAuthenticationActivity.this).gotoMiuiPermission();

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

    // 从相册选择
    private void selectFromAlbum() {
        // The picked image's Uri comes back in data.getData() under REQUEST_SELECT_ALBUM, where
        // getBitmap reads it.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_SELECT_ALBUM);
    }

    // 拍照
    private void takePicture() {
        // No output Uri is set, so the result arrives as the thumbnail extra handled under
        // REQUEST_TAKE_PICTURE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * Passes the bitmap straight on to showIdPhoto; it is the only path the pickers use to update
     * the preview.
     */
    private void setPic2View(Bitmap data) {
        Bitmap photo = data;
        showIdPhoto(photo);
    }

    private void showIdPhoto(Bitmap photo) {
        ivAddIdPhoto.setImageBitmap(photo);

    }

    /**
     * An upload error, or the response and failure callbacks in userAu, dismiss this loading
     * dialog.
     */
    private void uploadAvatar(byte[] bytes) {
        // The loading dialog opens before the upload and stays open through userAu, which changes
        // only its message.
        DialogManager.showLoading(this);
        DialogManager.setMsg("图片上传中");
        // The upload is authorised with the session token. Only onImagesSuccess carries the flow
        // on; onAvatarSuccess does nothing for this screen.
        build.upLoad(bytes, getToken(), new UpLoadImageManager.UpLoadImageCallBack() {
            @Override
            public void onAvatarSuccess(String filepath, String linkpath) {

            }

            @Override
            public void onImagesSuccess(String filepath, UpLoadImageManager.ImagesBean linkpath) {
                // A fresh map on each successful upload, so a resubmit replaces the links from any
                // earlier attempt.
                map = new HashMap<>();
                map.put("s",linkpath.getS());
                map.put("m",linkpath.getM());
                map.put("b",linkpath.getB());
                DialogManager.setMsg("正在发布");
                userAu();

            }

            @Override
            public void onError() {
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Reads the field text at the moment the upload finishes, not when submit was pressed, so
     * edits made during the upload are sent. Images are attached only when map has been filled.
     */
    private void userAu() {
        UserAuthenticationParams params=new UserAuthenticationParams();
        params.set_t(getToken());
        params.setIDCard(edIdNumber.getText().toString());
        params.setName(edUsername.getText().toString());
        params.setPhone(edPhoneNumber.getText().toString());
        if (map!=null){
            params.setImages(map);
        }
        AuthenticationReposition authenticationReposition = RetrofitManger.initRetrofit().create(AuthenticationReposition.class);
        authenticationReposition.userAu(params).enqueue(new Callback<UserAuthenticationResult>() {
            @Override
            public void onResponse(Call<UserAuthenticationResult> call, Response<UserAuthenticationResult> response) {
                // The loading dialog is dismissed before the flag is checked, so it closes
                // whatever the server answered.
                UserAuthenticationResult body = response.body();
                DialogManager.dimissDialog();
                // Flag "0" means success: RenZhengMsg lets subscribers react to the submission,
                // then the form closes. Any other flag shows the server's message and keeps the
                // form open for another try.
                if (body.getFlag().equals("0")){
                    EventBus.getDefault().post(new RenZhengMsg());
                    showToast("提交审核成功");
                    finish();
                }else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserAuthenticationResult> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown and the form stays
                // filled in.
                DialogManager.dimissDialog();
            }
        });

    }

}
