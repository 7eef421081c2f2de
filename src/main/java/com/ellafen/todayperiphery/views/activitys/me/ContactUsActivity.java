/*
 * Runs a feedback form where the user types content and an optional phone number, picks one of two
 * feedback types and attaches up to nine photos. Picked photos go through mHandler, which shrinks
 * and recompresses each one into a new file and adds the paths to bendiimag and the grid adapter.
 * The previewer can return a trimmed list that replaces both. On submit, uploadImages sends the
 * paths one at a time and collects the returned link maps in loadimag. Only after the last upload
 * does it call create to post the form, and the submit view stays disabled until a failure
 * re-enables it.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.tool.PictureCompressionUtils;
import com.ellafen.myutils.tool.photopicker.PhotoPickerActivity;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.CreateParams;
import com.ellafen.todayperiphery.domain.result.CreateResult;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.UpLoadImageManager;
import com.ellafen.todayperiphery.utils.photopicker.PhotoPagerActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;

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

public class ContactUsActivity extends CustomBaseActivity {
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ed_inputPhone)
    ContainsEmojiEditText edInputPhone;
    @BindView(R.id.ed_content)
    ContainsEmojiEditText edContent;
    @BindView(R.id.btn_callPhone)
    TextView btnCallPhone;
    @BindView(R.id.btn_shangwu)
    TextView btnShangwu;
    @BindView(R.id.btn_feedback)
    TextView btnFeedback;

    private ContactUsAdapter adapter;
    /**
     * Request code for the photo previewer, whose result carries the photos left after deletions.
     */
    private int DELETE_PHOTO = 256;    //删除图片
    private static final int PICK_PHOTO = 1;//选取图片
    /**
     * Local paths of the compressed photos, kept in the same order as the adapter items, so a
     * position means the same photo in both.
     */
    private ArrayList<String> bendiimag = new ArrayList<>();
    /**
     * Uploader created in initViews; uploadImages needs it set before it runs.
     */
    private UpLoadImageManager.Build build;
    /**
     * Created on the main thread, so picked photos are compressed on the UI thread. what 0 carries
     * the picked paths, and what 2 only dismisses the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ArrayList<String> newlist = new ArrayList<>();
                    ArrayList<String> result = (ArrayList<String>) msg.obj;
                    for (int i = 0; i < result.size(); i++) {
                        // Each image is decoded with sampling against 450 by 450 and then written
                        // as JPEG at quality 30.
                        Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(result.get(i), 450, 450);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                        // The file is named from the current time in milliseconds; the bytes are
                        // JPEG whatever the suffix says.
                        File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
                        String absolutePath = file.getAbsolutePath();
                        // A write failure only prints the stack trace, and that image is left out
                        // of newlist, so the result can be shorter than the picked list.
                        try (FileOutputStream outStream = new FileOutputStream(absolutePath)) {
                            outStream.write(bos.toByteArray(), 0, bos.toByteArray().length);
                            outStream.flush();
                            newlist.add(absolutePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    setImages2Local(newlist);
                    break;
                case 2:
                    DialogManager.dimissDialog();
                    break;
            }
        }
    };
    /**
     * Link maps returned by the uploader, one per uploaded photo with keys s, m and b, sent as the
     * images of the feedback.
     */
    private List<HashMap<String, String>> loadimag = new ArrayList<>();
    /**
     * Feedback type sent with the form: "1" for the btn_shangwu choice, which is the default, and
     * "2" for btn_feedback.
     */
    private String type="1";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_constactus;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("联系我们");
        build = UpLoadImageManager.init(this);
        initAdapter();
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the color of the submit view changes, grey for empty content and green
                // otherwise; it stays clickable either way.
                if (charSequence.length() == 0) {
                    right.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    right.setTextColor(getResources().getColor(R.color.lvse));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initAdapter() {

        adapter = new ContactUsAdapter(this);
        // Lays the photos out three to a row.
        mEasyRecylerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mEasyRecylerView.setAdapter(adapter);
        //监听添加 or 查看
        adapter.setOnClickLisener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping the last item opens the picker unless the adapter holds 10 items. In
                // that case, and for every other position, the photo previewer opens at that
                // position.
                if (position == adapter.getItemCount() - 1) {
                    if (adapter.getItemCount() == 10) {
                        imageBrower(position);
                    } else {
                        chooseAddImages();
                    }
                } else {
                    imageBrower(position);
                }
            }
        });
        //监听删除
        adapter.setOnClickCloseListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Both lists drop the same index, so they stay aligned.
                adapter.removePosition(position);
                bendiimag.remove(position);
            }
        });
    }

    /**
     * 调取相册，添加图片
     **/
    private void chooseAddImages() {
        // Limits the picker to the remaining slots; with 4 photos attached, maxNum is 9 - 4 = 5.
        int maxNum = 9 - bendiimag.size();
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.PHOTONUMBER, maxNum);
        startActivityForResult(intent, PICK_PHOTO);
    }

    /**
     * 查看图片
     */
    protected void imageBrower(int position) {
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        Bundle bundle = new Bundle();
        // Sends the whole list plus the tapped index, with deletion enabled in the previewer.
        bundle.putSerializable("photos", bendiimag);
        intent.putExtras(bundle);
        intent.putExtra("current_item", position);
        intent.putExtra("show_delete", true);
        startActivityForResult(intent, DELETE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent skips both branches, so a result without data changes nothing.
        if (data != null) {
            if (requestCode == PICK_PHOTO) {

                switch (resultCode) {

                    case RESULT_OK:
                        // Handed to mHandler as what 0, which compresses the paths and then calls
                        // setImages2Local.
                        ArrayList<String> result = data.getStringArrayListExtra("data");
                        Message message = new Message();
                        message.obj = result;
                        message.what = 0;
                        mHandler.sendMessage(message);

                        break;
                }
            }

            if (requestCode == DELETE_PHOTO) {
                switch (resultCode) {
                    case RESULT_OK:
                        // The returned list replaces both bendiimag and the adapter contents,
                        // keeping them in step after deletions in the previewer.
                        ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        adapter.clear();
                        bendiimag.clear();
                        bendiimag.addAll(result);
                        adapter.addData(result);
                        break;
                }
            }

        }
    }

    /**
     * Uploads filepathlist at index count, then calls itself with count + 1 from the success
     * callback, so the uploads run one after another. Example: three photos upload indices 0, 1
     * and 2, and only the reply for index 2 triggers create. filepathlist must not be empty.
     */
    private void uploadImages(final List<String> filepathlist, final int count) {
        // Clearing at the start of each run drops link maps left over from an earlier attempt that
        // failed partway.
        if (count == 0) {
            loadimag.clear();
        }
        // Shows the one-based number of the image being sent; count 0 shows 1.
        DialogManager.setMsg("正在上传"+(count+1)+"张图片");
        build.upLoad(filepathlist.get(count), getToken(), new UpLoadImageManager.UpLoadImageCallBack() {
            @Override
            public void onAvatarSuccess(String filepath, String linkpath) {

            }

            @Override
            public void onImagesSuccess(String filepath, UpLoadImageManager.ImagesBean linkpath) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s",linkpath.getS());
                map.put("m",linkpath.getM());
                map.put("b",linkpath.getB());

                loadimag.add(map);
                if (count != filepathlist.size() - 1) {
                    uploadImages(filepathlist, count + 1);
                } else {
                    DialogManager.setMsg("正在提交");
                    create();
                }
            }

            @Override
            public void onError() {
                // Any failed upload stops the chain. The dialog closes and submit becomes
                // clickable again for a retry.
                DialogManager.dimissDialog();
                right.setClickable(true);
            }
        });
    }

    /**
     * 添加本地图片并刷新列表
     **/
    private void setImages2Local(ArrayList<String> result) {
        // The check uses the count before adding; the limit that chooseAddImages gives the picker
        // keeps the total at nine or below.
        if (bendiimag.size() <= 9) {
            bendiimag.addAll(result);
            adapter.clear();
            // Rebuilds the adapter from the full list rather than appending, so the grid always
            // matches bendiimag.
            adapter.addData(bendiimag);
            mEasyRecylerView.setAdapter(adapter);
        } else {
            showToast("最多添加2张图片");
        }
    }

    @Override
    public void loadData() {
    }


    @OnClick({R.id.back, R.id.right, R.id.btn_shangwu, R.id.btn_feedback, R.id.btn_callPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                //提交 第一步是否有内容 if true next 上传图片
                if (edContent.getText().toString().equals("") && bendiimag.size() == 0 
                        && edInputPhone.getText().toString().equals("")) {
                    showToast("请输入反馈内容");
                } else {
                    // Disabled to block repeat submits. An upload error and each create failure
                    // path re-enable it, while success finishes the activity.
                    right.setClickable(false);
                    //上传图片
                    if (bendiimag.size() != 0) {
                        DialogManager.showLoading(this);
                        uploadImages(bendiimag, 0);
                    }else {
                        // Without photos, loadimag is cleared so no old link maps are sent, and
                        // the form is posted at once with no loading dialog.
                        loadimag.clear();
                        create();
                    }
                }
                break;
            case R.id.back:
                // Confirmation is asked only when content text is present; a phone number or
                // photos alone do not trigger it.
                if (edContent.getText().toString().equals("")) {
                    finish();
                } else {
                    AgreementDialog.discardFeedbackShow(this, new OnFloatingLayerClickLisenter() {
                        @Override
                        public void onOkClick() {
                            finish();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                break;
            case R.id.btn_shangwu:
                // Sets the type and swaps the highlight so the chosen button is green and the
                // other grey.
                type="1";
                btnShangwu.setTextColor(getResources().getColor(R.color.lvse));
                btnShangwu.setBackground(getResources().getDrawable(R.drawable.bg_green_1));
                btnFeedback.setTextColor(Color.parseColor("#999999"));
                btnFeedback.setBackground(getResources().getDrawable(R.drawable.bg_grey_1));
                break;
            case R.id.btn_feedback:
                type="2";
                btnFeedback.setTextColor(getResources().getColor(R.color.lvse));
                btnFeedback.setBackground(getResources().getDrawable(R.drawable.bg_green_1));
                btnShangwu.setTextColor(Color.parseColor("#999999"));
                btnShangwu.setBackground(getResources().getDrawable(R.drawable.bg_grey_1));
                break;
        }
    }

    /**
     * Posts the form with the token, both texts, the selected type, a fixed url_type "1", empty
     * video fields and the uploaded link maps. Callers must finish the uploads first so that
     * loadimag is complete.
     */
    private void create(){
        CreateParams params = new CreateParams();
        params.set_t(getToken());
        params.setContent(edContent.getText().toString());
        params.setPhone(edInputPhone.getText().toString());
        params.setType(type);
        params.setUrl_type("1");
        params.setVideo("");
        params.setVideo_img("");

        params.setImages(loadimag);

        MeReposition meReposition = RetrofitManger.initRetrofit().create(MeReposition.class);
        meReposition.create(params).enqueue(new Callback<CreateResult>() {
            @Override
            public void onResponse(Call<CreateResult> call, Response<CreateResult> response) {
                CreateResult body = response.body();
                // Success needs a body with flag "0"; the dialog then closes and the screen
                // finishes. Any other reply closes the dialog, re-enables submit and shows the
                // server message when a body exists.
                if (body != null && body.getFlag().equals("0")) {
                    DialogManager.dimissDialog();
                    showToast("提交成功");
                    finish();
                } else {
                    DialogManager.dimissDialog();
                    right.setClickable(true);
                    if (body != null) {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateResult> call, Throwable t) {
                // A network failure shows no message; it only restores submit and closes the
                // dialog.
                right.setClickable(true);
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Returning false for every key means back is handled only through confirmExit, by finish()
     * or the confirmation dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    /**
     * Static, so one value is shared by every instance; confirmExit acts only while it is false.
     */
    private static Boolean isExit = false;

    /**
     * Follows the toolbar back branch: it finishes at once when the content is empty and otherwise
     * asks before discarding.
     */
    private void confirmExit() {
        if (!isExit) {
            if (edContent.getText().toString().equals("")) {
                finish();
            } else {
                AgreementDialog.discardFeedbackShow(this, new OnFloatingLayerClickLisenter() {
                    @Override
                    public void onOkClick() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        }
    }

}
