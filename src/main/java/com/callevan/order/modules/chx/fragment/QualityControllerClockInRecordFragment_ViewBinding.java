/*
 * Looks up each view of the clock-in record fragment in the given root view by resource id, casts
 * it to the field's type and stores it in the matching fragment field, then sets those fields back
 * to null on unbind. Utils.findRequiredViewAsType throws when an id is missing or has the wrong
 * type, and the quoted field name appears in that error message.
 */
package com.callevan.order.modules.chx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class QualityControllerClockInRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, where it becomes null; null means the bindings were
   * already cleared.
   */
  private QualityControllerClockInRecordFragment target;

  public QualityControllerClockInRecordFragment_ViewBinding(
      QualityControllerClockInRecordFragment target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvClockInTime = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvClockInTime'", TextView.class);
    target.tvClockInAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvClockInAddress'", TextView.class);
    target.formInfoQualityForm = Utils.findRequiredViewAsType(source, R.id.form_info_quality_form, "field 'formInfoQualityForm'", FormInfoItem.class);
    target.formInfoInspectionRecordForm = Utils.findRequiredViewAsType(source, R.id.form_info_Inspection_record_form, "field 'formInfoInspectionRecordForm'", FormInfoItem.class);
    target.formInfoSelfForm = Utils.findRequiredViewAsType(source, R.id.form_info_self_form, "field 'formInfoSelfForm'", FormInfoItem.class);
    target.llClockIn = Utils.findRequiredViewAsType(source, R.id.ll_clock_in, "field 'llClockIn'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", UploadImageHorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    QualityControllerClockInRecordFragment target = this.target;
    // Because the first unbind nulls target, a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvClockInTime = null;
    target.tvClockInAddress = null;
    target.formInfoQualityForm = null;
    target.formInfoInspectionRecordForm = null;
    target.formInfoSelfForm = null;
    target.llClockIn = null;
    target.horizontalScrollView = null;
  }
}
