/*
 * Binds PermissionExplainActivity's llRoot to the ll_root view, failing if that view is missing or
 * not a LinearLayout, and clears the field on unbind.
 */
package com.callevan.order.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class PermissionExplainActivity_ViewBinding implements Unbinder {
  private PermissionExplainActivity target;

  @UiThread
  public PermissionExplainActivity_ViewBinding(PermissionExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionExplainActivity_ViewBinding(PermissionExplainActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionExplainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
  }
}
