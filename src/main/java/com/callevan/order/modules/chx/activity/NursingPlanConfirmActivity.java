/*
 * Shows an order's staff contacts and its nursing plans, and lets the user open a plan to read it
 * or go on to sign one. onCreate fills the contact rows from mOrderDetail and inflates one row per
 * care plan. While it builds the rows, it records in confirmNursingPlan a plan that still lacks a
 * signature. The confirm button hands that plan to NursingPlanReadOnlyActivity.signature. An OK
 * result whose request code equals the current role id closes this screen.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.NursingPlan;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.view.FormInfoItem;

public class NursingPlanConfirmActivity extends BaseChxInfoActivity {

    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_quality_controller_name)
    FormInfoItem formInfoQualityControllerName;
    @BindView(R.id.form_info_quality_controller_phone)
    FormInfoItem formInfoQualityControllerPhone;
    @BindView(R.id.form_info_adjust_nursing_plan_worker)
    FormInfoItem formInfoAdjustNursingPlanWorker;
    @BindView(R.id.form_info_adjust_nursing_plan_worke_phone)
    FormInfoItem formInfoAdjustNursingPlanWorkePhone;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.ll_nursing_plans)
    LinearLayout llNursingPlans;
    /**
     * The plan that the confirm button submits for signing. When several plans lack a signature,
     * the last one built wins; it stays null if none qualifies.
     */
    private NursingPlan confirmNursingPlan;

    /**
     * Passes the order under the "orderDetail" extra and starts the screen without expecting a
     * result.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, NursingPlanConfirmActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only role id 7 sees the attendant's name and phone. For any other role, the whole
        // attendant block is hidden.
        if (App.getRoleId() == 7) {
            Role server_user = mOrderDetail.getServer_user();
            formInfoAttendantName.setContent(server_user.getUsername());
            formInfoAttendantPhone.setContent(server_user.getPhone());
        } else {
            llAttendantInfo.setVisibility(View.GONE);
        }
        // The quality user and the care plan user are read without a null check, so the order
        // detail must carry both.
        Role user = mOrderDetail.getQuality_user();
        formInfoQualityControllerName.setContent(user.getUsername());
        formInfoQualityControllerPhone.setContent(user.getPhone());

        Role careUser = mOrderDetail.getCare_plan_user();
        formInfoAdjustNursingPlanWorker.setContent(careUser.getUsername());
        formInfoAdjustNursingPlanWorkePhone.setContent(careUser.getPhone());

        // Plans are added in the order the order detail lists them. That order also decides which
        // pending plan ends up in confirmNursingPlan.
        for (NursingPlan nursingPlan : mOrderDetail.getCare_plan()) {
            llNursingPlans.addView(buildNursingPlanView(nursingPlan));
        }
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_nursing_plan;
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked() {
        // Sends whatever confirmNursingPlan holds after onCreate, which is null when no plan
        // qualified.
        NursingPlanReadOnlyActivity.signature(getSelfActivity(), mOrderDetail, confirmNursingPlan);
    }

    private View buildNursingPlanView(NursingPlan nursingPlan) {
        View inflate = inflater.inflate(R.layout.item_nursing_plan_with_progress, llNursingPlans, false);
        FormInfoItem formInfoProgress = inflate.findViewById(R.id.form_info_progress);
        // Progress is considered only for plans with a non-zero id and a non-empty care-center
        // signature URL. Other plans keep the progress row as inflated.
        if (!TextUtils.isEmpty(nursingPlan.getCare_center_sign_img_url()) && nursingPlan.getId() != 0) {
            // Example: if both the health-user and quality signature URLs are empty, the text
            // joins both notes, and the second note starts with a space. If only one is missing,
            // just that note appears.
            StringBuilder content = new StringBuilder();
            if (TextUtils.isEmpty(nursingPlan.getHealth_user_sign_img_url())) {
                content.append("护理员未确认");
                this.confirmNursingPlan = nursingPlan;
            }
            if (TextUtils.isEmpty(nursingPlan.getQuality_sign_img_url())) {
                content.append(" 质量控制员未确认");
                this.confirmNursingPlan = nursingPlan;
            }

            // When both signatures are present, content stays empty and the progress row is left
            // as inflated.
            if (!TextUtils.isEmpty(content)) {
                formInfoProgress.setVisibility(View.VISIBLE);
                formInfoProgress.setContent(content.toString());
            }
        }

        FormInfoItem formInfoAdjustNursingPlan = inflate.findViewById(R.id.form_info_adjust_nursing_plan);
        // The plan is stored as the row's tag so the press handler reads back the plan for the row
        // that was pressed.
        formInfoAdjustNursingPlan.setTag(nursingPlan);
        formInfoAdjustNursingPlan.setTitle("护理计划");
        formInfoAdjustNursingPlan.setContent("查看");
        formInfoAdjustNursingPlan.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem formInfoItem, TextView textView, EditText editText) {
                // Opens the read-only view of this row's plan.
                NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, (NursingPlan) formInfoItem.getTag());
            }
        });
        return inflate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result that is not OK, leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == App.getRoleId()) {
            finish();
        }
    }
}
