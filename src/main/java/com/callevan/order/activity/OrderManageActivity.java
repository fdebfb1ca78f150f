/*
 * Shows a menu of order-management entry buttons. onResume decides which buttons are visible from
 * the logged-in user's alarm roles and role id, and onViewClicked sends taps to the matching list
 * or alarm screen. Both methods use view fields bound from the layout named by getLayoutId, so
 * they rely on that binding being in place.
 */
package com.callevan.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivity;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.base.BaseChxOrderActivity;

import java.util.ArrayList;

public class OrderManageActivity extends BaseActivityImpl {


    @BindView(R.id.iv_nursing)
    ScaleImageView ivNursing;
    @BindView(R.id.iv_attend)
    ScaleImageView ivAttend;
    @BindView(R.id.iv_chx)
    ScaleImageView ivChx;
    @BindView(R.id.iv_alram)
    ScaleImageView ivAlram;
    @BindView(R.id.iv_quality_control)
    ScaleImageView ivQualityControl;
    @BindView(R.id.ll_list)
    LinearLayout llList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    public String getTitleStr() {
        return "总订单管理";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return OrderManageActivity.this;
    }

    /**
     * Visibility is recomputed on every resume, so a change in the user's roles since the last
     * visit shows up when the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every child of llList is hidden first, and only the branches below turn buttons back on,
        // so any button they don't reach stays gone.
        for (int i = 0; i < llList.getChildCount(); i++) {
            View childAt = llList.getChildAt(i);
            if (childAt != null) {
                childAt.setVisibility(View.GONE);
            }
        }
        ArrayList<Role> alarm_roles = App.getCurrentLoginUser().getUserInfo().getAlarm_roles();
        // A null or empty alarm role list leaves the alarm button as it was after the reset.
        if (alarm_roles != null && alarm_roles.size() > 0) {
            ivAlram.setVisibility(View.VISIBLE);
        }
        int roleId = App.getRoleId();

        // Role id -1 shows no list button. Role 10 shows both quality control and the chx list, 11
        // shows only quality control, and any other id shows only the chx list. For example, role
        // 11 with one alarm role ends with the alarm and quality control buttons visible.
        if (roleId != -1) {
            if (roleId == 10) {
                ivQualityControl.setVisibility(View.VISIBLE);
                ivChx.setVisibility(View.VISIBLE);
            } else if (roleId == 11) {
                ivQualityControl.setVisibility(View.VISIBLE);
            } else {
                ivChx.setVisibility(View.VISIBLE);
            }
        }

    }


    @OnClick({R.id.iv_nursing, R.id.iv_attend, R.id.iv_chx, R.id.iv_alram, R.id.iv_quality_control})
    public void onViewClicked(View view) {
        // Nursing and attend taps are accepted but do nothing. The chx and quality-control buttons
        // open the same OrderListActivity and differ only in the mode constant passed.
        switch (view.getId()) {
            case R.id.iv_nursing:
                break;
            case R.id.iv_attend:
                break;
            case R.id.iv_chx:
                OrderListActivity.show(mContext, BaseChxOrderActivity.NORMAL);
                break;
            case R.id.iv_alram:
                BaseActivity.show(mContext, TotalAlarmActivity.class);
                break;
            case R.id.iv_quality_control:

                OrderListActivity.show(mContext, BaseChxOrderActivity.QUALITY_CONTROL);
                break;

        }
    }
}
