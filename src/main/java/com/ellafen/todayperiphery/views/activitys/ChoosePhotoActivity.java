/*
 * Screen for writing a post with pictures or a video, then publishing it or saving it as a draft.
 * Picked or downloaded files go into alllist and the grid adapter in the same order. On publish or
 * save, uploadImages sends them one at a time and collects the returned links in imaglist, then
 * release or addDraft sends a Retrofit request built from the form, infoBean and those links. When
 * started with draft_time and databean extras, setEditData fills the form from the draft and
 * downloads its images first. The type and loadtype fields decide which url_type is sent and which
 * request ends the chain.
 */
package com.ellafen.todayperiphery.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.tool.PictureCompressionUtils;
import com.ellafen.myutils.tool.actionsheet.ActionSheet;
import com.ellafen.myutils.tool.pictureselection.PhotoSelectActivity;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.params.AddDraftParams;
import com.ellafen.todayperiphery.domain.params.UserReleaseparams;
import com.ellafen.todayperiphery.domain.result.AddDraftResult;
import com.ellafen.todayperiphery.domain.result.DraftListResult;
import com.ellafen.todayperiphery.domain.result.UserReleaseResult;
import com.ellafen.todayperiphery.reposition.ReleaseReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.UpLoadImageManager;
import com.ellafen.todayperiphery.views.activitys.release.DraftListActivity;
import com.ellafen.todayperiphery.views.activitys.release.MyViewAdapter;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.popwindow.PrivilegeReleasePopWindow;
import com.tumblr.remember.Remember;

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
 * Extends TakePhotoActivity so the multi-pick result comes back through takeSuccess; the helper
 * from getTakePhoto is what chooseAddImages calls.
 */
public class ChoosePhotoActivity extends TakePhotoActivity {
    /**
     * Divider shown only when the Advertisement extra is present.
     */
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_publish_announcement)
    ContainsEmojiEditText etPublishAnnouncement;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.add_certificate_photos)
    EasyRecylerView addCertificatePhotos;
    /**
     * Title field, visible only with the Advertisement extra; its text is sent as title by both
     * release and addDraft.
     */
    @BindView(R.id.et_publish_title)
    TextView et_publish_title;
    /**
     * Save-draft button, made visible only when Advertisement is non-null.
     */
    @BindView(R.id.btn_savedrafts)
    TextView btn_savedrafts;
    @BindView(R.id.iv_avatar)//头像
            StrokeCircularImageView iv_avatar;
    /**
     * Request code that onActivityResult accepts; a result is handled only with this code,
     * RESULT_OK and non-null data.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * Starts as image type, is replaced by the picker's TYPE extra in onActivityResult, and goes
     * back to image when every picture is removed. It decides whether the last grid cell opens the
     * source sheet and whether url_type "1" or "2" is sent.
     */
    private String type = PhotoSelectActivity.IMAGE_TYPE;    //满足 拍照（视频，图片） 与相册选择  与预览类型
    private TakePhoto takePhoto;

    private PrivilegeReleasePopWindow popWindow;
    /**
     * Only null versus non-null is checked. Non-null shows the title, divider and draft button,
     * and makes addDraft send type "3" instead of "1".
     */
    private String Advertisement;                            //判断是否是广告位发布
    private String releasetype;                              //发布分享的类型  帖子
    /**
     * Non-null means a draft is being edited: setEditData runs, the draft's own url_type is
     * reused, and release also sends the stored tags and this value.
     */
    private String draft_time;                                //草稿发布的时间

    private LocationInfoBean infoBean;
    /**
     * Created in initView; uploadImages needs it in place before the first upload.
     */
    private UpLoadImageManager.Build build;            //上传图片的对象
    private HashMap<Integer, Integer> map;             //弹框返回的对象
    /**
     * Local paths of every chosen file, in the same order as the adapter's items, so a close click
     * can remove the same index from both. uploadImages walks this list.
     */
    private List<String> alllist = new ArrayList<>();  //选择器添加的集合
    /**
     * One s/m/b link map per uploaded file, in upload order. It is cleared before each upload run
     * and sent as images by release and addDraft.
     */
    private List<HashMap<String, String>> imaglist = new ArrayList<>();   //将所有图片添加到集合中
    /**
     * Paths from the most recent pick only; takeSuccess and onActivityResult replace it, and
     * imCompress reads it by index.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Filled from the draft's privilege list in setEditData and sent as privilege by release.
     */
    List<String> Privilegelist = new ArrayList<>();
    /**
     * Static, so it is shared by all instances. confirmExit shows the save-draft dialog while it
     * is false and finishes directly when it is true.
     */
    private static Boolean isExit = false;
    /**
     * File sizes as decimal strings, index-matched to list; imCompress parses each with
     * Long.parseLong.
     */
    private List<String> size;                                          //选择图片后
    /**
     * Draft passed in by the caller; read only when draft_time is non-null, so it must be present
     * in that case.
     */
    private DraftListResult.DataBean.ListBean databean;
    /**
     * Draft tags; release sends them only when editing a draft.
     */
    private String tags;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the views are set up because initView and setEditData branch on
        // them.
        Intent intent = getIntent();
        releasetype = intent.getStringExtra("releasetype");
        Advertisement = intent.getStringExtra("Advertisement");
        draft_time = intent.getStringExtra("draft_time");
        databean = (DraftListResult.DataBean.ListBean) intent.getSerializableExtra("databean");

        setContentView(R.layout.activity_userrelease);
        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);
        // Taken here so chooseAddImages can call it later.
        takePhoto = getTakePhoto();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a changed avatar shows when the user comes back to this screen.
        final String avatar = Remember.getString("useravatar", "");
        // onResume runs on the main thread, so runOnUiThread runs this load immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(ChoosePhotoActivity.this).load(avatar).into(iv_avatar);
            }
        });
    }

    private void initView() {
        // Location saved as JSON under "location_info_bean"; the parsed bean supplies address,
        // coordinates and region codes to both requests.
        String sBean = Remember.getString("location_info_bean", "");
        infoBean = new GsonBuilder().serializeNulls().create().fromJson(sBean, LocationInfoBean.class);
        tvAddress.setText(infoBean.getAddress());
        // Upload helper that uploadImages uses for each file.
        build = UpLoadImageManager.init(this);
        if (Advertisement != null) {
            btn_savedrafts.setVisibility(View.VISIBLE);
            et_publish_title.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            etPublishAnnouncement.setHint("请添加内容");
        } else {
            view_line.setVisibility(View.GONE);
            et_publish_title.setVisibility(View.GONE);
            btn_savedrafts.setVisibility(View.GONE);
            etPublishAnnouncement.setHint("分享我的周边动态");
        }
        // The adapter must exist before setEditData, since the draft download ends by calling
        // viewAdapter.addData.
        initRecycler();
        setEditData();
    }

    /**
     * Runs only for a draft. It replaces infoBean's location with the draft's, so publishing uses
     * the draft's place, not the stored one.
     */
    private void setEditData() {
        if (draft_time != null) {
            List<DraftListResult.DataBean.ListBean.ImagesBean> images = databean.getImages();
            // The loading dialog is shown only when there are images, because only the end of
            // downloadImages closes it.
            if (images.size() != 0) {
                DialogManager.showLoading(this);
                downloadImages(images, 0);
            }
            infoBean.setProvinceCode(databean.getProvince());
            infoBean.setLatitude(databean.getLat());
            infoBean.setLongitude(databean.getLng());
            infoBean.setAddress(databean.getAddress());
            infoBean.setCityCode(databean.getCity());
            infoBean.setDistrictCode(databean.getArea());
            etPublishAnnouncement.setText(databean.getContent());
            // Appends, so whatever the list already holds is kept.
            Privilegelist.addAll(databean.getPrivilege());
            et_publish_title.setText(databean.getTitle());
            tags = databean.getTags();
        }
    }

    /**
     * Downloads the draft images one after another. Each callback writes the bitmap to a new file,
     * appends its path to alllist, then starts the next index. The last index closes the dialog
     * and passes alllist to the adapter once. Example with 3 images: counts 0, 1, 2 run in turn,
     * and at count 2 size-1 equals count, so the chain stops. count must be a valid index, which
     * the caller's non-empty check ensures for the first call.
     */
    private void downloadImages(final List<DraftListResult.DataBean.ListBean.ImagesBean> list, final int count) {
        // Loads the "s" link of each draft image.
        Glide.with(this).load(list.get(count).getS()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//字节数组输出流
                // PNG is lossless, so the quality argument 100 has no effect.
                resource.compress(Bitmap.CompressFormat.PNG, 100, bos);
                // The file name comes from the current time in milliseconds.
                File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                String absolutePath = file.getAbsolutePath();
                try {
                    FileOutputStream stream = new FileOutputStream(absolutePath);
                    stream.write(bos.toByteArray(), 0, bos.toByteArray().length);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alllist.add(absolutePath);
                if ((list.size() - 1) != count) {
                    downloadImages(list, count + 1);
                } else {
                    DialogManager.dimissDialog();
                    // The grid stays empty until every download has finished, then gets all paths
                    // at once.
                    viewAdapter.addData(alllist);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed image is skipped, so the rest still load and the dialog still closes.
                if ((list.size() - 1) != count) {
                    downloadImages(list, count + 1);
                } else {
                    DialogManager.dimissDialog();
                    viewAdapter.addData(alllist);
                }
            }
        });
    }

    /**
     * 初始化添加图片的recycler
     */
    MyViewAdapter viewAdapter;

    private void initRecycler() {
        // The boolean under "flag" is true here and after the last picture is removed, and false
        // after a picker result.
        Remember.putBoolean("flag", true);
        viewAdapter = new MyViewAdapter(this);
        // Three columns per row.
        addCertificatePhotos.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        addCertificatePhotos.setAdapter(viewAdapter);
        viewAdapter.setOnClickLisener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Clicks act only while type is image and only on the last position; any other
                // click does nothing. When getItemCount() is 10 the sheet is not shown.
                if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                    if (position == viewAdapter.getItemCount() - 1) {
                        if (viewAdapter.getItemCount() != 10) {
                            changeStorePicture(position);
                        }
                        return;
                    }
                }
            }
        });
        viewAdapter.setOnClickCloseListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The same index is removed from alllist and the adapter so they stay aligned.
                alllist.remove(position);
                viewAdapter.removePosition(position);
                // imaglist is empty until an upload run, so a missing index is expected and the
                // exception is ignored.
                try {
                    imaglist.remove(position);
                } catch (IndexOutOfBoundsException e) {

                }
                // When nothing is left, type returns to image so the next pick may be any type and
                // url_type falls back to "1".
                if (alllist.size() == 0) {
                    type = PhotoSelectActivity.IMAGE_TYPE;
                    Remember.putBoolean("flag", true);
                }
            }
        });
    }

    private void changeStorePicture(int position) {
        ActionSheet.showSheet_r(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                // ActionSheet reports the pressed button as 100, 150 or 200; any other value does
                // nothing.
                switch (whichButton) {
                    case 100:
                        selectFromAlbum();
                        break;
                    case 150:
                        chooseAddImages();
                        break;
                    case 200:
                        takePicture();
                        break;
                }
            }
        }, null);
    }

    private void chooseAddImages() {
        // alllist holds everything already chosen, so the total stays within nine. For example,
        // after 3 pictures this allows up to 6 more.
        takePhoto.onPickMultiple(9 - alllist.size());
    }

    private void takePicture() {
    }

    private void selectFromAlbum() {
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // A new list each time, so earlier batches are not re-added.
        list = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            Log.e("AAAAA 拍照", "takeSuccess: " + images.get(i).getPath());
            String path = images.get(i).getPath();
            if (!list.contains(path)) {
                // Adding at list.size() appends at the end.
                list.add(list.size(), path);
            }
        }
        // Results from this path are always treated as images.
        viewAdapter.setSelecetype(PhotoSelectActivity.IMAGE_TYPE);
        viewAdapter.addData(list);
        alllist.addAll(list);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == PICK_PHOTO) {
            // Marks that a picker result has been received.
            Remember.putBoolean("flag", false);
            // The picker's type replaces the field, so later url_type choices follow this pick.
            type = data.getStringExtra(PhotoSelectActivity.TYPE);      //类型
            viewAdapter.setSelecetype(PhotoSelectActivity.IMAGE_TYPE);
            list = (List<String>) data.getSerializableExtra(PhotoSelectActivity.DATA);
            size = (List<String>) data.getSerializableExtra(PhotoSelectActivity.SIZE);
            // Pictures pass through imCompress; anything else is added unchanged in video mode.
            if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                List<String> newlist = new ArrayList<>();
                imCompress(newlist);
            } else {
                alllist.addAll(list);
                viewAdapter.setSelecetype(PhotoSelectActivity.VIDEO_TYPE);
                viewAdapter.addData(list);
                // Loads the first video path as a bitmap and writes it as JPEG bytes to a new file
                // named by the current time.
                Glide.with(this).load(list.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();//字节数组输出流
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将bitmap压缩成字节数组输出流
                        File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                        String absolutePath = file.getAbsolutePath();
                        try {
                            FileOutputStream stream = new FileOutputStream(absolutePath);
                            stream.write(bos.toByteArray(), 0, bos.toByteArray().length);
                            stream.flush();
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Keeps or shrinks each picked picture by its size in bytes. Up to 1 MiB it is kept as is.
     * Above that and below 5 MiB it is decoded with a 500 by 500 request, above 5 and below 10 MiB
     * with 300, and otherwise with 200. The result is written to a new file. Example: size
     * "2097152" (2 MiB) takes the 500 branch. Exactly 5242880 matches neither strict range and
     * falls to the 200 branch. size must be as long as list and hold only digits.
     */
    private void imCompress(List<String> newlist) {
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            String s1 = size.get(i);
            if (Long.parseLong(s1) <= 1024 * 1024) {
                // Small files keep their original path.
                newlist.add(s);
            } else if (Long.parseLong(s1) > 1024 * 1024 && Long.parseLong(s1) < 5 * 1024 * 1024) {
                // Larger files use smaller requested sizes, so bigger originals are cut down more.
                Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(s, 500, 500);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//字节数组输出流
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将bitmap压缩成字节数组输出流
                    File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                    String absolutePath = file.getAbsolutePath();
                    try {
                        FileOutputStream stream = new FileOutputStream(absolutePath);
                        stream.write(bos.toByteArray(), 0, bos.toByteArray().length);
                        stream.flush();
                        stream.close();
                        newlist.add(absolutePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // If decoding or compressing throws, this picture is left out of newlist and a
                    // toast is shown.
                    showToast("图片损坏,请重新选择");
                }
            } else if (Long.parseLong(s1) > 5 * 1024 * 1024 && Long.parseLong(s1) < 10 * 1024 * 1024) {
                Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(s, 300, 300);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//字节数组输出流
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将bitmap压缩成字节数组输出流
                    File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                    String absolutePath = file.getAbsolutePath();
                    try {
                        FileOutputStream stream = new FileOutputStream(absolutePath);
                        stream.write(bos.toByteArray(), 0, bos.toByteArray().length);
                        stream.flush();
                        stream.close();
                        newlist.add(absolutePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    showToast("图片损坏,请重新选择");
                }

            } else {
                Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(s, 200, 200);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//字节数组输出流
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将bitmap压缩成字节数组输出流
                    File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                    String absolutePath = file.getAbsolutePath();
                    try {
                        FileOutputStream stream = new FileOutputStream(absolutePath);
                        stream.write(bos.toByteArray(), 0, bos.toByteArray().length);
                        stream.flush();
                        stream.close();
                        newlist.add(absolutePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    showToast("图片损坏,请重新选择");
                }
            }
        }
        // Only pictures that made it into newlist reach alllist and the adapter, both in the same
        // order.
        alllist.addAll(newlist);
        viewAdapter.addData(newlist);
    }

    /**
     * tv_allQX asks to save a draft, tv_eleast publishes, btn_draft opens the draft list and
     * btn_openvip shows the privilege popup.
     */
    @OnClick({R.id.tv_allQX, R.id.tv_eleast, R.id.btn_draft, R.id.btn_openvip, R.id.ll_address, R.id.btn_addlabel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                // OK saves a draft by setting loadtype to "1" and uploading everything; dismissing
                // closes the screen.
                AgreementDialog.addDraftShow(this, new OnFloatingLayerClickLisenter() {
                    @Override
                    public void onOkClick() {
                        DialogManager.showLoading(ChoosePhotoActivity.this);
                        loadtype = "1";
                        // Cleared so links from an earlier run are not sent twice.
                        imaglist.clear();
                        uploadImages(alllist, 0);
                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
                break;
            case R.id.tv_eleast:
                // Publishes with loadtype as it stands, which starts empty.
                imaglist.clear();
                DialogManager.showLoading(this);
                uploadImages(alllist, 0);
                break;
            case R.id.btn_draft:             //跳转草稿
                startActivity(new Intent(this, DraftListActivity.class));
                break;
            case R.id.btn_openvip:          //弹框
                if (Advertisement == null) {
                    // The third argument is "0" without the Advertisement extra and "" with it;
                    // the popup's map is copied whenever it reports a click.
                    popWindow = new PrivilegeReleasePopWindow(this, this, "0", new OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            map = popWindow.getMap();
                        }
                    });
                    // Shown at the bottom centre of the root layout.
                    popWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    popWindow = new PrivilegeReleasePopWindow(this, this, "", new OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            map = popWindow.getMap();
                        }
                    });
                    popWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    String loadtype = "";                        //空为发布，"1"为保存草稿

    /**
     * Uploads the files one at a time. Each success appends one entry to imaglist and then starts
     * the next index, so imaglist keeps the order of filepathlist. An empty filepathlist goes
     * straight to publishing or saving; otherwise count must be a valid index into it.
     */
    private void uploadImages(final List<String> filepathlist, final int count) {
        if (filepathlist.isEmpty()) {
            // Nothing to upload, so publishing or saving starts at once.
            if (loadtype.equals("")) {
                DialogManager.setMsg("正在发布");
                release(draft_time != null ? databean.getUrl_type() : (type.equals(PhotoSelectActivity.IMAGE_TYPE) ? "1" : "2"));
            } else {
                DialogManager.setMsg("保存草稿箱");
                addDraft(draft_time != null ? databean.getUrl_type() : (type.equals(PhotoSelectActivity.IMAGE_TYPE) ? "1" : "2"));
            }
            return;
        }
        // count is 0-based, so the first upload shows 1.
        DialogManager.setMsg("正在上传" + (count + 1) + "张图片");
        // Each upload sends the token stored under "token_value".
        build.upLoad(filepathlist.get(count), Remember.getString("token_value", ""), new UpLoadImageManager.UpLoadImageCallBack() {
            @Override
            public void onAvatarSuccess(String filepath, String linkpath) {

            }

            @Override
            public void onImagesSuccess(String filepath, UpLoadImageManager.ImagesBean linkpath) {
                // This local map is separate from the field of the same name.
                HashMap<String, String> map = new HashMap<>();
                map.put("s", linkpath.getS());
                map.put("m", linkpath.getM());
                map.put("b", linkpath.getB());
                imaglist.add(map);
                // The last index has been uploaded. loadtype now decides between publishing and
                // saving a draft. Either way, a draft that was reopened keeps its own url_type.
                // Otherwise image content sends "1" and any other type sends "2".
                if (count != filepathlist.size() - 1) {
                    uploadImages(filepathlist, count + 1);
                } else {
                    if (loadtype.equals("")) {
                        DialogManager.setMsg("正在发布");
                        if (Advertisement != null) {
                            if (draft_time != null) {
                                release(databean.getUrl_type());
                            } else {
                                if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                                    release("1");
                                } else {
                                    release("2");
                                }
                            }
                        } else {
                            if (draft_time != null) {
                                release(databean.getUrl_type());
                            } else {
                                if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                                    release("1");
                                } else {
                                    release("2");
                                }
                            }
                        }
                    } else {
                        DialogManager.setMsg("保存草稿箱");
                        addDraft(draft_time != null ? databean.getUrl_type() : (type.equals(PhotoSelectActivity.IMAGE_TYPE) ? "1" : "2"));
                    }
                }
            }

            @Override
            public void onError() {
                DialogManager.dimissDialog();
                showToast("上传失败");
            }
        });
    }

    /**
     * Builds the publish request from the form, infoBean, imaglist and Privilegelist; url_type
     * comes from the caller.
     */
    private void release(String url_type) {
        UserReleaseparams releaseparams = new UserReleaseparams();
        releaseparams.set_t(Remember.getString("token_value", ""));
        releaseparams.setTitle(et_publish_title.getText().toString());
        releaseparams.setAddress(infoBean.getAddress());
        releaseparams.setArea(infoBean.getDistrictCode());
        releaseparams.setCity(infoBean.getCityCode());
        releaseparams.setContent(etPublishAnnouncement.getText().toString());
        releaseparams.setImages(imaglist);
        releaseparams.setLat(infoBean.getLatitude());
        releaseparams.setLng(infoBean.getLongitude());
        releaseparams.setType(releasetype);
        releaseparams.setPrivilege(Privilegelist);
        releaseparams.setUrl_type(url_type);
        releaseparams.setProvince(infoBean.getProvinceCode());
        // A draft sends its own tags and draft_time; a new post sends the fixed tag text. Both
        // send the same tags_id.
        if (draft_time != null) {
            releaseparams.setTags(tags);
            releaseparams.setTags_id("268479715");
            releaseparams.setDraft_time(draft_time);
        }else{
            releaseparams.setTags_id("268479715");
            releaseparams.setTags("标签");
        }
        ReleaseReposition r = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        // Runs asynchronously; the loading dialog from the upload stage stays open until the
        // callback.
        r.userrelease(releaseparams).enqueue(new Callback<UserReleaseResult>() {
            @Override
            public void onResponse(Call<UserReleaseResult> call, Response<UserReleaseResult> response) {
                UserReleaseResult body = response.body();
                DialogManager.dimissDialog();
                // A null body, such as from an error response, counts as a failure.
                if (body == null) {
                    showToast("发布失败");
                    return;
                }
                // Flag "0" means success, otherwise the server message is shown. The screen stays
                // open either way.
                if (body.getFlag().equals("0")) {
                    showToast("发布成功");
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserReleaseResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Builds the save-draft request from the same sources as release. It always sends an empty
     * draft_time and fixed tag text.
     */
    private void addDraft(String url_type) {
        AddDraftParams params = new AddDraftParams();
        params.set_t(Remember.getString("token_value", ""));
        params.setImages(imaglist);
        params.setAddress(infoBean.getAddress());
        params.setArea(infoBean.getDistrictCode());
        params.setCity(infoBean.getCityCode());
        params.setProvince(infoBean.getProvinceCode());
        params.setDraft_time("");
        params.setContent(etPublishAnnouncement.getText().toString());
        params.setLat(infoBean.getLatitude());
        params.setLng(infoBean.getLongitude());
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        params.setTitle(et_publish_title.getText().toString());
        params.setTags("标签");
        // Drafts from the Advertisement path are sent as type "3"; others as "1".
        if (Advertisement != null) {
            params.setType("3");
        } else {
            params.setType("1");
        }
        params.setUrl_type(url_type);
        ReleaseReposition t = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        t.addDraft(params).enqueue(new Callback<AddDraftResult>() {
            @Override
            public void onResponse(Call<AddDraftResult> call, Response<AddDraftResult> response) {
                AddDraftResult body = response.body();
                DialogManager.dimissDialog();
                if (body == null) {
                    showToast("保存失败");
                    return;
                }
                // Only a flag of "0" closes the screen; every other result leaves it open with a
                // toast.
                if (body.getFlag().equals("0")) {
                    showToast("保存成功");
                    finish();
                } else {
                    showToast("保存失败");
                }
            }

            @Override
            public void onFailure(Call<AddDraftResult> call, Throwable t) {
                // Network failure closes the dialog and asks the user to check the connection.
                DialogManager.dimissDialog();
                showToast("请检查网络");
            }
        });
    }

    /**
     * The back key goes to confirmExit instead of Activity.onKeyDown, so whether the screen
     * closes depends on that method.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    /**
     * While isExit is false, shows the same save-draft dialog as tv_allQX: OK uploads and saves,
     * and dismissing closes the screen.
     */
    private void confirmExit() {
        if (!isExit) {
            AgreementDialog.addDraftShow(this, new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    DialogManager.showLoading(ChoosePhotoActivity.this);
                    loadtype = "1";
                    imaglist.clear();
                    uploadImages(alllist, 0);
                }

                @Override
                public void onDismiss() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Short toast shown with this activity as context.
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
