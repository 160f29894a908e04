/*
 * Binds MainActivity's three annotated view fields to views found by id under a source view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as the source,
 * so the content view must already be set.
 */
package com.sytalia.travel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.mMenuRg = Utils.findRequiredViewAsType(source, R.id.rg_main_menu, "field 'mMenuRg'", RadioGroup.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'adLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.mMenuRg = null;
    target.adLayout = null;
  }
}
