/*
 * Looks up every view of PrimaryAssessmentDetailActivity's layout, stores it in the matching
 * activity field, and wires the confirm button to onViewClicked, then undoes all of this in
 * unbind. The constructors run once, when the activity is bound, and unbind runs once when the
 * bindings are released. Each lookup names the field it fills, so a missing id or a wrong view
 * type stops binding with an error that points at that field. The confirm view is kept apart so
 * its click listener can be detached later.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class PrimaryAssessmentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value means the bindings are already cleared.
     */
    private PrimaryAssessmentDetailActivity target;

    /**
     * Kept only so that unbind can remove the click listener from the confirm view.
     */
    private View tvConfirmView;

    public PrimaryAssessmentDetailActivity_ViewBinding(PrimaryAssessmentDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PrimaryAssessmentDetailActivity_ViewBinding(final PrimaryAssessmentDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time with the quoted description if the id is
        // absent or the view is not of the given class. Every field here is therefore guaranteed
        // non-null until unbind.
        target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
        target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
        target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
        target.formInfoAgentIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_agent_id_card_num, "field 'formInfoAgentIdCardNum'", FormInfoItem.class);
        target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
        target.formInfoPrimaryAssessmentForm = Utils.findRequiredViewAsType(source, R.id.form_info_primary_assessment_form, "field 'formInfoPrimaryAssessmentForm'", FormInfoItem.class);
        target.formInfoNursingAssessmentForm = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_assessment_form, "field 'formInfoNursingAssessmentForm'", FormInfoItem.class);
        target.insurantPhoto = Utils.findRequiredViewAsType(source, R.id.insurant_photo, "field 'insurantPhoto'", UploadImageHorizontalScrollView.class);
        target.insurantHouseholdRegister = Utils.findRequiredViewAsType(source, R.id.insurant_household_register, "field 'insurantHouseholdRegister'", UploadImageHorizontalScrollView.class);
        target.assist = Utils.findRequiredViewAsType(source, R.id.assist, "field 'assist'", UploadImageHorizontalScrollView.class);
        target.supplementInfo = Utils.findRequiredViewAsType(source, R.id.supplement_info, "field 'supplementInfo'", UploadImageHorizontalScrollView.class);
        target.serviceAgreement = Utils.findRequiredViewAsType(source, R.id.service_agreement, "field 'serviceAgreement'", UploadImageHorizontalScrollView.class);
        target.llInsurantIdCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_id_card_info, "field 'llInsurantIdCardInfo'", LinearLayout.class);
        target.llAgentIdCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_id_card_info, "field 'llAgentIdCardInfo'", LinearLayout.class);
        target.llSupplementInfo = Utils.findRequiredViewAsType(source, R.id.ll_supplement_info, "field 'llSupplementInfo'", LinearLayout.class);
        target.llServiceAgreement = Utils.findRequiredViewAsType(source, R.id.ll_service_agreement, "field 'llServiceAgreement'", LinearLayout.class);
        target.improveInfo = Utils.findRequiredViewAsType(source, R.id.improve_info, "field 'improveInfo'", UploadImageHorizontalScrollView.class);
        View view;
        // The view serves both a field and a click method, so it is looked up once and the
        // description names both.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        // Casts to TextView, and fails with the field description if the view is another type.
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        // ButterKnife's debouncing listener drops a second tap that comes before it re-enables
        // itself. A quick double tap therefore calls onViewClicked, and so submits, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llImproveInfo = Utils.findRequiredViewAsType(source, R.id.ll_improve_info, "field 'llImproveInfo'", LinearLayout.class);
        target.ivInsuranceCardForground = Utils.findRequiredViewAsType(source, R.id.iv_insurance_card_forground, "field 'ivInsuranceCardForground'", ScaleImageView.class);
        target.ivInsuranceCardBackground = Utils.findRequiredViewAsType(source, R.id.iv_insurance_card_background, "field 'ivInsuranceCardBackground'", ScaleImageView.class);
        target.insurantVideoAuth = Utils.findRequiredViewAsType(source, R.id.insurant_video_auth, "field 'insurantVideoAuth'", UploadImageHorizontalScrollView.class);
        target.llInsurantVideoAuth = Utils.findRequiredViewAsType(source, R.id.ll_insurant_video_auth, "field 'llInsurantVideoAuth'", LinearLayout.class);
        target.tvNursingAssessmentFormTitle = Utils.findRequiredViewAsType(source, R.id.tv_nursing_assessment_form_title, "field 'tvNursingAssessmentFormTitle'", TextView.class);
        target.llInsuranceCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurance_card_info, "field 'llInsuranceCardInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrimaryAssessmentDetailActivity target = this.target;
        // Guards against a second call. Once target has been cleared, calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the instance is marked as unbound even while
        // the rest of this method runs.
        this.target = null;

        // Nulling each field drops the activity's references to the views. Code that touches these
        // fields after unbind gets null.
        target.formInfoInsurantName = null;
        target.formInfoInsurantIdCardNum = null;
        target.formInfoAgentName = null;
        target.formInfoAgentIdCardNum = null;
        target.formInfoAgentPhone = null;
        target.formInfoPrimaryAssessmentForm = null;
        target.formInfoNursingAssessmentForm = null;
        target.insurantPhoto = null;
        target.insurantHouseholdRegister = null;
        target.assist = null;
        target.supplementInfo = null;
        target.serviceAgreement = null;
        target.llInsurantIdCardInfo = null;
        target.llAgentIdCardInfo = null;
        target.llSupplementInfo = null;
        target.llServiceAgreement = null;
        target.improveInfo = null;
        target.tvConfirm = null;
        target.llImproveInfo = null;
        target.ivInsuranceCardForground = null;
        target.ivInsuranceCardBackground = null;
        target.insurantVideoAuth = null;
        target.llInsurantVideoAuth = null;
        target.tvNursingAssessmentFormTitle = null;
        target.llInsuranceCardInfo = null;

        // Detaching the listener removes the anonymous listener's reference to the target
        // activity, and then the stored view is released as well.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
