/*
 * Connects WebActivity's webview and title fields to views under a root view and wires the back
 * icon's click, then clears both in unbind. The one-argument constructor uses the window's decor
 * view as the root. Every lookup is a required one, so a missing id fails construction.
 */
package com.sytalia.travel.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalia.travel.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View ivBackView;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back icon has no field, so only its view is kept, for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each debounced tap calls both onViewClicked overloads, in this order.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Works only once: target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.title = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
