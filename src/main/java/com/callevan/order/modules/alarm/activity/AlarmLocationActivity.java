/*
 * show puts the alarm into an intent extra. onCreate reads it back and adds an
 * AlarmLocationFragment for it into fl_container. The fragment is added only on a fresh start;
 * after recreation the fragment manager restores the one already there.
 */
package com.callevan.order.modules.alarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.alarm.bean.AlarmInfo;
import com.callevan.order.modules.alarm.fragment.AlarmLocationFragment;

/**
 * Hosts AlarmLocationFragment for one alarm. The fragment draws its own back and close buttons,
 * so the title bar stays hidden.
 */
public class AlarmLocationActivity extends BaseActivityImpl {

    public static void show(Activity activity, AlarmInfo alarmInfo) {
        Intent intent = new Intent(activity, AlarmLocationActivity.class);
        // AlarmInfo travels as a Serializable extra under the key alarmInfo, the same key onCreate
        // reads.
        intent.putExtra("alarmInfo", alarmInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Returning here keeps a second fragment from being added on top of the restored one.
            return;
        }
        AlarmInfo alarmInfo = (AlarmInfo) getIntent().getSerializableExtra("alarmInfo");
        // commitNow runs the transaction at once. Allowing state loss means the commit is not
        // rejected if the state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, AlarmLocationFragment.getInstance(alarmInfo))
                .commitNowAllowingStateLoss();
    }
}
