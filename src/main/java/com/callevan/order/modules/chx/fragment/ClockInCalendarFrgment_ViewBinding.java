/*
 * Butter Knife binding that looks up the flow layout by id in the inflated view and stores it in
 * the fragment's field. The lookup fails if the view is absent or of another type, and unbind
 * clears the field again.
 */
package com.callevan.order.modules.chx.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClockInCalendarFrgment_ViewBinding implements Unbinder {
  private ClockInCalendarFrgment target;

  public ClockInCalendarFrgment_ViewBinding(ClockInCalendarFrgment target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    ClockInCalendarFrgment target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
  }
}
