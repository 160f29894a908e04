/*
 * Adds a WebView with JavaScript enabled inside the bound LinearLayout, and asks BaiduStreetModel
 * for the page at the url extra. It loads the returned HTML with that URL as its base, so relative
 * links and scripts resolve against the original address.
 */
package com.sytalia.travel.ui.activity.map;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.ui.viewmodel.BaiduStreetModel;

/**
 * Shows one scene: fetches the page at the "url" extra and displays it, titled with "name".
 */
public class BaiduSreetActivity extends BaseActivity<BaiduStreetModel> {
    /**
     * The container from the layout; the WebView itself is made in code and added here.
     */
    @BindView(R.id.webview)
    LinearLayout webview;
    @BindView(R.id.iv_back)
    ImageView back;
    private WebView webView;
    private String url;

    @Override
    protected int layoutId() {
        return R.layout.activity_baidu_street;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initViewModel() {
        // The observer is set before webView exists. LiveData delivers only once the activity has
        // started, which is after initData has created webView in onCreate.
        viewModel.baiduStreetLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String html) {
                webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
            }
        });
    }

    @Override
    protected void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webview.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Kept in a field because it is used both for the request and as the base URL when the
        // HTML arrives.
        url = getIntent().getStringExtra("url");
        viewModel.getStreetDataByType(url);
    }
}
