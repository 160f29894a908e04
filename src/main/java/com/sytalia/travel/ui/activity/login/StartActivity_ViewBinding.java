/*
 * Fills StartActivity.mRootLayout from R.id.ll_layout; Utils.findRequiredViewAsType fails when
 * that view is missing or is not a LinearLayout. unbind clears the field and drops the target, and
 * a second unbind throws IllegalStateException.
 */
package com.sytalia.travel.ui.activity.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalia.travel.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  public StartActivity_ViewBinding(StartActivity target) {
    // This constructor uses the window's decor view, so the layout must already be set when it
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
  }
}
