/*
 * Shows the primary assessment form read-only, with an optional confirm bar. show stores the form
 * and an improve flag in the intent. onCreate reads the flag after the superclass has set up the
 * screen, and only when it is true does it show llBottom and wire tvConfirm.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.chx.activity.base.BaseAssessmentFormPreviewActivity;
import com.callevan.order.modules.chx.bean.AssessmentForm;

public class PrimaryAssessmentFormPreviewActivity extends BaseAssessmentFormPreviewActivity {


    @Override
    public String getTitleStr() {
        return "初评表";
    }

    @Override
    public boolean readOnly() {
        return true;
    }

    public static void show(Context context, AssessmentForm assessmentForm) {
        // Plain previews pass improve as false, so no confirm bar appears.
        show(context, assessmentForm, false);
    }

    public static void show(Context context, AssessmentForm assessmentForm, boolean improve) {
        Intent intent = new Intent(context, PrimaryAssessmentFormPreviewActivity.class);
        intent.putExtra("assessmentForm", assessmentForm);
        intent.putExtra("improve", improve);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("improve", false)) {
            llBottom.setVisibility(View.VISIBLE);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts an EventBusData with code 2010 on mEventBus before closing, so
                    // subscribers hear of the confirm even though this screen, started with
                    // startActivity, returns no result.
                    mEventBus.post(new EventBusData(2010));
                    finish();
                }
            });
        }
    }
}
