package com.callevan.order.modules.chx.activity;

import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.utils.PopupWindowHelper;

import java.util.ArrayList;

/**
 * Handles a pick from the insurance-type single-select popup. insuranceTypes must hold
 * ChxTypes.InsuranceType items in the order the popup shows them, because position indexes the
 * list directly.
 */
class PrimaryAssessmentImproveActivity$9 extends PopupWindowHelper.SingleSelect.CallBackImpl {
    final PrimaryAssessmentImproveActivity activity;

    final ArrayList insuranceTypes;

    PrimaryAssessmentImproveActivity$9(PrimaryAssessmentImproveActivity activity, ArrayList insuranceTypes) {
        super();
        this.activity = activity;
        this.insuranceTypes = insuranceTypes;
    }

    @Override
    public void onSelect(int position) {
        // The choice is copied into the view, the order being built and all three assessment forms
        // so they agree. The nursing and disability forms store the id as a string answer, so id 3
        // becomes "3".
        super.onSelect(position);
        ChxTypes.InsuranceType insuranceType = (ChxTypes.InsuranceType)this.insuranceTypes.get(position);
        this.activity.formInfoInsuranceType.setContent(insuranceType.getName());
        this.activity.mOrderCreater.setInsurant_type(insuranceType.getId());
        this.activity.mOrderCreater.setInsurant_type_name(insuranceType.getName());
        this.activity.mPrimaryAssessmentForm.getBase_info().setInsurant_type_name(insuranceType.getName());
        this.activity.mNursingAssessmentForm.getInsurant_info().setInsurant_type_name(insuranceType.getName());
        this.activity.mDisabilityAssessmentForm.getInsurant_info().setInsurant_type_name(insuranceType.getName());
        this.activity.mNursingAssessmentForm.getInsurant_info().getInsurant_type().setAnswer(insuranceType.getId() + "");
        this.activity.mDisabilityAssessmentForm.getInsurant_info().getInsurant_type().setAnswer(insuranceType.getId() + "");
    }
}
