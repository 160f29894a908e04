/*
 * Shows a panorama page in a web view for coordinates passed as intent extras. initData reads
 * latitude and longitude and configures the web view. It then puts the coordinates into a URL
 * template, either the stored "googleUrl" or a bundled asset page, and loads the result. After
 * each page load, injected scripts hide certain page elements. In paid mode without VIP, a handler
 * opens PayActivity after 3 seconds, and any result returned from it ends this activity.
 */
package com.sytalia.travel.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.sytalia.travel.APPConfig;
import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.base.BaseViewModel;
import com.sytalia.travel.ui.activity.setting.PayActivity;
import com.sytalia.travel.ui.activity.setting.WebActivity;
import com.sytalia.travel.ui.customerview.LollipopFixedWebView;
import com.sytalia.travel.utils.AppInfoUtils;
import com.sytalia.travel.utils.SPUtils;
import com.sytalia.travel.utils.ToastUtils;

public class GoogleSreetActivity extends BaseActivity<BaseViewModel> {
    @BindView(R.id.webview)
    LollipopFixedWebView webview;
    @BindView(R.id.iv_back)
    AppCompatImageView back;
    /**
     * Both coordinates default to 0.0 when the extra is missing.
     */
    private double longitude;
    private double latitude;

    /**
     * Read from the "COMPANY" manifest metadata in initView and handed to the page's JS interface
     * in initWebview.
     */
    private String company;
    private String uid = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_google;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        company = AppInfoUtils.metadata("COMPANY");

    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        initWebview();

        // The arguments fill the template in order, longitude first, then latitude. %f prints six
        // decimals, so 116.4 becomes 116.400000. The decimal separator follows the default locale.
        String formatUrl = "file:///android_asset/web/panorama/google.html?longitude=%f&latitude=%f&server=cdn.panorama.example";
        // A template stored from the config in StartActivity must also contain two %f placeholders
        // in the same order.
        String googleUrl = (String) SPUtils.getParam("googleUrl", formatUrl);

        String url = String.format(googleUrl, longitude, latitude);

        webview.loadUrl(url);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // For non-VIP users in paid mode, the page runs as a trial and message 1 opens PayActivity
        // after 3000 ms.
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            ToastUtils.showToast("免费体验中");
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    void initWebview() {
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // The page sees WebActivity.JsInterface under the name "LocationObject". It is not the
        // nested JsInterface class of this file.
        webview.addJavascriptInterface(new WebActivity.JsInterface(this, AppInfoUtils.getAppName(), company), "LocationObject");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Cached content is used whenever it exists, even if it is stale; the network is used only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Returning false from shouldOverrideUrlLoading lets the web view load every navigation
        // itself.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("http".equals(uri.getScheme()) && "https".equals(uri.getScheme())) {
                    view.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page finishes, so the elements are hidden again after each
                // navigation.
                hideGoogleLogo();
            }
        });
    }

    /**
     * Any return from PayActivity ends the activity unless the user is now VIP or paid mode is
     * off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            finish();
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so the handler uses the main
     * looper. Message 1 starts PayActivity with request code 200.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent(GoogleSreetActivity.this, PayActivity.class);
                startActivityForResult(intent, 200);
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending message 1 so that PayActivity is not started after the activity is
        // destroyed.
        mHandler.removeMessages(1);
    }

    /**
     * Each pair of loadUrl calls first defines a page function and then runs it. The first
     * function hides every element with the class gm-style-cc; the other two hide only the first
     * match. When nothing matches, btnRight[0] is undefined and the error stays inside the page
     * script.
     */
    private void hideGoogleLogo() {
        webview.loadUrl("javascript:function hideGoogleBottom() {" +
                "var btnRight = document.getElementsByClassName('gm-style-cc');" +
                "for(var i = 0; i < btnRight.length; i++) {" +
                "btnRight[i].style.display='none'" +
                "}" +
                "}");
        webview.loadUrl("javascript:hideGoogleBottom()");
        webview.loadUrl("javascript:function hideGoogleTop() {var btnRight = document.getElementsByClassName('gm-iv-address');btnRight[0].style.display='none'}");
        webview.loadUrl("javascript:hideGoogleTop()");

        webview.loadUrl("javascript:function hideQQSearch() {var btnRight = document.getElementsByClassName('searchAround');btnRight[0].style.display='none'}");
        webview.loadUrl("javascript:hideQQSearch()");
    }

    /**
     * Uses the same define-then-call pattern as hideGoogleLogo, acting on the first element of one
     * class name. hideTop is the only one below that hides every match.
     */
    private void hideAd() {
        webview.loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');adDiv[0].style.display='none'}");
        webview.loadUrl("javascript:hideAd()");
    }

    private void hideBottom() {
        webview.loadUrl("javascript:function hideBottom() {var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');btnRight[0].style.display='none'}");
        webview.loadUrl("javascript:hideBottom()");
    }

    private void hideLogo() {
        webview.loadUrl("javascript:function hideLogo() {var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');btnRight[0].style.display='none'}");
        webview.loadUrl("javascript:hideLogo()");
    }

    private void hideRight() {
        webview.loadUrl("javascript:function hideRight() {var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');btnRight[0].style.display = 'none'}");
        webview.loadUrl("javascript:hideRight()");
    }


    private void hideTop() {
        webview.loadUrl("javascript:function hideTop() {var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}}");
        webview.loadUrl("javascript:hideTop()");
    }

    public static class JsInterface {

        private Context mContext;
        private String appName;
        private String companyName;

        public JsInterface(Context mContext, String appName, String companyName) {
            this.mContext = mContext;
            this.appName = appName;
            this.companyName = companyName;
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
