/*
 * Plays one video full screen: the path comes from the "videopath" intent extra, is handed to the
 * bound video view in initViews, and playback starts at once. The toolbar back button closes the
 * screen.
 */
package com.ellafen.todayperiphery.views.activitys;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.widght.FullScreenVideo;
import com.ellafen.todayperiphery.R;

public class VideoActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.videoview)
    FullScreenVideo videoview;

    private String videopath;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initVariables() {
        videopath = getIntent().getStringExtra("videopath");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("视频播放");
        videoview.setVideoPath(videopath);
        videoview.start();
    }

    @Override
    public void loadData() {

    }


    /**
     * Wired by ButterKnife.bind in initViews, so the click only works after that call.
     */
    @OnClick({R.id.back_btn})
    public void onViewClicked() {
        finish();
    }
}
