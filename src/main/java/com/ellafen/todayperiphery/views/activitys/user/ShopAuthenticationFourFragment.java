/*
 * Runs the fourth step of a merchant onboarding form. It shows three image slots (business
 * licence, logo and storefront), fills them from a saved record fetched at start, lets the user
 * replace each one from the album or the camera, and submits the collected data for review. Each
 * chosen image is shown at once from a local file, then encoded as PNG and uploaded, and the
 * server's size-variant URLs (s, m, b) are written into a shared ReviewdParams object. The type
 * field records which slot the current pick belongs to, and both the result handler and the upload
 * callback read it. Submission needs at least one storefront image, uses that image as the logo
 * when none is set, and on success finishes the host activity and posts a RenZhengMsg on EventBus.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.tool.PictureCompressionUtils;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.myutils.tool.actionsheet.ActionSheet;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RenZhengMsg;
import com.ellafen.todayperiphery.domain.event.ShopAuthenticationMsg;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.params.ReviewdParams;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.domain.result.ReviewdResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.StartSettingUtils;
import com.ellafen.todayperiphery.utils.UpLoadImageManager;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.LookBigdig;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商家入驻资料第四步
 */
public class ShopAuthenticationFourFragment extends CustomBaseFragment {

    /**
     * The three image views are bound by ButterKnife in onCreateView and released in
     * onDestroyView; this one shows the licence, the next two show the logo and the storefront.
     */
    @BindView(R.id.iv_yingye)
    ImageView iv_yingye;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_menmian)
    ImageView iv_menmian;
    /**
     * Holds the ButterKnife binding so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Scratch map rebuilt in the upload callback for each licence or storefront result; a new map
     * is created each time, so maps already stored in params are not changed by later uploads.
     */
    private HashMap<Object, Object> map;
    /**
     * Shared request body: created in onViewCreated, filled by getData and by each upload result,
     * then completed and sent by submitAuthentication.
     */
    private ReviewdParams params;
    /**
     * Buffer for the PNG bytes of the latest picked image, replaced on every saveAvatar2File call.
     */
    ByteArrayOutputStream fOut;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: camera is 0,
     * album is 1.
     */
    private static final int REQUEST_TAKE_PICTURE = 0;
    private static final int REQUEST_SELECT_ALBUM = 1;

    /**
     * Upload helper tied to the host activity in onViewCreated; it must exist before any pick
     * returns.
     */
    private UpLoadImageManager.Build build;

    /**
     * Set by each upload button before the picker opens, then read both when the picker returns
     * and when the upload finishes, so it decides the preview view and the params field.
     */
    private int type = 0; //0营业执照 1logo   2门店
    /**
     * Absolute path of the latest local copy of a picked image, used for the preview and, in the
     * camera path, decoded again for upload.
     */
    private String tempName = "";
    private String tempNames = System.currentTimeMillis() + ".png";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding needs the inflated view, so it follows inflate; the EventBus registration here
        // is paired with the unregister in onDestroy.
        View view = inflater.inflate(R.layout.fragment_shopauthenticationfour, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ShopAuthenticationMsg med) {
        med.getMsgnumber();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The upload helper and params are created before getData because the record callback
        // writes into params.
        build = UpLoadImageManager.init(getActivity());
        params = new ReviewdParams();
        getData();

    }

    /**
     * Creates the fragment with an empty argument bundle; no state is passed in.
     */
    public static ShopAuthenticationFourFragment newInstance() {
        Bundle args = new Bundle();
        ShopAuthenticationFourFragment fragment = new ShopAuthenticationFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for seven buttons: submit, three sample viewers and three upload buttons. Each
     * upload button sets type before opening the picker sheet; for example, the storefront button
     * sets 2, so the later result fills iv_menmian and the images list.
     */
    @OnClick({R.id.btn_submit, R.id.btn_look_logo_img, R.id.btn_uploadlogo, R.id.btn_look_shop_img, R.id.btn_uploadmen, R.id.btn_look_Business_img, R.id.btn_uploadying})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Submission is blocked when images is null or empty. If reading the list throws,
                // the catch below shows the same toast and blocks it too. The licence and logo are
                // not required here.
                if (params.getImages() == null) {
                    showToast("请上传店铺头门照");
                } else {
                    try {
                        List<HashMap<Object, Object>> hashMaps = params.getImages();
                        if (hashMaps.size() == 0) {
                            showToast("请上传店铺头门照");
                            break;
                        }
                    } catch (Exception e) {
                        showToast("请上传店铺头门照");
                        break;
                    }
                    submitAuthentication();
                }
                break;
            case R.id.btn_look_logo_img:
                // Shows a bundled sample logo in a dialog; its click listener is empty, so tapping
                // inside does nothing more.
                LookBigdig bigdig = LookBigdig.newInstance(R.mipmap.logo, new OnClickListener() {
                    @Override
                    public void onClick(int position) {

                    }
                });
                bigdig.show(getChildFragmentManager(), "LookBigdig");
                break;
            case R.id.btn_uploadlogo:
                type = 1;
                changeStorePicture();
                break;
            case R.id.btn_look_shop_img:
                // Sample storefront photo; each sample dialog uses its own fragment tag.
                LookBigdig bigdigqs = LookBigdig.newInstance(R.mipmap.sample_shop_photo, new OnClickListener() {
                    @Override
                    public void onClick(int position) {

                    }
                });
                bigdigqs.show(getChildFragmentManager(), "LookBigdigs");
                break;
            case R.id.btn_uploadmen:
                type = 2;
                changeStorePicture();
                break;
            case R.id.btn_look_Business_img:
                // Sample licence image, shown the same way as the other two samples.
                LookBigdig bigdigs = LookBigdig.newInstance(R.mipmap.zhizhao, new OnClickListener() {
                    @Override
                    public void onClick(int position) {

                    }
                });
                bigdigs.show(getChildFragmentManager(), "LookBigdigq");
                break;
            case R.id.btn_uploadying:
                type = 0;
                changeStorePicture();
                break;
        }
    }

    //获取数据
    private void getData() {
        // Fetches the saved review record for the current token so the form starts with earlier
        // uploads.
        RecordParams recordParams = new RecordParams();
        recordParams.set_t(getToken());
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.record(recordParams).enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                RecordResult result = response.body();
                // A flag of "0" marks success; any other flag leaves the form empty and shows
                // nothing.
                if (result.getFlag().equals("0")) {
                    // Any exception while reading the record ends this block with no message,
                    // leaving whichever params fields were already set.
                    try {
                        RecordResult.DataBean.ShopReviewBean data = result.getData().getShop_review();
                        RecordResult.DataBean.ShopReviewBean.LicenseBean licenseBean = data.getLicense();
                        if (licenseBean != null) {
                            // Only the large "b" URL is used for the licence preview.
                            if (licenseBean.getB() != null) {
                                Glide.with(getActivity())
                                        .load(licenseBean.getB())
                                        .transform(new CenterCrop(getContext()))
                                        .into(iv_yingye);
                            }
                        }

                        // The licence is stored as a map of the three size URLs. Each value is
                        // joined to "", so a null m or b becomes the text "null". If licenseBean
                        // is null, getS throws and the catch stores an empty string instead.
                        HashMap<Object, Object> map = new HashMap<>();
                        try {
                            if (licenseBean.getS() != null) {
                                map.put("s", "" + licenseBean.getS());
                                map.put("m", "" + licenseBean.getM());
                                map.put("b", "" + licenseBean.getB());
                                params.setLicense(map);
                            } else {
                                params.setLicense("");
                            }
                        } catch (Exception e) {
                            params.setLicense("");
                        }

                        List<RecordResult.DataBean.ShopReviewBean.ImagesBeanX> images = data.getImages();
                        List<HashMap<Object, Object>> rlist = new ArrayList<>();
                        // Every storefront entry loads into the same view, so the last entry with
                        // a non-null b stays visible. Every entry is copied into the list, with or
                        // without b; for example, two images whose second b is null show the first
                        // image and give a list of two maps.
                        for (int i = 0; i < images.size(); i++) {
                            if (images.get(i).getB() != null) {
                                Glide.with(getActivity())
                                        .load(images.get(i).getB())
                                        .transform(new CenterCrop(getContext()))
                                        .into(iv_menmian);
                            }
                            HashMap<Object, Object> maps = new HashMap<>();
                            maps.put("s", "" + images.get(i).getS());
                            maps.put("m", "" + images.get(i).getM());
                            maps.put("b", "" + images.get(i).getB());
                            rlist.add(maps);
                        }
                        // Replaces the params images with the server list; an empty server list
                        // gives an empty list, which the submit check rejects.
                        params.setImages(rlist);

                        // The logo is stored as returned, even when null, and only a non-empty URL
                        // is previewed; submitAuthentication fills a null or empty logo later.
                        String logo = data.getLogo();
                        params.setLogo(logo);
                        if (logo != null) {
                            if (!logo.equals("")) {
                                Glide.with(getActivity())
                                        .load(logo)
                                        .transform(new CenterCrop(getContext()))
                                        .into(iv_logo);
                            }
                        }
                    } catch (Exception e) {

                    }

                }

            }

            // A network failure leaves the form blank and shows no message.
            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {
            }
        });
    }



    //改变商家图片
    public void changeStorePicture() {
        // Button code 100 opens the album. Code 200 checks camera permission first and opens the
        // camera only when it is granted. Any other code does nothing.
        ActionSheet.showSheet(getActivity(), new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 100: {
                        selectFromAlbum();
                    }
                    break;
                    case 200: {
                        PrivilegeManagementUtils.setCameraJurisdiction(getActivity(), new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
                            @Override
                            public void notOpen() {
                                // When permission is not granted, a dialog offers to open the
                                // system permission settings; dismissing it does nothing.
                                AgreementDialog.positionxjOpeningShow(getActivity(), new OnFloatingLayerClickLisenter() {

                                    @Override
                                    public void onOkClick() {
                                        new StartSettingUtils(getActivity()).gotoMiuiPermission();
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

                    }
                    break;
                }
            }
        }, null);
    }


    //从相册选择
    private void selectFromAlbum() {
        // ACTION_PICK on the external images collection returns the chosen image's URI in the
        // result intent, which getBitmap handles.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_SELECT_ALBUM);
    }

    //拍照上传
    private void takePicture() {
        // With no output URI given, the camera returns a small bitmap in the result extras under
        // "data", which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    //上传选中的图片
    private void setPic2View(Bitmap photo) {
        // Passes straight to saveAvatar2File; the callers set the preview, not this method.
        saveAvatar2File(photo);
    }

    //图片压缩为PNG字节后上传
    private void saveAvatar2File(Bitmap photo) {
        // Encodes the bitmap as PNG at quality 100 into fOut and uploads the bytes. A null bitmap
        // throws NullPointerException at compress, which is caught, so nothing is uploaded and no
        // loading dialog appears.
        try {
            fOut = new ByteArrayOutputStream();
            try {
                photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                uploadAvatar(fOut.toByteArray());
            } catch (NullPointerException e) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //--------------图片上传-----------------

    private void uploadAvatar(byte[] bytes) {
        // The loading dialog is dismissed in onImagesSuccess and onError.
        DialogManager.showLoading(getActivity());
        DialogManager.setMsg("图片上传中");
        // Sends the bytes with the user's token. The onAvatarSuccess callback is left empty here;
        // onImagesSuccess supplies the s, m and b variants.
        build.upLoad(bytes, getToken(), new UpLoadImageManager.UpLoadImageCallBack() {
            @Override
            public void onAvatarSuccess(String filepath, String url) {
            }

            @Override
            public void onImagesSuccess(String filepath, UpLoadImageManager.ImagesBean imagesBean) {
                DialogManager.dimissDialog();
                // type is read when the callback runs, so the result goes to the slot picked most
                // recently. The licence (0) keeps all three sizes as a map, the logo (1) keeps
                // only the s URL, and the storefront (2) replaces the whole images list.
                if (type == 0) {
                    map = new HashMap<>();
                    map.put("s", imagesBean.getS());
                    map.put("m", imagesBean.getM());
                    map.put("b", imagesBean.getB());
                    params.setLicense(map);
                } else if (type == 1) {
                    params.setLogo(imagesBean.getS());
                } else if (type == 2) {
                    // For example, if getData loaded three storefront images, a new upload leaves
                    // params with a one-element list holding the new s, m and b.
                    map = new HashMap<>();
                    map.put("s", imagesBean.getS());
                    map.put("m", imagesBean.getM());
                    map.put("b", imagesBean.getB());
                    List<HashMap<Object, Object>> rimages = new ArrayList<>();
                    rimages.add(map);
                    params.setImages(rimages);
                }
            }

            @Override
            public void onError() {
                // On failure the preview still shows the local file, but params keep their earlier
                // value.
                DialogManager.dimissDialog();
            }
        });
    }


    //--------------点击返回处理数据-----------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as when the picker is cancelled, is ignored.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_TAKE_PICTURE: //点击拍照回调
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The thumbnail is written as JPEG bytes to a new file named from the
                        // current time, so each pick gets a fresh path in tempName.
                        Bitmap b = (Bitmap) bundle.get("data");
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                            ShopAuthenticationFourFragment.this.tempName = file.getAbsolutePath();
                            try {
                                FileOutputStream fos = new FileOutputStream(ShopAuthenticationFourFragment.this.tempName);
                                fos.write(baos.toByteArray(), 0, baos.toByteArray().length);
                                fos.flush();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The preview target follows type: 0 is the licence, 1 the logo, 2 the
                            // storefront.
                            if (type == 0) {
                                Glide.with(getActivity())
                                        .load(ShopAuthenticationFourFragment.this.tempName)
                                        .transform(new CenterCrop(getContext()))
                                        .into(iv_yingye);
                            } else if (type == 1) {
                                Glide.with(getActivity())
                                        .load(ShopAuthenticationFourFragment.this.tempName)
                                        .transform(new CenterCrop(getContext()))
                                        .into(iv_logo);
                            } else if (type == 2) {
                                Glide.with(getActivity())
                                        .load(ShopAuthenticationFourFragment.this.tempName)
                                        .transform(new CenterCrop(getContext()))
                                        .into(iv_menmian);
                            }

                            // The saved file is decoded back to a bitmap for upload; any exception
                            // in this block skips the preview and the upload with no message.
                            Bitmap bm = BitmapFactory.decodeFile(ShopAuthenticationFourFragment.this.tempName);
                            setPic2View(bm);
                        } catch (Exception e) {
                        }
                    } else {
                        // Shown when the camera result carries no extras.
                        showToast("无法找到该图片");
                    }
                    break;
                case REQUEST_SELECT_ALBUM: //选择照片回调
                    getBitmap(data);
                    break;
            }
        }
    }


    //从相册中获取相片
    private void getBitmap(Intent data) {
        // Decodes the full image from the returned URI and encodes it as JPEG. The bytes go to
        // PictureCompressionUtils with 500 and 500, and the result is encoded and decoded once
        // more, so photo matches the bytes written to the file.
        ContentResolver resolver = getActivity().getContentResolver();
        Uri originalUri = data.getData();
        try {
            //使用ContentProvider通过URI获取原始图片
            Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            photo = PictureCompressionUtils.decodeSampledBitmapFromResource(baos.toByteArray(), 500, 500);
            baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            photo = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
            // The final JPEG bytes are written to a fresh file named from the current time and
            // used for the preview.
            File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
            ShopAuthenticationFourFragment.this.tempName = file.getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(ShopAuthenticationFourFragment.this.tempName);
                fos.write(baos.toByteArray(), 0, baos.toByteArray().length);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (type == 0) {
                Glide.with(getActivity())
                        .load(ShopAuthenticationFourFragment.this.tempName)
                        .transform(new CenterCrop(getContext()))
                        .into(iv_yingye);
            } else if (type == 1) {
                Glide.with(getActivity())
                        .load(ShopAuthenticationFourFragment.this.tempName)
                        .transform(new CenterCrop(getContext()))
                        .into(iv_logo);
            } else if (type == 2) {
                Glide.with(getActivity())
                        .load(ShopAuthenticationFourFragment.this.tempName)
                        .transform(new CenterCrop(getContext()))
                        .into(iv_menmian);
            }
            // The upload uses the bitmap already in memory rather than reading the file again.
            setPic2View(photo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //--------------提交商家信息-----------------
    private void submitAuthentication() {
        // setLicense also takes a string, so a missing licence is sent as an empty string rather
        // than null.
        if (params.getLicense() == null) {
            params.setLicense("");
        }
        // This relies on the submit click having checked that images is a non-null, non-empty list.
        // This method is only called from that path.
        List<HashMap<Object, Object>> hashMaps = params.getImages();
        // The logo falls back to the first storefront image's s URL when it is null or empty. For
        // example, a logo of "" with images [{s: "u1", ...}] sends logo "u1"; a non-empty logo is
        // kept.
        String mimage = "";
        if (hashMaps.size() != 0) {
            mimage = (String) hashMaps.get(0).get("s");
        }
        if (params.getLogo() == null) {
            params.setLogo(mimage);
        } else {
            if (params.getLogo().equals("")) {
                params.setLogo(mimage);
            }
        }


        // The token and record id are set last; the id comes from the Remember store under
        // "ShopAuthenticationid" and defaults to an empty string.
        params.set_t(getToken());
        params.setId(Remember.getString("ShopAuthenticationid", ""));

        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.reviewd(params).enqueue(new Callback<ReviewdResult>() {
            @Override
            public void onResponse(Call<ReviewdResult> call, Response<ReviewdResult> response) {
                // A flag of "0" means accepted: the code shows a toast, closes the host activity,
                // then posts RenZhengMsg so that registered listeners can react. Any other flag
                // shows the server's message and keeps the form open.
                ReviewdResult result = response.body();
                if (result.getFlag().equals("0")) {
                    showToast("提交成功，正在审核");
                    getActivity().finish();
                    EventBus.getDefault().post(new RenZhengMsg());
                } else {
                    showToast(result.getMsg());
                }
            }

            // A network failure gives no feedback and leaves the form as it is.
            @Override
            public void onFailure(Call<ReviewdResult> call, Throwable t) {
            }
        });
    }

}
