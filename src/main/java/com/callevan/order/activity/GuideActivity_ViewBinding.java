/*
 * Connects the guide screen's back and register buttons to GuideActivity.onViewClicked and passes
 * the tapped view so the activity can branch on its id. Both listeners debounce rapid taps. unbind
 * detaches them and drops every reference, and it can run only once.
 */
package com.callevan.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View ivBack;

  private View tvRegister;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    // One local is reused for both lookups, but each view is kept in its own field so unbind can
    // detach it later. If either id is missing from the layout, the constructor throws.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
    tvRegister.setOnClickListener(null);
    tvRegister = null;
  }
}
