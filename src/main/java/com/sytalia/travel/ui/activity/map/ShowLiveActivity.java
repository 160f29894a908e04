/*
 * Uses the url and name extras: initView sets the title and the back button, and initData parses
 * the URL and starts VideoView playback. EmptyViewModel supplies no data, so initViewModel does
 * nothing. onDestroy stops playback.
 */
package com.sytalia.travel.ui.activity.map;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.ui.viewmodel.EmptyViewModel;

/**
 * Plays the live stream at the "url" extra, titled with "name".
 */
public class ShowLiveActivity extends BaseActivity<EmptyViewModel> {
    private VideoView videoView;

    @Override
    protected int layoutId() {
        return R.layout.activity_show_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        videoView = findViewById(R.id.video_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy has unbound and unregistered. videoView was found with
        // findViewById, so it is still held here.
        videoView.stopPlayback();
    }
}
