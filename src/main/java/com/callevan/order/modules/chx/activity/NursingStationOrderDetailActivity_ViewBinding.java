/*
 * Binds the order-detail screen's views from a layout root onto fields of
 * NursingStationOrderDetailActivity, routes taps on the confirm view to the activity's
 * onViewClicked, and undoes both in unbind. The constructor lets the base binding attach its
 * shared fields first, then looks up each view here by resource id and fails if any id is absent.
 * unbind must come after construction and may run only once, because a second call finds target
 * null and throws.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

/**
 * Extending the base binding means the shared info fields are bound and released by the superclass
 * in the same pass as the fields declared here.
 */
public class NursingStationOrderDetailActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the binding as spent.
     */
    private NursingStationOrderDetailActivity target;
    /**
     * The raw confirm view is kept so unbind can detach its click listener after the typed field
     * on the activity has been nulled.
     */
    private View tvConfirmView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public NursingStationOrderDetailActivity_ViewBinding(NursingStationOrderDetailActivity activity) {
        this(activity,  activity.getWindow().getDecorView());
    }

    public NursingStationOrderDetailActivity_ViewBinding(final NursingStationOrderDetailActivity target, View source) {
        // Runs first so the base fields are bound before this screen's; a missing id in the base
        // layout stops construction there.
        super(target, source);
        this.target = target;
        // Each lookup throws IllegalStateException, with the quoted field named in its message,
        // when the id is absent from source, so a layout that drops an id fails here at bind time
        // rather than later through a null field.
        target.formInfoCheckPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPrimaryAssessment'", FormInfoItem.class);
        target.formInfoReevaluationAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_reevaluation_assessment, "field 'formInfoReevaluationAssessment'", FormInfoItem.class);
        target.formInfoAllotAttendant = Utils.findRequiredViewAsType(source, R.id.form_info_allot_attendant, "field 'formInfoAllotAttendant'", FormInfoItem.class);
        target.formInfoAllotQualityController = Utils.findRequiredViewAsType(source, R.id.form_info_allot_quality_controller, "field 'formInfoAllotQualityController'", FormInfoItem.class);
        target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
        target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
        target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
        target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
        target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
        target.llQualityControllerInfo = Utils.findRequiredViewAsType(source, R.id.ll_quality_controller_info, "field 'llQualityControllerInfo'", LinearLayout.class);
        // Fetched untyped first because this one view serves both a field and a click handler; the
        // cast below assigns only the field.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = (TextView) Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        this.tvConfirmView = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitleAttendant = Utils.findRequiredViewAsType(source, R.id.tv_title_attendant, "field 'tvTitleAttendant'", TextView.class);
        target.tvTitleQualityController = Utils.findRequiredViewAsType(source, R.id.tv_title_quality_controller, "field 'tvTitleQualityController'", TextView.class);
        target.tvTitleNursingPlan = Utils.findRequiredViewAsType(source, R.id.tv_title_nursing_plan, "field 'tvTitleNursingPlan'", TextView.class);
        target.formInfoAttendantClockInRecord = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_clock_in_record, "field 'formInfoAttendantClockInRecord'", FormInfoItem.class);
        target.formInfoAttendants = Utils.findRequiredViewAsType(source, R.id.form_info_attendants, "field 'formInfoAttendants'", FormInfoItem.class);
        target.formInfoQualityControllerClockInRecord = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_clock_in_record, "field 'formInfoQualityControllerClockInRecord'", FormInfoItem.class);
        target.formInfoQualityControllers = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controllers, "field 'formInfoQualityControllers'", FormInfoItem.class);
        target.llNursingPlans = Utils.findRequiredViewAsType(source, R.id.ll_nursing_plans, "field 'llNursingPlans'", LinearLayout.class);
        target.llAttendant = Utils.findRequiredViewAsType(source, R.id.ll_attendant, "field 'llAttendant'", LinearLayout.class);
        target.llQualityController = Utils.findRequiredViewAsType(source, R.id.ll_quality_controller, "field 'llQualityController'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views; a second unbind sees
        // null and falls through to the throw.
        NursingStationOrderDetailActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.formInfoCheckPrimaryAssessment = null;
            target.formInfoReevaluationAssessment = null;
            target.formInfoAllotAttendant = null;
            target.formInfoAllotQualityController = null;
            target.formInfoAttendantName = null;
            target.formInfoAttendantPhone = null;
            target.llAttendantInfo = null;
            target.formInfoQualityControllerName = null;
            target.formInfoQualityControllerPhone = null;
            target.llQualityControllerInfo = null;
            target.tvConfirm = null;
            target.tvTitleAttendant = null;
            target.tvTitleQualityController = null;
            target.tvTitleNursingPlan = null;
            target.formInfoAttendantClockInRecord = null;
            target.formInfoAttendants = null;
            target.formInfoQualityControllerClockInRecord = null;
            target.formInfoQualityControllers = null;
            target.llNursingPlans = null;
            target.llAttendant = null;
            target.llQualityController = null;
            // Removing the listener releases the anonymous class's reference to the activity.
            this.tvConfirmView.setOnClickListener(null);
            this.tvConfirmView = null;
            // Base fields are released last, after this class's own.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
