/*
 * Connects NewArFragment to its layout. The constructor looks up each id in source, stores the
 * four views in the fragment's fields and sends clicks on the two clickable views to
 * target.onClick. unbind undoes all of it, and the constructor must run before unbind.
 * findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong type.
 */
package com.sytalia.travel.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalia.travel.R;
import com.google.android.material.tabs.TabLayout;

public class NewArFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value shows that bindings were already cleared.
   */
  private NewArFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View tvFindAllLiveView;

  private View ivBackView;

  public NewArFragment_ViewBinding(final NewArFragment target, View source) {
    this.target = target;

    View view;
    target.mLiveRecycle = Utils.findRequiredViewAsType(source, R.id.rv_new_ar_live, "field 'mLiveRecycle'", RecyclerView.class);
    target.mArRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mArRecycle'", RecyclerView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_home_travel, "field 'mTab'", TabLayout.class);
    target.mLiveLayout = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'mLiveLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_find_all_live, "method 'onClick'");
    tvFindAllLiveView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier pending click has
    // been handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewArFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveRecycle = null;
    target.mArRecycle = null;
    target.mTab = null;
    target.mLiveLayout = null;

    // Removing the listeners drops their references to the fragment held by the views.
    tvFindAllLiveView.setOnClickListener(null);
    tvFindAllLiveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
