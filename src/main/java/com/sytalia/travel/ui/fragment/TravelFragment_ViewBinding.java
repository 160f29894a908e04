/*
 * Stores the RecyclerView with id rv_ar in TravelFragment.mTravelRecycle and clears it in unbind;
 * calling unbind a second time throws.
 */
package com.sytalia.travel.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalia.travel.R;

public class TravelFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TravelFragment target;

  public TravelFragment_ViewBinding(TravelFragment target, View source) {
    this.target = target;

    target.mTravelRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mTravelRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TravelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTravelRecycle = null;
  }
}
