/*
 * Shows the withdrawal notice text. On start it requests the notice with empty parameters. On a
 * success flag, it puts the returned string into a text view and also renders it as HTML in a
 * WebView. The back key first steps back through WebView history before closing the screen.
 * onDestroy clears, detaches and destroys the WebView.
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

public class WithdrawInfoActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Despite the name, this holds markup from the server; initWebView loads it as HTML content,
     * not as an address.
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
        toolbar_title.setText("提现须知");
        // The request is sent after binding so its callback can write into the bound views.
        initData();
    }

    private void initData() {
        MeReposition reposition = RetrofitManger.initRetrofit().create(MeReposition.class);
        reposition.getWithdrawInfo(new NoDataParams()).enqueue(new Callback<BalanceInfoResult>() {
            @Override
            public void onResponse(Call<BalanceInfoResult> call, Response<BalanceInfoResult> response) {
                BalanceInfoResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        // The same string is shown twice: as plain text in tv_content and as
                        // rendered HTML in the WebView.
                        tv_content.setText(result.getData().getList());
                        weburl = result.getData().getList();
                        // initWebView reads weburl, so the assignment above must come before this
                        // call.
                        initWebView();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BalanceInfoResult> call, Throwable t) {

            }
        });
    }


    private void initWebView() {
        //设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);

        // 设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // 设置缩放按钮是否显示，当内置缩放设置为true 设置为false
        webSettings.setDisplayZoomControls(false);

        //设置可以访问文件
        webSettings.setAllowFileAccess(true);

        // 让js可以调用window.open()方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存内容
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());

        //加载需要显示的网页(用这个更好)
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        // Loads weburl as inline text/html content instead of navigating to a location.
        webView.loadDataWithBaseURL(null, weburl, "text/html", "utf-8", null);

        //设置Web视图
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // canGoBack is true only after the user has followed a link inside the rendered notice.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Teardown order: blank the content, drop history, detach from the parent layout, then
            // destroy. Nulling the field stops later code from reusing the destroyed view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadData() {

    }


    /**
     * Only the back control is handled; it closes the screen regardless of WebView history.
     */
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
