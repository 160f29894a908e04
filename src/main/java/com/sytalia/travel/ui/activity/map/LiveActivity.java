/*
 * Shows a TravelFragment, created with two empty arguments, in the R.id.content container. The
 * back icon finishes the activity.
 */
package com.sytalia.travel.ui.activity.map;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.ui.fragment.TravelFragment;
import com.sytalia.travel.ui.viewmodel.EmptyViewModel;

public class LiveActivity extends BaseActivity<EmptyViewModel> {
    /**
     * Both fields are set when the activity is constructed, so the same fragment instance is the
     * one added later in initData.
     */
    final FragmentManager fm = getSupportFragmentManager();
    final TravelFragment travelFragment = TravelFragment.newInstance("", "");

    @Override
    protected int layoutId() {
        return R.layout.activity_selecet_live;
    }

    @Override
    protected void initData() {
        // show() comes after add() in the same transaction, and the fragment is tagged "home" so
        // it can be looked up by that tag.
        fm.beginTransaction().add(R.id.content, travelFragment, "home").show(travelFragment).commit();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewModel() {
    }

}
