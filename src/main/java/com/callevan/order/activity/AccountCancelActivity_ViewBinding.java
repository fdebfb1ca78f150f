/*
 * Wires the cancel screen's confirm button to AccountCancelActivity.onViewClicked and removes that
 * wiring on unbind. The one-argument constructor looks the view up in the activity's decor view,
 * and unbind may run only once.
 */
package com.callevan.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class AccountCancelActivity_ViewBinding implements Unbinder {
  private AccountCancelActivity target;

  private View tvConfirm;

  @UiThread
  public AccountCancelActivity_ViewBinding(AccountCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountCancelActivity_ViewBinding(final AccountCancelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks tv_confirm. The debouncing listener drops rapid
    // repeat taps, so one burst of taps opens one dialog.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here. Clearing the listener and the view reference stops this binding
    // from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
