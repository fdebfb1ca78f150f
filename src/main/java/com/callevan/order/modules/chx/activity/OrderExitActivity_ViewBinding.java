/*
 * Binds the view with id weblayout into the activity's weblayout field and clears it again on
 * unbind, following Butterknife's Unbinder contract.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class OrderExitActivity_ViewBinding implements Unbinder {
  private OrderExitActivity target;

  @UiThread
  public OrderExitActivity_ViewBinding(OrderExitActivity target) {
    // The one-argument form searches the whole window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderExitActivity_ViewBinding(OrderExitActivity target, View source) {
    this.target = target;

    target.weblayout = Utils.findRequiredViewAsType(source, R.id.weblayout, "field 'weblayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderExitActivity target = this.target;
    // A second unbind call throws here, since target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weblayout = null;
  }
}
