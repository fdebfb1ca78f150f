/*
 * Connects AttendantClockInRecordFragment's annotated view fields to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each id in source and assigns the
 * view to the matching field, and unbind nulls every one of those fields, so the fragment stops
 * holding views once its layout is gone.
 */
package com.callevan.order.modules.chx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class AttendantClockInRecordFragment_ViewBinding implements Unbinder {
  private AttendantClockInRecordFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has a different type, so the layout must contain every one of these ids.
   */
  public AttendantClockInRecordFragment_ViewBinding(AttendantClockInRecordFragment target,
      View source) {
    this.target = target;

    target.tvClockInTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_time_start, "field 'tvClockInTimeStart'", TextView.class);
    target.tvClockInAddressStart = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_address_start, "field 'tvClockInAddressStart'", TextView.class);
    target.llClockInStart = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_start, "field 'llClockInStart'", LinearLayout.class);
    target.tvClockInTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_time_end, "field 'tvClockInTimeEnd'", TextView.class);
    target.tvClockInAddressEnd = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_address_end, "field 'tvClockInAddressEnd'", TextView.class);
    target.llClockInEnd = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_end, "field 'llClockInEnd'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.llNursingPlanContainer = Utils.findRequiredViewAsType(source, R.id.ll_nursing_plan_container, "field 'llNursingPlanContainer'", LinearLayout.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    target.llEffect = Utils.findRequiredViewAsType(source, R.id.ll_effect, "field 'llEffect'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", UploadImageHorizontalScrollView.class);
    target.tvDoubt = Utils.findRequiredViewAsType(source, R.id.tv_doubt, "field 'tvDoubt'", TextView.class);
    target.llDoubt = Utils.findRequiredViewAsType(source, R.id.ll_doubt, "field 'llDoubt'", LinearLayout.class);
    target.tvDefaultClockTime = Utils.findRequiredViewAsType(source, R.id.tv_default_clock_time, "field 'tvDefaultClockTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendantClockInRecordFragment target = this.target;
    // target is set to null just below, so a second call to unbind reaches this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added there must also be
    // cleared here, or the fragment keeps a reference to that view.
    target.tvClockInTimeStart = null;
    target.tvClockInAddressStart = null;
    target.llClockInStart = null;
    target.tvClockInTimeEnd = null;
    target.tvClockInAddressEnd = null;
    target.llClockInEnd = null;
    target.llContainer = null;
    target.llNursingPlanContainer = null;
    target.tvEffect = null;
    target.llEffect = null;
    target.horizontalScrollView = null;
    target.tvDoubt = null;
    target.llDoubt = null;
    target.tvDefaultClockTime = null;
  }
}
