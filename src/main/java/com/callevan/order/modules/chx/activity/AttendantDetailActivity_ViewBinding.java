/*
 * Fills AttendantDetailActivity's six view fields from the source view after the base info binding
 * has run, and in unbind nulls them before delegating to the base binding. The target field marks
 * whether the binding is still live.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class AttendantDetailActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
    private AttendantDetailActivity target;

    public AttendantDetailActivity_ViewBinding(AttendantDetailActivity target) {
        // Looks views up from the window's decor view, so the activity's content view must be set
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public AttendantDetailActivity_ViewBinding(AttendantDetailActivity target, View source) {
        // Parent bindings are created first so inherited fields exist before these lookups.
        super(target, source);

        this.target = target;

        target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
        target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
        target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
        target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
        target.llNursingPlans = Utils.findRequiredViewAsType(source, R.id.ll_nursing_plans, "field 'llNursingPlans'", LinearLayout.class);
        target.formInfoClockInInfo = Utils.findRequiredViewAsType(source, R.id.form_info_clock_in_info, "field 'formInfoClockInInfo'", FormInfoItem.class);
    }

    @Override
    public void unbind() {
        AttendantDetailActivity target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formInfoAttendantName = null;
        target.formInfoAttendantPhone = null;
        target.formInfoQualityControllerName = null;
        target.formInfoQualityControllerPhone = null;
        target.llNursingPlans = null;
        target.formInfoClockInInfo = null;

        // Base fields are cleared after this class's own, the reverse of binding order.
        super.unbind();
    }
}
