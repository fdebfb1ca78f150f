/*
 * Extends the base screen's binding with the six form items of the director order detail screen.
 * Construction binds the base views first, through super, and then these six. unbind works in
 * reverse: it clears its own fields, then lets the base class release its fields.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class DirectorOrderDetailActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
    private DirectorOrderDetailActivity target;

    public DirectorOrderDetailActivity_ViewBinding(DirectorOrderDetailActivity target) {
        // Every lookup searches under the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DirectorOrderDetailActivity_ViewBinding(DirectorOrderDetailActivity target, View source) {
        // Runs first so the base binding is set up before the subclass fields. The layout must
        // therefore contain both sets of ids, or one of the lookups fails.
        super(target, source);

        this.target = target;

        target.formInfoNursingLevel = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_level, "field 'formInfoNursingLevel'", FormInfoItem.class);
        target.formInfoDropInTime = Utils.findRequiredViewAsType(source, R.id.form_info_drop_in_time, "field 'formInfoDropInTime'", FormInfoItem.class);
        target.formInfoSalesmanName = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_name, "field 'formInfoSalesmanName'", FormInfoItem.class);
        target.formInfoSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_phone, "field 'formInfoSalesmanPhone'", FormInfoItem.class);
        target.formInfoPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_primary_assessment, "field 'formInfoPrimaryAssessment'", FormInfoItem.class);
        target.formInfoAllotNursingStation = Utils.findRequiredViewAsType(source, R.id.form_info_allot_nursing_station, "field 'formInfoAllotNursingStation'", FormInfoItem.class);
    }

    @Override
    public void unbind() {
        DirectorOrderDetailActivity target = this.target;
        // this.target is set to null before the fields are cleared, so a repeated unbind reaches
        // this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formInfoNursingLevel = null;
        target.formInfoDropInTime = null;
        target.formInfoSalesmanName = null;
        target.formInfoSalesmanPhone = null;
        target.formInfoPrimaryAssessment = null;
        target.formInfoAllotNursingStation = null;

        // Called last so the base binding clears its own fields after these are set to null.
        // Leaving it out would keep the base views referenced from the activity.
        super.unbind();
    }
}
