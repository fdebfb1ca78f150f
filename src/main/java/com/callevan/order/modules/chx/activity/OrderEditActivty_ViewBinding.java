/*
 * Copies the views of the order edit screen into fields of an OrderEditActivty, and forwards taps
 * on the save-draft and confirm buttons to that activity's onViewClicked. The constructor looks up
 * every view once under the given root, then unbind() sets all of those fields back to null and
 * detaches the two listeners. Between these two calls, the binder and the activity share the view
 * references. The target field is the only state that records whether the bindings are still live.
 * Because of that, construction must come before unbind(), and unbind() may run at most once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;

//  订单修改
public class OrderEditActivty_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it is null after unbind(), which is how a second
     * unbind() is detected.
     */
    private OrderEditActivty target;

    /**
     * Kept only so unbind() can remove the click listener from the save-draft button without
     * reading the activity field, which unbind() has already cleared by then.
     */
    private View tvSaveDraftView;
    /**
     * Same role as tvSaveDraftView, for the confirm button.
     */
    private View tvConfirmView;

    /**
     * Convenience form for an activity whose content is already set: it searches the whole window
     * starting at the decor view.
     */
    public OrderEditActivty_ViewBinding(OrderEditActivty target) {
        // The decor view holds the inflated content, so every R.id lookup below can find its view
        // under this root.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below is a required one: if an id is missing from source, or the view has the
     * wrong class, ButterKnife's Utils throws before the rest of the fields are assigned.
     */
    public OrderEditActivty_ViewBinding(final OrderEditActivty target, View source) {
        this.target = target;

        // The description string only appears in the exception message, so a failed lookup names
        // the field that could not be bound.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // A plain View variable is reused for the two clickable views, because each one needs both
        // a typed field and a listener on the same instance.
        View view;
        // findRequiredView is used here without a cast, so the one found view can be cast for the
        // field and also get a listener.
        view = Utils.findRequiredView(source, R.id.tv_save_draft, "field 'tvSaveDraft' and method 'onViewClicked'");
        target.tvSaveDraft = Utils.castView(view, R.id.tv_save_draft, "field 'tvSaveDraft'", TextView.class);
        // Holding the untyped view lets unbind() clear the listener even after target.tvSaveDraft
        // has been set to null.
        tvSaveDraftView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables
        // itself on the main thread. Two quick taps therefore call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons call the same handler, so onViewClicked has to tell them apart by
                // the id of v.
                target.onViewClicked(v);
            }
        });
        // Same steps as for the save-draft button: look up the view, cast it, keep it and attach a
        // debounced listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        // The anonymous listener captures the final target, so the view holds a reference to the
        // activity until unbind() removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, each field is assigned by a single typed lookup with no listener. Adding a
        // new bound view means adding a line here and a matching null assignment in unbind().
        target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
        target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
        target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
        target.formInfoAgentIdNum = Utils.findRequiredViewAsType(source, R.id.form_info_agent_id_num, "field 'formInfoAgentIdNum'", FormInfoItem.class);
        target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
        target.formInfoRelation = Utils.findRequiredViewAsType(source, R.id.form_info_relation, "field 'formInfoRelation'", FormInfoItem.class);
        // The TextView lookups only check that the view is a TextView; text and visibility are
        // left to the activity.
        target.tvInsurantIdCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_insurant_id_card_info, "field 'tvInsurantIdCardInfo'", TextView.class);
        target.tvInsurantIdCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_insurant_id_card_empty_tips, "field 'tvInsurantIdCardEmptyTips'", TextView.class);
        target.tvInsuranceCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_card_empty_tips, "field 'tvInsuranceCardEmptyTips'", TextView.class);
        target.tvAgentInfo = Utils.findRequiredViewAsType(source, R.id.tv_agent_info, "field 'tvAgentInfo'", TextView.class);
        target.tvAgentIdCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_agent_id_card_empty_tips, "field 'tvAgentIdCardEmptyTips'", TextView.class);
        // ScaleImageView and UploadImageHorizontalScrollView are app classes. The cast fails if
        // the layout uses a different class for these ids.
        target.ivInsurantIdCardForground = Utils.findRequiredViewAsType(source, R.id.iv_insurant_id_card_forground, "field 'ivInsurantIdCardForground'", ScaleImageView.class);
        target.ivInsurantIdCardBackground = Utils.findRequiredViewAsType(source, R.id.iv_insurant_id_card_background, "field 'ivInsurantIdCardBackground'", ScaleImageView.class);
        target.ivInsuranceCardForground = Utils.findRequiredViewAsType(source, R.id.iv_insurance_card_forground, "field 'ivInsuranceCardForground'", ScaleImageView.class);
        target.ivInsuranceCardBackground = Utils.findRequiredViewAsType(source, R.id.iv_insurance_card_background, "field 'ivInsuranceCardBackground'", ScaleImageView.class);
        target.ivAgentIdCardForground = Utils.findRequiredViewAsType(source, R.id.iv_agent_id_card_forground, "field 'ivAgentIdCardForground'", ScaleImageView.class);
        target.ivAgentIdCardBackground = Utils.findRequiredViewAsType(source, R.id.iv_agent_id_card_background, "field 'ivAgentIdCardBackground'", ScaleImageView.class);
        target.assist = Utils.findRequiredViewAsType(source, R.id.assist, "field 'assist'", UploadImageHorizontalScrollView.class);
        target.insurantPhoto = Utils.findRequiredViewAsType(source, R.id.insurant_photo, "field 'insurantPhoto'", UploadImageHorizontalScrollView.class);
        target.nursingAssessmentForm = Utils.findRequiredViewAsType(source, R.id.nursing_assessment_form, "field 'nursingAssessmentForm'", UploadImageHorizontalScrollView.class);
        target.supplementInfo = Utils.findRequiredViewAsType(source, R.id.supplement_info, "field 'supplementInfo'", UploadImageHorizontalScrollView.class);
        target.formInfoOrganName = Utils.findRequiredViewAsType(source, R.id.form_info_organ_name, "field 'formInfoOrganName'", FormInfoItem.class);
        target.formInfoOrganWithdrawBedTime = Utils.findRequiredViewAsType(source, R.id.form_info_organ_withdraw_bed_time, "field 'formInfoOrganWithdrawBedTime'", FormInfoItem.class);
        target.formInfoOrganAbilityLevel = Utils.findRequiredViewAsType(source, R.id.form_info_organ_ability_level, "field 'formInfoOrganAbilityLevel'", FormInfoItem.class);
        // The remark input is the only EditText bound here.
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        // The LinearLayout fields are containers; the activity can show or hide a whole section
        // through them.
        target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
        target.formInfoAttendantInfo = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_info, "field 'formInfoAttendantInfo'", FormInfoItem.class);
        target.llInsurantBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_base_info, "field 'llInsurantBaseInfo'", LinearLayout.class);
        target.llInsurantInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_info, "field 'llInsurantInfo'", LinearLayout.class);
        target.llAgentInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_info, "field 'llAgentInfo'", LinearLayout.class);
        target.llNursingAssessmentForm = Utils.findRequiredViewAsType(source, R.id.ll_nursing_assessment_form, "field 'llNursingAssessmentForm'", LinearLayout.class);
        target.llOrganInfo = Utils.findRequiredViewAsType(source, R.id.ll_organ_info, "field 'llOrganInfo'", LinearLayout.class);
        target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
        target.formInfoInsurantAddress = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_address, "field 'formInfoInsurantAddress'", FormInfoItem.class);
        target.improveInfo = Utils.findRequiredViewAsType(source, R.id.improve_info, "field 'improveInfo'", UploadImageHorizontalScrollView.class);
        target.llImproveInfo = Utils.findRequiredViewAsType(source, R.id.ll_improve_info, "field 'llImproveInfo'", LinearLayout.class);
        target.llSupplementInfo = Utils.findRequiredViewAsType(source, R.id.ll_supplement_info, "field 'llSupplementInfo'", LinearLayout.class);
        target.tvInsurantBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_insurant_base_info, "field 'tvInsurantBaseInfo'", TextView.class);
        target.tvInsuranceCard = Utils.findRequiredViewAsType(source, R.id.tv_insurance_card, "field 'tvInsuranceCard'", TextView.class);
        target.tvAgentIdCard = Utils.findRequiredViewAsType(source, R.id.tv_agent_id_card, "field 'tvAgentIdCard'", TextView.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        target.llAttendantInfoImperfect = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info_imperfect, "field 'llAttendantInfoImperfect'", LinearLayout.class);
        target.llAttendantInfoPerfect = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info_perfect, "field 'llAttendantInfoPerfect'", LinearLayout.class);
        target.llStatementImperfect = Utils.findRequiredViewAsType(source, R.id.ll_statement_imperfect, "field 'llStatementImperfect'", LinearLayout.class);
        target.llStatementPerfect = Utils.findRequiredViewAsType(source, R.id.ll_statement_perfect, "field 'llStatementPerfect'", LinearLayout.class);
        target.formInfoClockInCount = Utils.findRequiredViewAsType(source, R.id.form_info_clock_in_count, "field 'formInfoClockInCount'", FormInfoItem.class);
        target.formInfoClockInMore = Utils.findRequiredViewAsType(source, R.id.form_info_clock_in_more, "field 'formInfoClockInMore'", FormInfoItem.class);
        target.llClockInRecord = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_record, "field 'llClockInRecord'", LinearLayout.class);
        target.formTreatmentLevel = Utils.findRequiredViewAsType(source, R.id.form_treatment_level, "field 'formTreatmentLevel'", FormInfoItem.class);
        target.llPublicityTime = Utils.findRequiredViewAsType(source, R.id.ll_publicity_time, "field 'llPublicityTime'", LinearLayout.class);
        target.tvPublicityTime = Utils.findRequiredViewAsType(source, R.id.tv_publicity_time, "field 'tvPublicityTime'", TextView.class);
        target.tvTreatmentTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tv_treatment_term_of_validity, "field 'tvTreatmentTermOfValidity'", TextView.class);
        target.llPublicityInfo = Utils.findRequiredViewAsType(source, R.id.ll_publicity_info, "field 'llPublicityInfo'", LinearLayout.class);
        target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
        target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
        // The divider is bound as a plain View with no cast, so any view class works for this id.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.llTreatmentTermOfValidity = Utils.findRequiredViewAsType(source, R.id.ll_treatment_term_of_validity, "field 'llTreatmentTermOfValidity'", LinearLayout.class);
        target.llAgentBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_base_info, "field 'llAgentBaseInfo'", LinearLayout.class);
    }

    /**
     * Releases the bindings. It must come after the constructor and may run only once; a second
     * call throws.
     */
    @Override
    public void unbind() {
        // The activity is read into a local first, so the field can be cleared before the views
        // are released.
        OrderEditActivty target = this.target;
        // Calling unbind() a second time ends up here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means even a partial run of the lines below still marks the
        // bindings as cleared.
        this.target = null;

        // Every field assigned in the constructor is set to null here, so the activity stops
        // holding views from its old layout.
        target.scrollView = null;
        target.tvSaveDraft = null;
        target.tvConfirm = null;
        target.formInfoInsurantName = null;
        target.formInfoInsurantIdCardNum = null;
        target.formInfoAgentName = null;
        target.formInfoAgentIdNum = null;
        target.formInfoAgentPhone = null;
        target.formInfoRelation = null;
        target.tvInsurantIdCardInfo = null;
        target.tvInsurantIdCardEmptyTips = null;
        target.tvInsuranceCardEmptyTips = null;
        target.tvAgentInfo = null;
        target.tvAgentIdCardEmptyTips = null;
        target.ivInsurantIdCardForground = null;
        target.ivInsurantIdCardBackground = null;
        target.ivInsuranceCardForground = null;
        target.ivInsuranceCardBackground = null;
        target.ivAgentIdCardForground = null;
        target.ivAgentIdCardBackground = null;
        target.assist = null;
        target.insurantPhoto = null;
        target.nursingAssessmentForm = null;
        target.supplementInfo = null;
        target.formInfoOrganName = null;
        target.formInfoOrganWithdrawBedTime = null;
        target.formInfoOrganAbilityLevel = null;
        target.etRemark = null;
        target.tvCountDown = null;
        target.llAttendantInfo = null;
        target.formInfoAttendantInfo = null;
        target.llInsurantBaseInfo = null;
        target.llInsurantInfo = null;
        target.llAgentInfo = null;
        target.llNursingAssessmentForm = null;
        target.llOrganInfo = null;
        target.formInfoInsurantLocation = null;
        target.formInfoInsurantAddress = null;
        target.improveInfo = null;
        target.llImproveInfo = null;
        target.llSupplementInfo = null;
        target.tvInsurantBaseInfo = null;
        target.tvInsuranceCard = null;
        target.tvAgentIdCard = null;
        target.llRemark = null;
        target.llAttendantInfoImperfect = null;
        target.llAttendantInfoPerfect = null;
        target.llStatementImperfect = null;
        target.llStatementPerfect = null;
        target.formInfoClockInCount = null;
        target.formInfoClockInMore = null;
        target.llClockInRecord = null;
        target.formTreatmentLevel = null;
        target.llPublicityTime = null;
        target.tvPublicityTime = null;
        target.tvTreatmentTermOfValidity = null;
        target.llPublicityInfo = null;
        target.formInfoInsurantSex = null;
        target.formInfoInsurantAge = null;
        target.divider = null;
        target.llTreatmentTermOfValidity = null;
        target.llAgentBaseInfo = null;

        // Removing the listener drops the captured reference from the view to the activity; the
        // saved view is then released as well.
        tvSaveDraftView.setOnClickListener(null);
        tvSaveDraftView = null;
        // Same release for the confirm button. The order between the two buttons does not matter.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
