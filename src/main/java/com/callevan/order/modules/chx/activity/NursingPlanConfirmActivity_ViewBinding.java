/*
 * Extends the base info binding to add this screen's own views and the confirm click. The
 * constructor runs the base lookups first. It then binds the contact rows and plan container by id
 * and routes taps on tv_confirm to onViewClicked. unbind releases these fields and the listener,
 * then lets the base binding release its own.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class NursingPlanConfirmActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
  /**
   * Kept here so this class can clear the fields it assigned.
   */
  private NursingPlanConfirmActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View tvConfirm;

  @UiThread
  public NursingPlanConfirmActivity_ViewBinding(NursingPlanConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingPlanConfirmActivity_ViewBinding(final NursingPlanConfirmActivity target,
      View source) {
    // Base fields are bound first, so a missing base view fails before any of this class's lookups
    // run.
    super(target, source);

    this.target = target;

    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
    target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
    target.formInfoAdjustNursingPlanWorker = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan_worker, "field 'formInfoAdjustNursingPlanWorker'", FormInfoItem.class);
    target.formInfoAdjustNursingPlanWorkePhone = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan_worke_phone, "field 'formInfoAdjustNursingPlanWorkePhone'", FormInfoItem.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    target.llNursingPlans = Utils.findRequiredViewAsType(source, R.id.ll_nursing_plans, "field 'llNursingPlans'", LinearLayout.class);
    // Uses findRequiredView without a type check, since only a click listener is attached. The
    // description names the target method in the failure message.
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirm = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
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
    NursingPlanConfirmActivity target = this.target;
    // Throws before super.unbind, so a second call never reaches the base binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoAttendantName = null;
    target.formInfoAttendantPhone = null;
    target.formInfoQualityControllerName = null;
    target.formInfoQualityControllerPhone = null;
    target.formInfoAdjustNursingPlanWorker = null;
    target.formInfoAdjustNursingPlanWorkePhone = null;
    target.llAttendantInfo = null;
    target.llNursingPlans = null;

    // Detaching the listener stops a late tap from calling into a released activity.
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;

    // Called last, after this class has cleared its own references.
    super.unbind();
  }
}
