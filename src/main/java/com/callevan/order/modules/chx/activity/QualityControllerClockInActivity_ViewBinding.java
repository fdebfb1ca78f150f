/*
 * Binds QualityControllerClockInActivity's views by id with ButterKnife and routes their clicks:
 * the three photo images call onViewClicked(View) and the confirm button calls onViewClicked().
 * The superclass binds the members shared with ClockInActivity first, and unbind releases this
 * class's bindings before calling super.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.ClockInActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class QualityControllerClockInActivity_ViewBinding extends ClockInActivity_ViewBinding {
  private QualityControllerClockInActivity target;

  private View viewWithInsurant;

  private View viewWithAttendant;

  private View viewAttendantWithInsurant;

  private View viewConfirm;

  /**
   * With no view given, lookups start from the window's decor view, so the activity's layout must
   * already be set when this runs.
   */
  public QualityControllerClockInActivity_ViewBinding(QualityControllerClockInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityControllerClockInActivity_ViewBinding(final QualityControllerClockInActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each photo view is also kept in its own field here, so unbind can still detach its listener
    // after the target's field has been cleared.
    view = Utils.findRequiredView(source, R.id.iv_with_insurant, "field 'ivWithInsurant' and method 'onViewClicked'");
    target.ivWithInsurant = Utils.castView(view, R.id.iv_with_insurant, "field 'ivWithInsurant'", ScaleImageView.class);
    viewWithInsurant = view;
    // The debouncing listener ignores a tap that arrives right after another, which keeps a double
    // tap from launching the camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_with_attendant, "field 'ivWithAttendant' and method 'onViewClicked'");
    target.ivWithAttendant = Utils.castView(view, R.id.iv_with_attendant, "field 'ivWithAttendant'", ScaleImageView.class);
    viewWithAttendant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attendant_with_insurant, "field 'ivAttendantWithInsurant' and method 'onViewClicked'");
    target.ivAttendantWithInsurant = Utils.castView(view, R.id.iv_attendant_with_insurant, "field 'ivAttendantWithInsurant'", ScaleImageView.class);
    viewAttendantWithInsurant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.formInfoQualityForm = Utils.findRequiredViewAsType(source, R.id.form_info_quality_form, "field 'formInfoQualityForm'", FormInfoItem.class);
    target.formInfoInspectionRecordForm = Utils.findRequiredViewAsType(source, R.id.form_info_Inspection_record_form, "field 'formInfoInspectionRecordForm'", FormInfoItem.class);
    target.formInfoSelfForm = Utils.findRequiredViewAsType(source, R.id.form_info_self_form, "field 'formInfoSelfForm'", FormInfoItem.class);
    target.formInfoNext = Utils.findRequiredViewAsType(source, R.id.form_info_next, "field 'formInfoNext'", FormInfoItem.class);
    // The confirm button has no field on the activity, so only this binding holds it, and its
    // click goes to the no-argument onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QualityControllerClockInActivity target = this.target;
    // A second unbind fails here before anything is cleared, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWithInsurant = null;
    target.ivWithAttendant = null;
    target.ivAttendantWithInsurant = null;
    target.formInfoQualityForm = null;
    target.formInfoInspectionRecordForm = null;
    target.formInfoSelfForm = null;
    target.formInfoNext = null;

    viewWithInsurant.setOnClickListener(null);
    viewWithInsurant = null;
    viewWithAttendant.setOnClickListener(null);
    viewWithAttendant = null;
    viewAttendantWithInsurant.setOnClickListener(null);
    viewAttendantWithInsurant = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    super.unbind();
  }
}
