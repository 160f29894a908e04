/*
 * Shows one of two documents in a WebView. Type 0 loads the bundled agreement page from assets,
 * and any other type loads the privacy page from a remote server with the app name and company as
 * query parameters. company is read in initView and used by initData, both in that URL and in the
 * JavaScript bridge named LocationObject. Back-icon taps close the page.
 */
package com.sytalia.travel.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.ui.viewmodel.EmptyViewModel;
import com.sytalia.travel.utils.AppInfoUtils;

public class WebActivity extends BaseActivity<EmptyViewModel> {


    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title)
    TextView title;
    /**
     * 0 selects the local agreement and any other value the privacy page. The value comes from the
     * intent extra "type".
     */
    int type;
    boolean isShowComfirm;
    private String company;

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        company = AppInfoUtils.metadata("COMPANY");
    }

    @Override
    protected void initData() {
        initWebview();
        updataToolbarBac();
        if (type == 0) {
            webview.loadUrl("file:///android_asset/agreement.html");
            title.setText("用户协议");
        } else {
            title.setText("隐私政策");
            webview.loadUrl("http://www.policy-host.example:8095/webapi/index/privacyPublic?appName=" + AppInfoUtils.getAppName() + "&company=" + company);
        }

    }
    @Override
    protected void initViewModel() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Closes the page when the clicked view is the back icon.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    void initWebview(){
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webview.getSettings();
        // JavaScript has to be on so that pages can call the LocationObject bridge added on the
        // next line.
        webSettings.setJavaScriptEnabled(true);

        webview.addJavascriptInterface(new JsInterface(this,AppInfoUtils.getAppName(),company), "LocationObject");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, so a changed remote
        // page may not show until the cache is cleared.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Every link is loaded inside this WebView instead of going to an outside app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public static class  JsInterface {
        private Context mContext;
        private String appName;
        private String companyName;

        public JsInterface(Context context, String appName, String company) {
            mContext = context;
            this.appName = appName;
            this.companyName = company;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }
        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }

    }
}
