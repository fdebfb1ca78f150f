package com.callevan.order.modules.chx.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.callevan.order.R;

/**
 * The nursing station head checks the re-evaluation result (status 321) and confirms it with her
 * signature on the re-evaluation screen; the screen closes once that succeeds.
 */
public class NursingStationConfirmReevaluationActivity extends ReevaluationReadOnlyActivity {

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        ReevaluationActivity.signature(getSelfActivity(), mOrderDetail, 10040);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10040) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_station_confirm_reevaluation;
    }
}
