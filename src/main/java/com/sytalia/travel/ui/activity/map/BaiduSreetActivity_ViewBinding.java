/*
 * Fills two BaiduSreetActivity fields from the source view: webview from R.id.webview and back
 * from R.id.iv_back. Utils.findRequiredViewAsType fails when either view is missing or has the
 * wrong type. unbind nulls both fields and the target, and calling it again throws
 * IllegalStateException.
 */
package com.sytalia.travel.ui.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalia.travel.R;

public class BaiduSreetActivity_ViewBinding implements Unbinder {
  private BaiduSreetActivity target;

  public BaiduSreetActivity_ViewBinding(BaiduSreetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaiduSreetActivity_ViewBinding(BaiduSreetActivity target, View source) {
    this.target = target;

    // The webview field is filled as a LinearLayout, so the layout's R.id.webview must be a
    // LinearLayout or a subclass of it.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaiduSreetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.back = null;
  }
}
