package com.callevan.order.modules.chx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.google.gson.Gson;

/**
 * Edit screen of the needs assessment form (extra and result "nursingAssessmentForm"). The
 * disability form has the same fields, so the form is edited on the disability screen as a copy
 * and that copy is returned.
 */
public class NursingAssessmentFormActivity extends DisabilityAssessmentFormActivity {
    private PrimaryAssessment.DisabilityAssessmentForm form;
    private boolean confirming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Gson gson = new Gson();
        form = gson.fromJson(gson.toJson(getIntent().getSerializableExtra("nursingAssessmentForm")), PrimaryAssessment.DisabilityAssessmentForm.class);
        // The super class reads this extra and edits the same object.
        getIntent().putExtra("disabilityAssessmentForm", form);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewClicked(View view) {
        confirming = true;
        super.onViewClicked(view);
        confirming = false;
    }

    /**
     * A finish during confirm follows a successful check: the result is set again under the key
     * the caller reads.
     */
    @Override
    public void finish() {
        if (confirming) {
            Intent intent = new Intent();
            intent.putExtra("nursingAssessmentForm", form);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public String getTitleStr() {
        return "需求评估申请表";
    }
}
