/*
 * Butter Knife binding for ClockInRecordActivity. It looks up the header TextView and the pager in
 * the given root view, assigns them to the activity's fields, and sets them back to null on
 * unbind.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.view_pager.WrapContentHeightViewPager;

public class ClockInRecordActivity_ViewBinding implements Unbinder {
  private ClockInRecordActivity target;

  @UiThread
  public ClockInRecordActivity_ViewBinding(ClockInRecordActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInRecordActivity_ViewBinding(ClockInRecordActivity target, View source) {
    this.target = target;

    target.tvRoleAndTime = Utils.findRequiredViewAsType(source, R.id.tv_role_and_time, "field 'tvRoleAndTime'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WrapContentHeightViewPager.class);
  }

  @Override
  public void unbind() {
    ClockInRecordActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoleAndTime = null;
    target.viewPager = null;
  }
}
