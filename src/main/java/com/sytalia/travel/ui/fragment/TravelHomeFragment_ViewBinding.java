/*
 * Binds the fragment's tab strip and pager fields to views in its inflated layout, and clears both
 * fields again on unbind.
 */
package com.sytalia.travel.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalia.travel.R;
import com.google.android.material.tabs.TabLayout;

public class TravelHomeFragment_ViewBinding implements Unbinder {
  private TravelHomeFragment target;

  public TravelHomeFragment_ViewBinding(TravelHomeFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type, so the layout must
    // contain both.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_home_travel, "field 'mTab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_home_travel, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TravelHomeFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;
  }
}
