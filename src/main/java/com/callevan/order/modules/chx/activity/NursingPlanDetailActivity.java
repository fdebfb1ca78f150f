package com.callevan.order.modules.chx.activity;

import android.os.Bundle;

/**
 * A finished order (status 5/6) seen by the nursing station: the order detail screen, read-only,
 * with its care plans and the workers' clock-in records.
 */
public class NursingPlanDetailActivity extends NursingStationOrderDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("readOnly", true);
        getIntent().putExtra("serving", true);
        super.onCreate(savedInstanceState);
    }
}
