/*
 * Fills GoogleSreetActivity.webview from R.id.webview and back from R.id.iv_back, from the decor
 * view or a given source view. unbind nulls both fields and the target, and throws
 * IllegalStateException if the bindings are already cleared.
 */
package com.sytalia.travel.ui.activity.map;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalia.travel.R;
import com.sytalia.travel.ui.customerview.LollipopFixedWebView;

public class GoogleSreetActivity_ViewBinding implements Unbinder {
  private GoogleSreetActivity target;

  public GoogleSreetActivity_ViewBinding(GoogleSreetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoogleSreetActivity_ViewBinding(GoogleSreetActivity target, View source) {
    this.target = target;

    // The layout's R.id.webview must be a LollipopFixedWebView; Utils.findRequiredViewAsType fails
    // on a missing view or a different type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LollipopFixedWebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    GoogleSreetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.back = null;
  }
}
