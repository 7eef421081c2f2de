/*
 * Runs the screen for composing and publishing a post, or an ad when the "Advertisement" extra is
 * present, and for editing a draft handed over from the draft list. Local media paths collect in
 * alllist. Images are downscaled by imCompress and later uploaded one by one through uploadImages,
 * which fills imaglist with the returned s/m/b links. A video is uploaded as soon as it is chosen,
 * and aliyunloadVideo then polls until an mp4 play URL appears. release and addDraft build their
 * requests from shared fields (infoBean, labelId, Privilegelist, videopath, coverURL, editid), and
 * the loadtype field decides which one follows the last image upload. isOpenVip and tequan keep
 * the privilege map that sets which contact icons are shown and which privilege codes are sent.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.tool.PictureCompressionUtils;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.myutils.tool.actionsheet.ActionSheet;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.event.RefreshIndexDataEvent;
import com.ellafen.todayperiphery.domain.params.AddDraftParams;
import com.ellafen.todayperiphery.domain.params.GetstsParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.UploadAlVideoParams;
import com.ellafen.todayperiphery.domain.params.UserReleaseparams;
import com.ellafen.todayperiphery.domain.result.AddDraftResult;
import com.ellafen.todayperiphery.domain.result.DraftListResult;
import com.ellafen.todayperiphery.domain.result.GetstsResult;
import com.ellafen.todayperiphery.domain.result.UploadAlVideoResult;
import com.ellafen.todayperiphery.domain.result.UserReleaseResult;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.ReleaseReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.StartSettingUtils;
import com.ellafen.todayperiphery.utils.UpLoadImageManager;
import com.ellafen.todayperiphery.utils.VideoUploadUtils;
import com.ellafen.todayperiphery.utils.VipUtils;
import com.ellafen.todayperiphery.utils.meishe.EditVideoActivity;
import com.ellafen.todayperiphery.utils.meishe.VideoRecordingActivity;
import com.ellafen.todayperiphery.utils.picselect.PhotoSelectActivity;
import com.ellafen.todayperiphery.views.activitys.index.ChooseLabelActivity;
import com.ellafen.todayperiphery.views.activitys.index.ChooseLocationActivity;
import com.ellafen.todayperiphery.views.activitys.index.VipPrivilegeActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.popwindow.PrivilegeReleasePopWindow;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most fields below are mutable state shared between click handlers, activity results, Glide
 * targets and Retrofit callbacks, all of which run on the main thread. The one exception is the
 * Timer task in the video listener, which reaches the main thread through handler.
 */
public class UserReleaseActivity extends CustomBaseActivity {
    /**
     * Request code passed to startActivityForResult for the camera screen and matched in
     * onActivityResult; REQUEST_VIDEO_RECORDING_CODE, REQUEST_CHOOSE_LABEL_CODE and
     * REQUEST_CHOOSE_LOCATION_CODE play the same role for their screens.
     */
    private static final int REQUEST_TAKE_PICTURE = 0;
    private static final int PICK_PHOTO = 1;
    /**
     * Request code for the image editor; its result replaces the path at the returned position
     * rather than deleting anything.
     */
    private static final int DELETE_PHOTO = 2;
    private PrivilegeReleasePopWindow popWindow;
    /**
     * Image uploader created in initViews; uploadImages calls its upLoad once per file.
     */
    private UpLoadImageManager.Build build;
    private VideoUploadUtils uploadUtils;//视频上传
    /**
     * Privilege choices keyed by position 0, 1 and 2. A value of 1, 2 or 3 turns on phone, chat or
     * in-store respectively, and -1 turns the option off. The map stays null until isOpenVip
     * restores a saved one, the popup supplies one, or release/addDraft create the all-on default.
     */
    private HashMap<Integer, Integer> map;
    private String vid;//阿里云返回的视频id
    private String coverURL;//阿里云返回的视频图片
    private String videopath;//阿里云返回的转码的地址
    /**
     * Only set when a video is picked, recorded or edited on this screen; a video draft leaves it
     * null, so the video editor is then opened with no path.
     */
    private String videoBendiPath;//本地视频的地址
    /**
     * Local file paths for the grid in display order: up to nine images, or a single video entry.
     * Indexes match the adapter's items, which the close and editor handlers rely on.
     */
    private List<String> alllist = new ArrayList<>();//所有的列表地址
    /**
     * Filled fresh on every upload run, since each caller clears it before uploadImages starts;
     * release and addDraft send it as the image list.
     */
    private List<HashMap<String, String>> imaglist = new ArrayList<>();//上传后的图片地址集合
    /**
     * Privilege codes as strings ("1", "2", "3"); seeded from a draft, rebuilt from map by release
     * and addDraft when membership is confirmed.
     */
    List<String> Privilegelist = new ArrayList<>();

    @BindView(R.id.tv_address)
    TextView tvAddress;
    private LocationInfoBean infoBean;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.btn_savedrafts)
    TextView btn_savedrafts;
    @BindView(R.id.et_publish_title)
    TextView et_publish_title;//广告标题
    @BindView(R.id.shop_avatar)
    ImageView shop_avatar;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView iv_avatar;//头像AVATAR设置
    @BindView(R.id.et_publish_announcement)
    ContainsEmojiEditText etPublishAnnouncement;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;//电话
    @BindView(R.id.iv_chat)
    ImageView ivChat;//聊天
    @BindView(R.id.iv_dh)
    ImageView ivDh;//到店
    @BindView(R.id.view_line)
    View view_line;//分割线
    @BindView(R.id.add_certificate_photos)
    EasyRecylerView addCertificatePhotos;
    @BindView(R.id.tv_eleast)
    TextView tv_eleast;//发布
    @BindView(R.id.tv_choose_label)
    TextView tv_choose_label;//选择标签
    @BindView(R.id.tv_vipstatus)
    TextView tv_vipstatus;//会员状态
    MyViewAdapter viewAdapter;
    private List<String> list;
    private List<String> size;
    private static Boolean isExit = false;
    /**
     * Non-null switches the whole screen into ad mode: title field and save-draft button shown,
     * shop avatar, location fixed, shop membership and three privilege icons.
     */
    private String Advertisement;
    /**
     * Type sent to the server; "3" makes the title mandatory and the content optional in both
     * validation blocks. A draft overrides it in setEditData.
     */
    private String releasetype;
    /**
     * Non-null means a draft is being edited; setEditData, release and addDraft then also read
     * databean and editid.
     */
    private String draft_time;//草稿
    private String tags;//草稿
    private String labelId;//草稿的标签id
    private String editid;//草稿的id
    private DraftListResult.DataBean.ListBean databean;//草稿列表的数据
    private int REQUEST_VIDEO_RECORDING_CODE = 0x05;
    private int REQUEST_CHOOSE_LABEL_CODE = 0x06;
    private int REQUEST_CHOOSE_LOCATION_CODE = 0x07;
    /**
     * Runs on the main thread. Message what == 1 carries a vid posted by the Timer task and starts
     * transcode polling; any other message carries upload progress text for the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String vid = (String) msg.obj;
                aliyunloadVideo(vid);
            } else {
                DialogManager.setMsg((String) msg.obj);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userrelease;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The avatar is read from Remember before the block runs; ad mode reads the shop avatar
        // stored under its own key instead.
        String avatar = Remember.getString("useravatar", "");
        // onResume already runs on the main thread, so runOnUiThread executes this block at once.
        UserReleaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Advertisement == null) {
                    shop_avatar.setVisibility(View.GONE);
                    iv_avatar.setVisibility(View.VISIBLE);
                    Glide.with(UserReleaseActivity.this).load(avatar).into(iv_avatar);
                } else {
                    shop_avatar.setVisibility(View.VISIBLE);
                    iv_avatar.setVisibility(View.GONE);
                    String s = Remember.getString("商家头像", "");
                    // CenterCrop comes before GlideRoundTransform so the image fills the view
                    // before its corners are rounded with radius 10.
                    Glide.with(UserReleaseActivity.this).load(s).transform(new CenterCrop(UserReleaseActivity.this), new GlideRoundTransform(UserReleaseActivity.this, 10)).into(shop_avatar);
                }
            }
        });
    }

    /**
     * Media kind of the current selection, IMAGE_TYPE or VIDEO_TYPE. Publishing, draft saving and
     * grid clicks branch on it, and it falls back to IMAGE_TYPE whenever the list is emptied.
     */
    private String type = PhotoSelectActivity.IMAGE_TYPE;
    private String tempName = "";

    @Override
    public void initVariables() {
        // Reads every launch extra. A non-null draft_time is expected to come with databean, which
        // setEditData dereferences without a check.
        Intent intent = getIntent();
        releasetype = intent.getStringExtra("releasetype");//接受是想发布哪种广告
        Advertisement = intent.getStringExtra("Advertisement");
        draft_time = intent.getStringExtra("draft_time");//从草稿箱取传递过来的草稿时间
        databean = (DraftListResult.DataBean.ListBean) intent.getSerializableExtra("databean");//从草稿箱取传递过来的草稿数据
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // The last known location is stored as JSON; this activity changes infoBean only in
        // memory, from a draft or the location picker, and never writes it back.
        String sBean = Remember.getString("location_info_bean", "");
        infoBean = new GsonBuilder().serializeNulls().create().fromJson(sBean, LocationInfoBean.class);
        // An empty or missing place name falls back to a fixed default label in the address row.
        if (infoBean.getPoiName() != null && !infoBean.getPoiName().equals("")) {
            tvAddress.setText(infoBean.getPoiName());
        } else {
            tvAddress.setText("天津市武清区杨村镇");
        }
        //图库上传
        build = UpLoadImageManager.init(this);
        if (Advertisement != null) {
            btn_savedrafts.setVisibility(View.VISIBLE);//是广告 就显示保存草稿按钮
            et_publish_title.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            etPublishAnnouncement.setHint("请添加内容");
        } else {
            view_line.setVisibility(View.GONE);
            et_publish_title.setVisibility(View.GONE);
            btn_savedrafts.setVisibility(View.GONE);
            etPublishAnnouncement.setHint("分享我的周边动态");
        }
        // initRecycler must run before setEditData, because a draft's media is added through
        // viewAdapter, which initRecycler creates.
        initRecycler();
        setEditData();//如果是从草稿列表传过来的草稿数据 就设置数据

        //阿里云视频上传
        uploadUtils = new VideoUploadUtils(this, new VideoUploadUtils.onVideoUpLoadListener() {
            @Override
            public void onprepare() {//开始上传 就展示加载动画
                DialogManager.showLoading(UserReleaseActivity.this);
                DialogManager.setMsg("正在上传...");
            }

            // The vid is stored at once, but transcode polling starts one second later. The Timer
            // thread cannot touch views, so it hands the vid to handler.
            @Override
            public void onSuccess(String vid, String image) {
                UserReleaseActivity.this.vid = vid;

                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.e("ssssssssssssssss", vid);//测试阿里云
                        // Cancelling inside the task makes the timer one-shot and lets its thread
                        // end after this run.
                        timer.cancel();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = vid;
                        handler.sendMessage(message);
                    }
                }, 1000);
            }

            @Override
            public void onError(String msg) {
                showToast("上传失败");
                DialogManager.dimissDialog();
            }

            @Override
            public void onGetProgress(long cprogress, long allprogress) {
                // Progress is shown as an integer percentage; for example 512 of 2048 bytes gives
                // 512 * 100 / 2048 = 25, shown as "已上传25%".
                Message message = new Message();
                message.what = 0;
                message.obj = "已上传" + (cprogress * 100 / allprogress) + "%";
                handler.sendMessage(message);
            }
        });
        // Fetches the temporary upload credentials into uploadUtils; a video upload started before
        // this reply arrives has none set.
        getsyt();
        // The first call runs with isClickVip false, so it only restores the saved privilege map
        // and status text and shows no popup.
        isOpenVip();
        //保存草稿箱按钮
        btn_savedrafts.setOnClickListener(new View.OnClickListener() {//保存到草稿箱的按钮
            @Override
            public void onClick(View v) {
                // Same checks in the same order as the publish button: the title when releasetype
                // is "3", otherwise non-blank content, then at least one media item, then a label.
                if (releasetype.equals("3") && et_publish_title.getText().toString().equals("")) {//广告标题
                    showToast("请输入广告标题");
                } else if (!releasetype.equals("3") && etPublishAnnouncement.getText().toString().trim().equals("")) {
                    showToast("请输入内容");
                } else if (videopath == null && alllist.size() == 0) {//都为空时说明 没添加图片
                    showToast("至少选择一张图片或者一段视频");
                } else if (labelId == null) {//为空时说明 没选择标签
                    showToast("请至少选择一个标签");
                } else {
                    //就上传图片
                    if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                        // Drafts with images upload them first. loadtype "1" makes uploadImages
                        // end in addDraft("1") rather than release, and imaglist is cleared so
                        // links from an earlier run are not sent twice.
                        if (alllist.size() == 0) {
                            addDraft("1");
                        } else {
                            DialogManager.showLoading(UserReleaseActivity.this);
                            loadtype = "1";
                            imaglist.clear();
                            uploadImages(alllist, 0);
                        }
                    } else {//上传视频
                        // A video draft needs no upload here, because the video was uploaded when
                        // it was chosen and videopath/coverURL already hold its links.
                        addDraft("2");
                    }
                }
            }
        });
        etPublishAnnouncement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only colours the publish label grey or green; it does not block a click.
                if (s.length() == 0) {
                    tv_eleast.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    tv_eleast.setTextColor(getResources().getColor(R.color.lvse));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Asks the server for play info on the given vid and calls itself again until an mp4 entry
     * exists. Each retry is sent as soon as the previous reply arrives, with no delay or retry
     * limit. On success it stores coverURL and videopath and closes the loading dialog.
     */
    private void aliyunloadVideo(String vid) {
        DialogManager.setMsg("正在转码...");
        final UploadAlVideoParams params = new UploadAlVideoParams();
        params.set_t(getToken());
        params.setVod(vid);
        ReleaseReposition h = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        h.uploadVideo(params).enqueue(new Callback<UploadAlVideoResult>() {
            @Override
            public void onResponse(Call<UploadAlVideoResult> call, Response<UploadAlVideoResult> response) {
                UploadAlVideoResult body = response.body();
                if (body.getFlag().equals("0")) {
                    UploadAlVideoResult.DataBean.VideoBaseBean req = body.getData().getVideoBase();
                    try {
                        coverURL = req.getCoverURL();//获取封面图片
                        int count = 0;
                        List<UploadAlVideoResult.DataBean.PlayInfoListBean.PlayInfoBean> info = body.getData().getPlayInfoList().getPlayInfo();
                        // If several mp4 entries come back, the last one in the list wins, because
                        // each match overwrites videopath.
                        for (int i = 0; i < info.size(); i++) {
                            if (info.get(i).getFormat().equals("mp4")) {
                                videopath = info.get(i).getPlayURL();//展示转码之后的视频
                                count++;
                            }
                        }
                        // No mp4 entry yet means transcoding is not finished, so the same vid is
                        // requested again.
                        if (count == 0) {
                            aliyunloadVideo(vid);
                        } else {
                            // Save-draft is disabled while a picked or recorded video uploads, and
                            // it is only re-enabled here, once a playable URL exists.
                            btn_savedrafts.setClickable(true);
                            showToast("上传成功");
                            DialogManager.dimissDialog();
                        }
                    } catch (NullPointerException e) {
                        aliyunloadVideo(vid);

                    }
                }
            }

            @Override
            public void onFailure(Call<UploadAlVideoResult> call, Throwable t) {
            }
        });
    }

    /**
     * Stores the security token, key id and key secret from the reply on uploadUtils for later
     * video uploads; a non-zero flag only shows a toast.
     */
    private void getsyt() {
        GetstsParams params = new GetstsParams();
        params.set_t(getToken());
        ReleaseReposition r = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        r.getsts(params).enqueue(new Callback<GetstsResult>() {
            @Override
            public void onResponse(Call<GetstsResult> call, Response<GetstsResult> response) {
                GetstsResult body = response.body();
                if (body.getFlag() == 0) {
                    GetstsResult.DataBean data = body.getData();
                    GetstsResult.DataBean.CredentialsBean bean = data.getCredentials();
                    uploadUtils.setSecurityToken(bean.getSecurityToken());//阿里云阿里云Token
                    uploadUtils.setAccessKeyId(bean.getAccessKeyId());
                    uploadUtils.setAccessKeySecret(bean.getAccessKeySecret());
                } else {
                    showToast("系统错误");
                }
            }

            @Override
            public void onFailure(Call<GetstsResult> call, Throwable t) {
            }
        });
    }

    /**
     * Applies draft data only when draft_time is set. It overwrites location, content, title,
     * tags, type, privileges and media, and keeps the draft id in editid so release and addDraft
     * update that draft.
     */
    private void setEditData() {
        if (draft_time != null) {
            infoBean.setProvinceCode(databean.getProvince());
            infoBean.setLatitude(databean.getLat());
            infoBean.setLongitude(databean.getLng());
            infoBean.setAddress(databean.getAddress());
            // The draft's address text also becomes poiName, because release and addDraft send
            // poiName as the address.
            infoBean.setPoiName(databean.getAddress());
            tvAddress.setText(databean.getAddress());
            infoBean.setCityCode(databean.getCity());
            infoBean.setDistrictCode(databean.getArea());
            editid = databean.getId();
            etPublishAnnouncement.setText(databean.getContent());
            // Seeding Privilegelist keeps the draft's privileges when no map is restored, since
            // release only rebuilds the list when map exists or the list is empty.
            Privilegelist.addAll(databean.getPrivilege());
            et_publish_title.setText(databean.getTitle());
            tags = databean.getTags();
            releasetype = databean.getType();
            videopath = databean.getVideo();
            coverURL = databean.getVideo_img();
            // Url type "1" marks an image draft. Its images are downloaded back to local files
            // because every publish or save re-uploads from alllist.
            if (databean.getUrl_type().equals("1")) {//说明是图
                type = PhotoSelectActivity.IMAGE_TYPE;
                List<DraftListResult.DataBean.ListBean.ImagesBean> images = databean.getImages();
                if (images.size() != 0) {
                    DialogManager.showLoading(this);
                    downloadImages(images, 0);
                }
            } else {//视频
                // For a video draft the grid shows the remote cover while alllist holds the remote
                // video URL, so the draft passes the "has media" check without any new upload.
                List<String> list = new ArrayList<>();
                list.add(coverURL);//设置封面图
                alllist.add(videopath);
                viewAdapter.addData(list);
                type = PhotoSelectActivity.VIDEO_TYPE;
                viewAdapter.setSelecetype(type);
            }
            labelId = databean.getTags_id();
            tv_choose_label.setText(tags);
            tv_choose_label.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * 下载所有图片保存到集合
     *
     * @param list
     */
    private void downloadImages(final List<DraftListResult.DataBean.ListBean.ImagesBean> list, final int count) {
        // Downloads images strictly one after another: each callback saves its image and only then
        // requests the next index. For three images the counts run 0, 1, 2, and after index 2 the
        // full alllist goes to the adapter and the dialog closes.
        Glide.with(this).load(list.get(count).getS()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化一个流对象
                // The bitmap is re-encoded as PNG in memory and then written to a new file named
                // after the current millisecond.
                resource.compress(Bitmap.CompressFormat.PNG, 100, bos);//把bitmap100%高质量压缩 到 output对象里
                File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                String absolutePath = file.getAbsolutePath();
                try {
                    FileOutputStream stream = new FileOutputStream(absolutePath);
                    stream.write(bos.toByteArray(), 0, bos.toByteArray().length);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    // A failed write is only logged; the path is still added to alllist below.
                    e.printStackTrace();
                }
                alllist.add(absolutePath);
                if (list.size() - 1 != count) {
                    downloadImages(list, count + 1);
                } else {
                    DialogManager.dimissDialog();
                    viewAdapter.addData(alllist);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed image is skipped, so the rest still load and the dialog still closes.
                if (list.size() - 1 != count) {
                    downloadImages(list, count + 1);
                } else {
                    DialogManager.dimissDialog();
                    viewAdapter.addData(alllist);
                }
            }
        });
    }


    /**
     * 初始化图片选择列表
     */
    private void initRecycler() {
        // The stored "flag" tells the album picker whether video may be chosen. It is true while
        // nothing is selected, set false once images are added, and reset to true when the grid
        // empties.
        Remember.putBoolean("flag", true);
        viewAdapter = new MyViewAdapter(this);
        // Three columns per row; the adapter supplies the trailing add cell.
        addCertificatePhotos.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        addCertificatePhotos.setAdapter(viewAdapter);
        viewAdapter.setOnClickLisener(new OnClickListener() {
            @Override
            public void onClick(final int position) {
                if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                    // In image mode the last cell is the add cell and opens the source sheet. When
                    // the adapter holds 10 items that last cell is treated as an image and opened
                    // in the editor instead.
                    if (position == viewAdapter.getItemCount() - 1) {
                        if (viewAdapter.getItemCount() == 10) {
                            Intent intent = new Intent(UserReleaseActivity.this, TutuEditActivity.class);
                            intent.putExtra("path", alllist.get(position));
                            intent.putExtra("position", position);
                            startActivityForResult(intent, DELETE_PHOTO);
                        } else {
                            changeStorePicture(position);
                        }
                    } else {
                        Intent intent = new Intent(UserReleaseActivity.this, TutuEditActivity.class);
                        intent.putExtra("path", alllist.get(position));
                        intent.putExtra("position", position);
                        startActivityForResult(intent, DELETE_PHOTO);
                    }
                } else {
                    // Video mode always opens the video editor with the local path; its result
                    // comes back under request code 2457 and replaces the video.
                    Intent intent = new Intent(UserReleaseActivity.this, EditVideoActivity.class);
                    intent.putExtra("videoPath", videoBendiPath);
                    startActivityForResult(intent, 2457);
                }
            }
        });

        viewAdapter.setOnClickCloseListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Removes the item from alllist, the adapter and imaglist at the same index.
                // imaglist can be shorter or empty before an upload, so an out-of-range removal
                // there is ignored.
                alllist.remove(position);
                viewAdapter.removePosition(position);
                try {
                    imaglist.remove(position);
                } catch (IndexOutOfBoundsException e) {

                }
                // With nothing left, the screen returns to image mode, the picker may offer video
                // again, and the sheet's video option is shown.
                if (alllist.size() == 0) {
                    type = PhotoSelectActivity.IMAGE_TYPE;
                    Remember.putBoolean("flag", true);
                    ActionSheet.VisibleVideo();
                }
            }
        });
    }

    private void changeStorePicture(int position) {
        // Sheet button 100 records video and 200 takes a photo, both only after the camera
        // permission check. Button 150 opens the album picker. If the permission is denied, a
        // dialog offers to open the system settings.
        ActionSheet.showSheet_r(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 100:
                        PrivilegeManagementUtils.setCameraJurisdiction(UserReleaseActivity.this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
                            @Override
                            public void notOpen() {
                                AgreementDialog.positionxjOpeningShow(UserReleaseActivity.this, new OnFloatingLayerClickLisenter() {
                                    @Override
                                    public void onOkClick() {
                                        new StartSettingUtils(UserReleaseActivity.this).gotoMiuiPermission();
                                    }
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            @Override
                            public void alreadyOpen() {
                                recordVideo();
                            }
                        });
                        break;
                    case 150:
                        chooseAddImages();
                        break;
                    case 200:
                        PrivilegeManagementUtils.setCameraJurisdiction(UserReleaseActivity.this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
                            @Override
                            public void notOpen() {
                                AgreementDialog.positionxjOpeningShow(UserReleaseActivity.this, new OnFloatingLayerClickLisenter() {
                                    @Override
                                    public void onOkClick() {
                                        new StartSettingUtils(UserReleaseActivity.this).gotoMiuiPermission();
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
                }
            }
        }, null);

    }


    /**
     * 打开相册选择对应的图片
     */
    private void chooseAddImages() {
        // Both permission outcomes open the picker in the same way. The limit is 9 minus the items
        // already chosen, so with 4 images the picker allows 5 more.
        PrivilegeManagementUtils.setSDJurisdiction(this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
            @Override
            public void notOpen() {
                Intent intent = new Intent(UserReleaseActivity.this, PhotoSelectActivity.class);
                intent.putExtra(PhotoSelectActivity.IMAGE_NUM, 9 - alllist.size());
                boolean flag = Remember.getBoolean("flag", true);
                intent.putExtra("isselectionVideo", flag);
                startActivityForResult(intent, PICK_PHOTO);
            }
            @Override
            public void alreadyOpen() {
                Intent intent = new Intent(UserReleaseActivity.this, PhotoSelectActivity.class);
                intent.putExtra(PhotoSelectActivity.IMAGE_NUM, 9 - alllist.size());
                boolean flag = Remember.getBoolean("flag", true);
                intent.putExtra("isselectionVideo", flag);
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // The generated name is kept in tempName; the camera screen returns its own path in the
        // "path" extra.
        tempName = "radish_publish_" + System.currentTimeMillis() + ".png";
        Intent intent = new Intent(this, TutuActivity.class);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        Intent intent = new Intent(this, VideoRecordingActivity.class);
        startActivityForResult(intent, REQUEST_VIDEO_RECORDING_CODE);
    }

    @Override
    public void loadData() {

    }


    @OnClick({R.id.tv_allQX, R.id.ll_address, R.id.btn_addlabel, R.id.tv_eleast, R.id.btn_draft, R.id.btn_openvip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaving asks about a draft only when every required field is filled (in ad mode
            // title, media and content; otherwise media and content); if any is empty the screen
            // closes at once. Dismissing the prompt also closes the screen.
            case R.id.tv_allQX:
                if (Advertisement != null) {
                    if (et_publish_title.getText().toString().equals("")
                            || alllist.size() == 0
                            || etPublishAnnouncement.getText().toString().equals("")
                            ) {
                        finish();
                        return;
                    }
                } else {
                    if (alllist.size() == 0
                            || etPublishAnnouncement.getText().toString().equals("")
                            ) {
                        finish();
                        return;
                    }
                }
                AgreementDialog.addDraftShow(this, new OnFloatingLayerClickLisenter() {
                    @Override
                    public void onOkClick() {
                        // Same draft path as the save-draft button: images are uploaded first with
                        // loadtype "1", while video goes straight to addDraft("2").
                        if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                            if (alllist.size() == 0) {
                                addDraft("1");
                            } else {
                                DialogManager.showLoading(UserReleaseActivity.this);
                                loadtype = "1";
                                imaglist.clear();
                                uploadImages(alllist, 0);
                            }
                        } else {
                            addDraft("2");
                        }
                    }
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
                break;
            // Publish is disabled after validation passes, and is re-enabled by release's
            // callbacks or an upload error. This prevents a second tap from starting a parallel
            // upload.
            case R.id.tv_eleast:
                if (releasetype.equals("3") && et_publish_title.getText().toString().equals("")) {//广告标题
                    showToast("请输入广告标题");
                } else if (!releasetype.equals("3") && etPublishAnnouncement.getText().toString().trim().equals("")) {
                    showToast("请输入内容");
                } else if (videopath == null && alllist.size() == 0) {//都为空时说明 没添加图片
                    showToast("至少选择一张图片或者一段视频");
                } else if (labelId == null) {//为空时说明 没选择标签
                    showToast("请至少选择一个标签");
                } else {
                    tv_eleast.setClickable(false);
                    if (type == PhotoSelectActivity.IMAGE_TYPE) {//图片压缩上传
                        //开始上传图片
                        if (alllist.size() != 0) {
                            imaglist.clear();
                            DialogManager.showLoading(UserReleaseActivity.this);
                            uploadImages(alllist, 0);
                        }
                    } else {
                        DialogManager.setMsg("正在发布");
                        // A video was uploaded and transcoded when chosen, so publishing sends
                        // videopath and coverURL directly with url type "2".
                        release("2");
                    }
                }
                break;
            case R.id.btn_draft:
                startActivity(new Intent(UserReleaseActivity.this, DraftListActivity.class));
                break;
            case R.id.ll_address:
                // In ad mode the location row does nothing; otherwise the current location is
                // passed in and the result arrives under REQUEST_CHOOSE_LOCATION_CODE.
                if (Advertisement == null) {//广告的时候无法选择地址
                    Intent intent = new Intent(UserReleaseActivity.this, ChooseLocationActivity.class);
                    intent.putExtra("cityName", infoBean.getCityName());
                    intent.putExtra("cityCode", infoBean.getCityCode());
                    intent.putExtra("address", infoBean.getAddress());
                    intent.putExtra("poiName", infoBean.getPoiName());
                    intent.putExtra("lon", infoBean.getLongitude());
                    intent.putExtra("lat", infoBean.getLatitude());
                    startActivityForResult(intent, REQUEST_CHOOSE_LOCATION_CODE);
                }
                break;
            case R.id.btn_addlabel://选择标签
                startActivityForResult(new Intent(this, ChooseLabelActivity.class), REQUEST_CHOOSE_LABEL_CODE);
                break;
            case R.id.btn_openvip:
                // After the first reply isClickVip is true, so this call shows the privilege popup
                // for members or opens the membership page for non-members.
                isOpenVip();
                //判断是否开通会员
                //如果开通展示特权并可供设置
                //如果未开通就展示开通界面
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result needs extras, so a cancelled screen that returns no Intent is
        // ignored here.
        if (data == null) {
            return;
        }
        // The photo path is appended and the adapter rebuilt from the whole list. The picker then
        // stops offering video and the sheet hides its video option, so images and video are never
        // mixed.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == Activity.RESULT_OK) {//从拍照页面的返回结果 里面带返回的数据
            String absolutePath = data.getStringExtra("path");
            Remember.putBoolean("flag", false);
            type = PhotoSelectActivity.IMAGE_TYPE;
            alllist.add(absolutePath);
            viewAdapter.clear();
            viewAdapter.addData(alllist);
            ActionSheet.GoneVideo();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_PHOTO) {//选择一组图片or视频
            Remember.putBoolean("flag", false);
           // The picker reports whether images or a video were chosen; list holds the paths and
           // size the matching byte sizes as strings, index for index.
           String t = data.getStringExtra(PhotoSelectActivity.TYPE);
            type=t;
            viewAdapter.setSelecetype(PhotoSelectActivity.IMAGE_TYPE);
            list = (List<String>) data.getSerializableExtra(PhotoSelectActivity.DATA);
            size = (List<String>) data.getSerializableExtra(PhotoSelectActivity.SIZE);
            if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                type = PhotoSelectActivity.IMAGE_TYPE;
                List<String> newlist = new ArrayList<>();
                imCompress(newlist);
                ActionSheet.GoneVideo();
            } else {
                // A chosen video disables save-draft until aliyunloadVideo finds the transcoded
                // URL.
                btn_savedrafts.setClickable(false);
                type = PhotoSelectActivity.VIDEO_TYPE;
                if (list != null && list.size() != 0) {
                    videoBendiPath = list.get(0);
                }

                // The video path is appended without clearing alllist; the picker's flag limits
                // video choice to an empty selection.
                alllist.addAll(list);
                viewAdapter.setSelecetype(PhotoSelectActivity.VIDEO_TYPE);
                viewAdapter.addData(list);
                // Glide decodes a frame of the video into a bitmap, which is saved as JPEG bytes
                // into a ".png" file and uploaded with the video as its cover. The upload starts
                // only after this frame is ready.
                Glide.with(this).load(list.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化一个流对象
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);//把bitmap100%高质量压缩 到 output对象里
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
                        uploadUtils.startUpLoad(list.get(0), absolutePath);
                    }
                });
            }
        }
        // The editor returns the edited file path and its position; the entry is replaced in place
        // and the grid is rebuilt and redrawn.
        if (requestCode == DELETE_PHOTO && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            String path = data.getStringExtra("path");
            alllist.set(position, path);//替换路径
            viewAdapter.clear();
            viewAdapter.addData(alllist);
            if (alllist.size() == 0) {
                type = PhotoSelectActivity.IMAGE_TYPE;
                Remember.putBoolean("flag", true);
                ActionSheet.VisibleVideo();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewAdapter.notifyDataSetChanged();
                    addCertificatePhotos.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
                    addCertificatePhotos.invalidate();//返回重绘
                }
            });
        }
        // A recording replaces everything in alllist with the one new video. Upload starts once
        // its cover frame is saved, as for a picked video.
        if (requestCode == REQUEST_VIDEO_RECORDING_CODE && resultCode == Activity.RESULT_OK) {
            btn_savedrafts.setClickable(false);
            type = PhotoSelectActivity.VIDEO_TYPE;
            final String videoPath = data.getStringExtra("videoPath");
            videoBendiPath = data.getStringExtra("videoPath");
            list = new ArrayList<>();
            list.add(videoPath);
            alllist.clear();
            alllist.addAll(list);
            viewAdapter.setSelecetype(PhotoSelectActivity.VIDEO_TYPE);
            viewAdapter.addData(list);
            Glide.with(this).load(list.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化一个流对象
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);//把bitmap100%高质量压缩 到 output对象里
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
                    uploadUtils.startUpLoad(videoPath, absolutePath);
                }
            });
        }
        // Result of the video editor opened from the grid; the edited video replaces the old one
        // in the list, the adapter and the upload, and a new upload begins.
        if (resultCode == Activity.RESULT_OK && requestCode == 2457) {
            type = PhotoSelectActivity.VIDEO_TYPE;
            final String videoPath = data.getStringExtra("completeVideoPath");
            videoBendiPath = data.getStringExtra("completeVideoPath");
            list = new ArrayList<>();
            list.add(videoPath);
            alllist.clear();
            alllist.addAll(list);
            viewAdapter.clear();
            viewAdapter.setSelecetype(PhotoSelectActivity.VIDEO_TYPE);
            viewAdapter.addData(list);
            Glide.with(this).load(list.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化一个流对象
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);//把bitmap100%高质量压缩 到 output对象里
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
                    uploadUtils.startUpLoad(videoPath, absolutePath);
                }
            });
        }
        // labelId is what passes the "label chosen" check; the label text is later sent as tags
        // for new posts and drafts.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHOOSE_LABEL_CODE) {//设置获取标签
            String label = data.getStringExtra("label");
            labelId = data.getStringExtra("labelId");
            tv_choose_label.setText(label);
            tv_choose_label.setTextColor(UserReleaseActivity.this.getResources().getColor(R.color.text_black));
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHOOSE_LOCATION_CODE) {
            // All values come back as strings. The chosen place name also becomes the address row
            // text and the address sent by release and addDraft, because both send poiName.
            String longitude = data.getStringExtra("lon");
            String latitude = data.getStringExtra("lat");
            String currentProvinceCode = data.getStringExtra("provinceCode");
            String currentCityCode = data.getStringExtra("cityCode");
            String currentAreaCode = data.getStringExtra("areaCode");
            String poiName = data.getStringExtra("poiName");
            infoBean.setProvinceCode(currentProvinceCode);
            infoBean.setLatitude(latitude);
            infoBean.setLongitude(longitude);
            infoBean.setPoiName(poiName);
            infoBean.setCityCode(currentCityCode);
            infoBean.setDistrictCode(currentAreaCode);
            tvAddress.setText(poiName);
        }
    }

    /**
     * 压缩图片
     *
     * @param newlist
     */
    private void imCompress(List<String> newlist) {
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            String s1 = size.get(i);
            // Long.parseLong runs on the size string in each branch test; the result is not
            // reused.
            if (Long.parseLong(s1) <= 1048576) {//判断大小
                newlist.add(s);
            } else if (Long.parseLong(s1) > 1048576 && Long.parseLong(s1) < 5242880) {//小于5M
                Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(s, 500, 500);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化一个流对象
                try {
                    // If decoding returns no bitmap, the call here throws, the outer catch shows
                    // the damaged-image toast, and that image is skipped.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//把bitmap100%高质量压缩 到 output对象里
                    // JPEG bytes are written under a ".png" name made from the current
                    // millisecond; only a successful write adds the new path.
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
            } else if (Long.parseLong(s1) > 5242880 && Long.parseLong(s1) < 10485760) {//大于5M小于10M
                Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(s, 300, 300);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化一个流对象
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//把bitmap100%高质量压缩 到 output对象里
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
                Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(s, 200, 200);//大于10M
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化一个流对象
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//把bitmap100%高质量压缩 到 output对象里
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
        // Only images that were kept or re-encoded are appended, so skipped ones leave no gap
        // between alllist and the adapter.
        alllist.addAll(newlist);
        viewAdapter.addData(newlist);
    }

    /**
     * "1" routes the end of uploadImages to addDraft; "" routes it to release. addDraft's
     * callbacks reset it to "".
     */
    String loadtype = ""; //1是保存草稿 ""是发布

    /**
     * 上传图片
     */
    private void uploadImages(final List<String> filepathlist, final int count) {
        DialogManager.setMsg("正在上传" + (count + 1) + "张图片");
        build.upLoad(filepathlist.get(count), getToken(), new UpLoadImageManager.UpLoadImageCallBack() {
            @Override
            public void onAvatarSuccess(String filepath, String linkpath) {

            }

            @Override
            public void onImagesSuccess(String filepath, UpLoadImageManager.ImagesBean linkpath) {
                HashMap<String, String> map = new HashMap<>();
                // Each image is stored as a map holding the s, m and b links the server returned,
                // which is the format release and addDraft send.
                map.put("s", linkpath.getS());
                map.put("m", linkpath.getM());
                map.put("b", linkpath.getB());
                imaglist.add(map);
                if (count != filepathlist.size() - 1) {
                    uploadImages(filepathlist, count + 1);
                } else {
                    if (loadtype.equals("")) {
                        DialogManager.setMsg("正在发布");
                        // Both branches pick the url type the same way: an edited draft keeps its
                        // own url type, otherwise it is "1" for images and "2" for video.
                        if (Advertisement!=null) {
                            if (draft_time!=null) {
                                UserReleaseActivity.this.release(databean.getUrl_type());
                            } else {
                                if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                                    release("1");
                                } else {
                                    release("2");
                                }
                            }
                        } else {
                            if (draft_time!=null) {
                                UserReleaseActivity.this.release(databean.getUrl_type());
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
                        addDraft("1");//保存到草稿箱
                    }
                }
            }

            @Override
            public void onError() {
                // Any failed upload stops the chain; files after it are not sent, and imaglist
                // keeps the links gathered so far until the next run clears it.
                DialogManager.dimissDialog();
                tv_eleast.setClickable(true);
            }
        });
    }

    /**
     * 发布动态
     */
    private void release(String url_type) {
        // Gathers the text fields, location, uploaded images and type. The privilege list, tags,
        // video links and draft id are added below, depending on mode and on whether a draft is
        // being edited.
        final UserReleaseparams releaseparams = new UserReleaseparams();
        releaseparams.set_t(getToken());
        releaseparams.setTitle(et_publish_title.getText().toString());
        releaseparams.setAddress(infoBean.getPoiName());
        releaseparams.setArea(infoBean.getDistrictCode());
        releaseparams.setCity(infoBean.getCityCode());
        releaseparams.setContent(etPublishAnnouncement.getText().toString());
        releaseparams.setImages(imaglist);
        releaseparams.setLat(infoBean.getLatitude());
        releaseparams.setLng(infoBean.getLongitude());
        releaseparams.setType(releasetype);
        // Privileges are rebuilt only for a confirmed member, that is isClickVips for posts and
        // shopIscLICKVips for ads. A member with no draft privileges and no map gets the default
        // map, where every option is on. Otherwise Privilegelist is sent unchanged.
        if (Advertisement == null) { //非广告页面 权限扣取是显示会员特权的
            if (isClickVips.equals("1")) {
                if (Privilegelist.size()==0 && map==null) {
                    map = new HashMap<>();
                    map.put(0, 1);
                    map.put(1, 2);
                }
                if (map != null) {
                    Privilegelist.clear();
                    // Collects the map's values in key order, skipping -1. For example {0:1, 1:-1}
                    // gives ["1"], and the post default {0:1, 1:2} gives ["1", "2"].
                    for (int i = 0; i < map.size(); i++) {
                        Integer integer = map.get(i);
                        if (integer != -1) {
                            Privilegelist.add("" + map.get(i));
                        }
                    }
                }
            }
        } else {//广告和商家权限显示有关
            if (shopIscLICKVips.equals("1")) {
                if (Privilegelist.size() == 0  && map==null) {
                    map = new HashMap<>();
                    map.put(0, 1);
                    map.put(1, 2);
                    map.put(2, 3);
                }
                if (map != null) {
                    Privilegelist.clear();
                    for (int i = 0; i < map.size(); i++) {
                        Integer integer = map.get(i);
                        if (integer != -1) {
                            Privilegelist.add("" + map.get(i));
                        }
                    }
                }
            }
        }
        releaseparams.setPrivilege(Privilegelist);
        releaseparams.setUrl_type(url_type);
        releaseparams.setProvince(infoBean.getProvinceCode());
        // An edited draft resends its stored tags, the current labelId and its draft_time. A new
        // post sends the label text shown on screen when a label is set.
        if (draft_time != null) {
            releaseparams.setTags(tags);
            releaseparams.setTags_id(labelId);
            releaseparams.setDraft_time(draft_time);
        } else {
            if (labelId != null) {
                releaseparams.setTags_id(labelId);
                releaseparams.setTags(tv_choose_label.getText().toString());
            }
        }
        //设置视频的url
        if (videopath != null) {
            releaseparams.setVideo(videopath);
        }
        if (coverURL != null) {
            releaseparams.setVideo_img(coverURL);
        }
        if (editid != null) {
            releaseparams.setId(editid);
        }
        ReleaseReposition r = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        r.userrelease(releaseparams).enqueue(new Callback<UserReleaseResult>() {
            @Override
            public void onResponse(Call<UserReleaseResult> call, Response<UserReleaseResult> response) {
                // The dialog is closed and publish re-enabled before the flag is checked, so the
                // button works again after a server rejection too.
                UserReleaseResult body = response.body();
                DialogManager.dimissDialog();
                tv_eleast.setClickable(true);
                if (body.getFlag().equals("0")) {
                    Log.e("sssssssssssssssssss", body.getData().getIs_show());
                    // An is_show of "0" means the post is live at once. Any other value means it
                    // replaces an earlier showing post for show_time hours: users confirm in a
                    // dialog, while ads get a toast before the screen closes.
                    if (body.getData().getIs_show().equals("0")) {
                        showToast("发布成功");
                        ActionSheet.VisibleVideo();
                        // Posting RefreshIndexDataEvent lets subscribers reload their lists;
                        // DraftListActivity is passed to finishActivity so the draft list does not
                        // stay behind this screen.
                        EventBus.getDefault().post(new RefreshIndexDataEvent());
                        finishActivity(DraftListActivity.class);
                        finish();
                    } else {
                        if (Advertisement == null) {
                            try {
                                AgreementDialog.releaseShow(UserReleaseActivity.this, body.getData().getShow_time(), new OnFloatingLayerClickLisenter() {
                                    @Override
                                    public void onOkClick() {
                                        showToast("发布成功");
                                        ActionSheet.VisibleVideo();
                                        EventBus.getDefault().post(new RefreshIndexDataEvent());
                                        finishActivity(DraftListActivity.class);
                                        finish();
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            } catch (NullPointerException e) {
                                showToast("发布成功");
                                ActionSheet.VisibleVideo();
                                EventBus.getDefault().post(new RefreshIndexDataEvent());
                                finishActivity(DraftListActivity.class);
                                finish();
                            }
                        } else {
                            showToast("您即将发布的动态将替换上一条展示动态，新动态将展示" + body.getData().getShow_time() + "小时");
                            ActionSheet.VisibleVideo();
                            EventBus.getDefault().post(new RefreshIndexDataEvent());
                            finishActivity(DraftListActivity.class);
                            finish();
                        }
                    }
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserReleaseResult> call, Throwable t) {
                DialogManager.dimissDialog();
                tv_eleast.setClickable(true);
            }
        });
    }

    /**
     * 保存草稿箱
     */
    private void addDraft(String url_type) {
        AddDraftParams params = new AddDraftParams();
        params.set_t(getToken());
        params.setAddress(infoBean.getPoiName());
        params.setArea(infoBean.getDistrictCode());
        params.setCity(infoBean.getCityCode());
        params.setProvince(infoBean.getProvinceCode());
        if (draft_time != null) {
            params.setDraft_time(draft_time);
        } else {
            params.setDraft_time("");
        }
        if (editid != null) {
            params.setId(editid);
        }
        params.setContent(etPublishAnnouncement.getText().toString());
        params.setLat(infoBean.getLatitude());
        params.setLng(infoBean.getLongitude());
        // An image draft sends only imaglist, which the calling flow has just filled by uploading.
        // A video draft sends the video and cover links and no images.
        if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
            params.setImages(imaglist);
        } else {
            params.setVideo(videopath);
            params.setVideo_img(coverURL);
        }
        if (Advertisement == null) { //非广告页面 权限扣取是显示会员特权的
            if (isClickVips.equals("1")) {
                if (Privilegelist.size()==0 && map==null) {
                    map = new HashMap<>();
                    map.put(0, 1);
                    map.put(1, 2);
                }
                if (map != null) {
                    Privilegelist.clear();
                    for (int i = 0; i < map.size(); i++) {
                        Integer integer = map.get(i);
                        if (integer != -1) {
                            Privilegelist.add("" + map.get(i));
                        }
                    }
                }
            }
        } else {//广告和商家权限显示有关
            if (shopIscLICKVips.equals("1")) {
                if (Privilegelist.size() == 0  && map==null) {
                    map = new HashMap<>();
                    map.put(0, 1);
                    map.put(1, 2);
                    map.put(2, 3);
                }
                if (map != null) {
                    Privilegelist.clear();
                    for (int i = 0; i < map.size(); i++) {
                        Integer integer = map.get(i);
                        if (integer != -1) {
                            Privilegelist.add("" + map.get(i));
                        }
                    }
                }
            }
        }
        params.setPrivilege(Privilegelist);
        params.setTitle(et_publish_title.getText().toString());
        // A missing label stops the save here with a toast. The dialog is closed in case an upload
        // run opened it.
        if (labelId == null) {
            showToast("至少选择一个标签");
            DialogManager.dimissDialog();
        } else {
            params.setTags(tv_choose_label.getText().toString());
            params.setTags_id(labelId);
            if (Advertisement != null) {
                params.setType("3");
            } else {
                params.setType(releasetype);
            }
            params.setUrl_type(url_type);
            ReleaseReposition t = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
            t.addDraft(params).enqueue(new Callback<AddDraftResult>() {
                @Override
                public void onResponse(Call<AddDraftResult> call, Response<AddDraftResult> response) {
                    AddDraftResult body = response.body();
                    DialogManager.dimissDialog();
                    if (body.getFlag().equals("0")) {
                        showToast("保存成功");
                        finish();
                        loadtype = "";
                    } else {
                        showToast("保存失败");
                        loadtype = "";
                    }
                }

                @Override
                public void onFailure(Call<AddDraftResult> call, Throwable t) {
                    showToast("请检查网络");
                    loadtype = "";
                    DialogManager.dimissDialog();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //退出前询问是否保存草稿
        }
        return false;
    }

    /**
     * isExit starts false, so the draft prompt runs under the same conditions as the cancel button
     * in onViewClicked.
     */
    private void exitBy2Click() {
        if (!isExit) {
            if (Advertisement != null) {
                if (et_publish_title.getText().toString().equals("")
                        || alllist.size() == 0
                        || etPublishAnnouncement.getText().toString().equals("")
                        ) {
                    finish();
                    return;
                }
            } else {
                if (alllist.size() == 0
                        || etPublishAnnouncement.getText().toString().equals("")
                        ) {
                    finish();
                    return;
                }
            }
            AgreementDialog.addDraftShow(this, new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    if (type.equals(PhotoSelectActivity.IMAGE_TYPE)) {
                        if (alllist.size() == 0) {
                            addDraft("1");
                        } else {
                            DialogManager.showLoading(UserReleaseActivity.this);
                            loadtype = "1";
                            imaglist.clear();
                            uploadImages(alllist, 0);
                        }
                    } else {
                        addDraft("2");
                    }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionSheet.VisibleVideo();
    }

    /**
     * Stays false until the first isOpenVip reply, which makes that first, automatic call load
     * membership silently. Any reply, even one without a body, sets it true.
     */
    boolean isClickVip = false;
    /**
     * Set to "1" when the user (isClickVips) or shop (shopIscLICKVips) is a confirmed member;
     * release and addDraft rebuild privileges only then.
     */
    private String isClickVips = "0";
    private  String shopIscLICKVips = "0";

    /**
     * Fetches membership for both the user and the shop, then acts on the one matching the mode.
     * On the silent first call it sets the status text, restores the saved map and applies it with
     * tequan. On later calls it shows the privilege popup for a member, or opens the membership
     * page otherwise.
     */
    private void isOpenVip() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getVipUserInfo(params).enqueue(new Callback<VipUserInfoResult>() {
            @Override
            public void onResponse(Call<VipUserInfoResult> call, Response<VipUserInfoResult> response) {
                VipUserInfoResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        VipUserInfoResult.DataBean result = body.getData();//获取会员状态
                        if (isClickVip) {
                            if (Advertisement == null) { //非广告页面 权限扣取是显示会员特权的
                                if (result.getPass().getIs_vip() != null && result.getPass().getIs_vip().equals("1")) {
                                    isClickVips = "1";
                                    tv_vipstatus.setText("已开通");
                                    tv_vipstatus.setTextColor(getResources().getColor(R.color.lvse));
                                    // Each choice in the popup copies its map into map, refreshes
                                    // the icons and saves the map under the user key so the next
                                    // silent load restores it; the shop popup below uses its own
                                    // key.
                                    popWindow = new PrivilegeReleasePopWindow(UserReleaseActivity.this, UserReleaseActivity.this, "0", new OnClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            map = popWindow.getMap();
                                            tequan();
                                            VipUtils.saveMap(map, "isuservipopen");
                                        }
                                    });
                                    popWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } else {
                                    if (isClickVip) {
                                        startActivity(new Intent(UserReleaseActivity.this, VipPrivilegeActivity.class));
                                    }
                                    tv_vipstatus.setText("未开通");
                                    tv_vipstatus.setTextColor(getResources().getColor(R.color.gray));
                                }
                            } else {//广告和商家权限显示有关
                                if (result.getShop().getIs_vip() != null && result.getShop().getIs_vip().equals("1")) {
                                    tv_vipstatus.setText("已开通");
                                    shopIscLICKVips="1";
                                    tv_vipstatus.setTextColor(getResources().getColor(R.color.lvse));
                                    popWindow = new PrivilegeReleasePopWindow(UserReleaseActivity.this, UserReleaseActivity.this, "", new OnClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            map = popWindow.getMap();
                                            tequan();
                                            VipUtils.saveMap(map, "isshopvipopen");
                                        }
                                    });
                                    popWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                                } else {
                                    if (isClickVip) {
                                        startActivity(new Intent(UserReleaseActivity.this, VipPrivilegeActivity.class));
                                    }
                                    tv_vipstatus.setText("未开通");
                                    tv_vipstatus.setTextColor(getResources().getColor(R.color.gray));
                                }
                            }
                        } else {
                            if (Advertisement == null) { //非广告页面 权限扣取是显示会员特权的
                                if (result.getPass().getIs_vip() != null && result.getPass().getIs_vip().equals("1")) {
                                    isClickVips = "1";
                                    tv_vipstatus.setText("已开通");
                                    tv_vipstatus.setTextColor(getResources().getColor(R.color.lvse));
                                    // The saved map can be null or empty; tequan then leaves the
                                    // icons alone or shows the status text.
                                    map = VipUtils.getMap("isuservipopen");
                                } else {
                                    tv_vipstatus.setText("未开通");
                                    tv_vipstatus.setTextColor(getResources().getColor(R.color.gray));
                                }
                            } else {//广告和商家权限显示有关
                                if (result.getShop().getIs_vip() != null && result.getShop().getIs_vip().equals("1")) {
                                    tv_vipstatus.setText("已开通");
                                    shopIscLICKVips="1";
                                    tv_vipstatus.setTextColor(getResources().getColor(R.color.lvse));
                                    map = VipUtils.getMap("isshopvipopen");
                                } else {
                                    tv_vipstatus.setText("未开通");
                                    tv_vipstatus.setTextColor(getResources().getColor(R.color.gray));
                                }
                            }
                            tequan();
                        }
                    } else {
                        showToast(body.getMsg());
                    }
                }
                isClickVip = true;
            }

            @Override
            public void onFailure(Call<VipUserInfoResult> call, Throwable t) {
            }
        });
    }

    /**
     * 设置展示权限
     */
    private void tequan() {
        if (map != null) {
            if (Advertisement == null) {//动态
                if (map.size() == 0) {
                    tv_vipstatus.setVisibility(View.VISIBLE);
                } else {
                    tv_vipstatus.setVisibility(View.GONE);
                    // Integer values are unboxed for the comparison, so keys 0 and 1 are expected
                    // to exist in a non-empty map.
                    Integer i1 = map.get(0);
                    if (i1 == 1) {
                        ivPhone.setVisibility(View.VISIBLE);
                    } else {
                        ivPhone.setVisibility(View.GONE);
                    }
                    Integer i2 = map.get(1);
                    if (i2 == 2) {
                        ivChat.setVisibility(View.VISIBLE);
                    } else {
                        ivChat.setVisibility(View.GONE);
                    }
                }
            } else {
                if (map.size() == 0) {
                    tv_vipstatus.setVisibility(View.VISIBLE);
                } else {
                    tv_vipstatus.setVisibility(View.GONE);
                    Integer i1 = map.get(0);
                    if (i1 == 1) {
                        ivPhone.setVisibility(View.VISIBLE);
                    } else {
                        ivPhone.setVisibility(View.GONE);
                    }
                    Integer i2 = map.get(1);
                    if (i2 == 2) {
                        ivChat.setVisibility(View.VISIBLE);
                    } else {
                        ivChat.setVisibility(View.GONE);
                    }
                    Integer i3 = map.get(2);
                    if (i3 == 3) {
                        ivDh.setVisibility(View.VISIBLE);
                    } else {
                        ivDh.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
