/*
 * Binds BaseNormalListActivity's flContainer to the fl_container view and clears it on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.callevan.order.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class BaseNormalListActivity_ViewBinding implements Unbinder {
  private BaseNormalListActivity target;

  @UiThread
  public BaseNormalListActivity_ViewBinding(BaseNormalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNormalListActivity_ViewBinding(BaseNormalListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a FrameLayout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNormalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // twice.
    this.target = null;

    target.flContainer = null;
  }
}
