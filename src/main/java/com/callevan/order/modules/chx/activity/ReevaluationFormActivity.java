/*
 * Editable reevaluation form screen: it inherits the form behaviour from
 * BaseAssessmentFormActivity and only reports readOnly as false and sets its title.
 * ReevaluationImproveActivity opens it with the form under "assessmentForm" and reads the edited
 * form back from that key.
 */
package com.callevan.order.modules.chx.activity;

import android.os.Bundle;

import com.callevan.order.modules.chx.activity.base.BaseAssessmentFormActivity;
import com.callevan.order.modules.chx.bean.ReevaluationForm;

/**
 * 复评填写表单页面
 */
public class ReevaluationFormActivity extends BaseAssessmentFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReevaluationForm form = (ReevaluationForm) mAssessmentForm;
    }

    @Override
    public boolean readOnly() {
        return false;
    }

    @Override
    public String getTitleStr() {
        return "患者复评表";
    }
}
