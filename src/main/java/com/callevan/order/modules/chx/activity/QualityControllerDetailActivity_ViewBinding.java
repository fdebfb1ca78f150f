/*
 * Binds the quality controller detail screen's views onto the activity's fields and clears them
 * again. The base binding's constructor runs first and binds the shared views, then this class
 * looks up eleven more views by id and assigns them. unbind clears this class's fields before
 * handing over to the base, and a binding can be unbound only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class QualityControllerDetailActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
  private QualityControllerDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups below find nothing.
   */
  public QualityControllerDetailActivity_ViewBinding(QualityControllerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityControllerDetailActivity_ViewBinding(QualityControllerDetailActivity target,
      View source) {
    // Runs first so the inherited views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the given type, and the
    // quoted field name goes into that error message.
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
    target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
    target.formInfoAdjustNursingPlanWorker = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan_worker, "field 'formInfoAdjustNursingPlanWorker'", FormInfoItem.class);
    target.formInfoAdjustNursingPlanWorkePhone = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan_worke_phone, "field 'formInfoAdjustNursingPlanWorkePhone'", FormInfoItem.class);
    target.formInfoAdjustNursingPlan = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan, "field 'formInfoAdjustNursingPlan'", FormInfoItem.class);
    target.formInfoClockInInfo = Utils.findRequiredViewAsType(source, R.id.form_info_clock_in_info, "field 'formInfoClockInInfo'", FormInfoItem.class);
    target.tvClockIn = Utils.findRequiredViewAsType(source, R.id.tv_clock_in, "field 'tvClockIn'", TextView.class);
    target.llClockInRecord = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_record, "field 'llClockInRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and then clearing the stored target makes a second call fail with the exception
    // below instead of touching a released activity.
    QualityControllerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoAttendantName = null;
    target.formInfoAttendantPhone = null;
    target.llAttendantInfo = null;
    target.formInfoQualityControllerName = null;
    target.formInfoQualityControllerPhone = null;
    target.formInfoAdjustNursingPlanWorker = null;
    target.formInfoAdjustNursingPlanWorkePhone = null;
    target.formInfoAdjustNursingPlan = null;
    target.formInfoClockInInfo = null;
    target.tvClockIn = null;
    target.llClockInRecord = null;

    // Runs after this class's own fields are cleared, so the base releases its views last.
    super.unbind();
  }
}
