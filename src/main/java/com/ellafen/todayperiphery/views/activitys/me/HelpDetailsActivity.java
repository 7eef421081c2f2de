/*
 * Shows one help question. It reads the "title" and "content" extras, puts the title in a text
 * view and renders the content as HTML in a WebView.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

/*
帮助中心详情
 */

public class HelpDetailsActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.web)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String title, content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_helpdetails;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // Either extra is null if the sender did not put it.
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("帮助中心");
        tvTitle.setText(title);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode lays the page out at its full width and
        // zooms out to fit the screen; the user can zoom back in with the zoom controls enabled
        // above.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Null or empty content loads nothing, so the WebView stays blank and only the title is
        // shown.
        if (content != null && !content.equals("")) {
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            mWebView.setWebChromeClient(new WebChromeClient());
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
