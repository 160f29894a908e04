/*
 * Connects PayActivity's ButterKnife fields and its confirm click handler to views under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. Every lookup is a required one, so a missing id or a wrong view type fails during
 * construction with a message naming the field.
 */
package com.sytalia.travel.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalia.travel.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The confirm view is kept so that unbind can remove its listener.
   */
  private View tvComfirmView;

  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onViewClicked'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvPayPrompt = Utils.findRequiredViewAsType(source, R.id.tv_pay_prompt, "field 'tvPayPrompt'", TextView.class);
    target.tvReadXieyi = Utils.findRequiredViewAsType(source, R.id.tv_read_xieyi, "field 'tvReadXieyi'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'mUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // Works only once: target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComfirm = null;
    target.ivBack = null;
    target.recyclerview = null;
    target.tvPayPrompt = null;
    target.tvReadXieyi = null;
    target.mUserName = null;

    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
