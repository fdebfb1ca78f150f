/*
 * Opens an editable primary assessment form for a result and shows the chosen insurance type in
 * it. show packs the form and the type name into the launch intent. onCreate lets the superclass
 * build the screen first, then writes the type name into the insurance type row.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callevan.order.modules.chx.activity.base.BaseAssessmentFormActivity;
import com.callevan.order.modules.chx.bean.AssessmentForm;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;

public class PrimaryAssessmentFormActivity extends BaseAssessmentFormActivity {


    /**
     * The caller gets this screen's result in onActivityResult under requestCode. The insurantType
     * key must match the one onCreate reads back.
     */
    public static void show(Activity activity, AssessmentForm assessmentForm, String insuranceTypeName, int requestCode) {
        Intent intent = new Intent(activity, PrimaryAssessmentFormActivity.class);
        intent.putExtra("insurantType", insuranceTypeName);
        intent.putExtra("assessmentForm", assessmentForm);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public String getTitleStr() {
        return "初评表";
    }

    @Override
    public void setTitleStr(String pTitleStr) {
        super.setTitleStr(pTitleStr);
    }

    @Override
    public boolean readOnly() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrimaryAssessment.PrimaryAssessmentForm mAssessmentForm = (PrimaryAssessment.PrimaryAssessmentForm)this.mAssessmentForm;
        // If the screen was launched without the insurantType extra, this line passes null to
        // setContent.
        formInfoInsuranceType.setContent(getIntent().getStringExtra("insurantType"));
    }
}
