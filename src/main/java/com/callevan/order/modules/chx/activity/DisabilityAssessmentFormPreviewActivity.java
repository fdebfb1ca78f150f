package com.callevan.order.modules.chx.activity;

import android.content.Context;

import com.callevan.order.modules.chx.bean.PrimaryAssessment;

/**
 * Read-only view of the disability assessment form, the newer table with the same fields as the
 * needs form. Its confirm posts 2014.
 */
public class DisabilityAssessmentFormPreviewActivity extends NursingAssessmentFormPreviewActivity {

    public static void show(Context context, PrimaryAssessment.DisabilityAssessmentForm form) {
        show(context, form, false);
    }

    public static void show(Context context, PrimaryAssessment.DisabilityAssessmentForm form, boolean improve) {
        show(context, DisabilityAssessmentFormPreviewActivity.class, form, improve);
    }

    @Override
    int confirmTag() {
        return 2014;
    }

    @Override
    public String getTitleStr() {
        return "失能评估申请表";
    }
}
