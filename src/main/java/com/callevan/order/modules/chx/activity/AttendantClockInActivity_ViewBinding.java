/*
 * Binds AttendantClockInActivity's twenty view fields in the Butter Knife style: the constructor
 * lets the base clock-in binding fill its own fields first, then looks up each view in the source
 * view by resource id, checks its type and stores it on the activity. unbind undoes this in
 * reverse order. It nulls this class's fields, then hands off to the base binding. The target
 * field doubles as the "still bound" flag, so each instance can be unbound only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.ClockInActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class AttendantClockInActivity_ViewBinding extends ClockInActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind sets it to null so a second unbind
     * hits the guard below.
     */
    private AttendantClockInActivity target;

    public AttendantClockInActivity_ViewBinding(AttendantClockInActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public AttendantClockInActivity_ViewBinding(AttendantClockInActivity target, View source) {
        // The base binding runs first, so the inherited fields are bound before this subclass's
        // lookups run.
        super(target, source);

        this.target = target;

        // Each required lookup throws with the quoted field name in its message if the id is not
        // under source or the view is not of the given class, so layout and fields must stay in
        // step.
        target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
        target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
        target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
        target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
        target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
        target.formInfoNursingLevel = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_level, "field 'formInfoNursingLevel'", FormInfoItem.class);
        target.llInsurantInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_info, "field 'llInsurantInfo'", LinearLayout.class);
        target.formInfoContact = Utils.findRequiredViewAsType(source, R.id.form_info_contact, "field 'formInfoContact'", FormInfoItem.class);
        target.formInfoContactPhone = Utils.findRequiredViewAsType(source, R.id.form_info_contact_phone, "field 'formInfoContactPhone'", FormInfoItem.class);
        target.llContactInfo = Utils.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'llContactInfo'", LinearLayout.class);
        target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
        target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
        target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
        target.llAgentInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_info, "field 'llAgentInfo'", LinearLayout.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
        target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
        target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
        target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
        target.formInfoNursingPlan = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_plan, "field 'formInfoNursingPlan'", FormInfoItem.class);
    }

    @Override
    public void unbind() {
        AttendantClockInActivity target = this.target;
        // Guards against double unbinding, which would otherwise null the fields again and call
        // super.unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling so the binding holds no reference to the activity once
        // unbind returns.
        this.target = null;

        target.formInfoInsurantName = null;
        target.formInfoInsurantSex = null;
        target.formInfoInsurantAge = null;
        target.formInfoInsurantLocation = null;
        target.formInfoInsuranceType = null;
        target.formInfoNursingLevel = null;
        target.llInsurantInfo = null;
        target.formInfoContact = null;
        target.formInfoContactPhone = null;
        target.llContactInfo = null;
        target.formInfoAgentName = null;
        target.formInfoAgentPhone = null;
        target.formInfoAddress = null;
        target.llAgentInfo = null;
        target.llContainer = null;
        target.formInfoQualityControllerName = null;
        target.formInfoQualityControllerPhone = null;
        target.formInfoAttendantName = null;
        target.formInfoAttendantPhone = null;
        target.formInfoNursingPlan = null;

        // Base fields are released last, mirroring the constructor, which bound them first.
        super.unbind();
    }
}
