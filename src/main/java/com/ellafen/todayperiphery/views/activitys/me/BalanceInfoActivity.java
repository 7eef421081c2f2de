/*
 * Shows the balance terms page: on start it fetches the terms from the server, puts them in a
 * TextView and renders them in a WebView as HTML. initViews binds the views and starts the
 * request. The response callback stores the text in weburl and then calls initWebView, which
 * configures the settings and loads that string. Back presses first step back through the WebView
 * history. onDestroy tears the WebView down and nulls the field, and the pending callback checks
 * that field before it touches any view.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.NoDataParams;
import com.ellafen.todayperiphery.domain.result.BalanceInfoResult;
import com.ellafen.todayperiphery.reposition.MeReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceInfoActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.web)
    WebView webView;

    /**
     * Holds the HTML body returned by the server, not a URL; it is set right before initWebView
     * reads it.
     */
    private String weburl;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_withdraw_info;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        toolbar_title.setText("余额条款");

        initData();

    }

    private void initData(){

        MeReposition meReposition = RetrofitManger.initRetrofit().create(MeReposition.class);
        meReposition.getBalanceInfo(new NoDataParams()).enqueue(new Callback<BalanceInfoResult>() {
            @Override
            public void onResponse(Call<BalanceInfoResult> call, Response<BalanceInfoResult> response) {
                // webView is nulled in onDestroy, so a response that arrives after the screen has
                // closed is dropped here.
                if (webView == null) {
                    return;
                }
                BalanceInfoResult body = response.body();
                if (body!=null){
                    // The flag is compared as an int here: 0 means success, and anything else
                    // shows the server message. A null body is ignored with no feedback.
                    if (body.getFlag()==0){
                        tv_content.setText(body.getData().getList());
                        weburl=body.getData().getList();
                        initWebView();
                    }else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BalanceInfoResult> call, Throwable t) {

            }
        });
    }

    private void initWebView(){

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置JS可用
        webSettings.setUseWideViewPort(true);// 将图片调整到适应webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // 缩放操作
        webSettings.setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件

        // 其他细节操作
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不从缓存加载
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);//设置字体
        // A null base URL loads the string as inline HTML with no origin; weburl must be set
        // before this method runs.
        webView.loadDataWithBaseURL(null, weburl, "text/html", "utf-8", null);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置字体自适应屏幕
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当webview不是处于第一页面时，返回上一个页面
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);// 退出H5界面
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Teardown runs in order: clear the content and history, detach the view from its
            // parent, then destroy it, because a WebView should be out of the view hierarchy
            // before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // The response callback checks this null to skip a late reply.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            // The toolbar back closes the screen at once, unlike the hardware back key, which
            // first walks the WebView history.
            case R.id.back:
                finish();
                break;
        }
    }
}
