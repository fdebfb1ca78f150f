/*
 * Read-only order detail screen built from mOrderDetail, which the base activity prepares before
 * onCreate here continues. It shows the server user's and quality user's names and phones. It
 * wires the clock-in item to open the clock-in record list. It then inflates one row per care plan
 * into llNursingPlans, each marking missing signatures and linking to a read-only plan view.
 */
package com.callevan.order.modules.chx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.NursingPlan;
import com.callevan.order.view.FormInfoItem;

public class AttendantDetailActivity extends BaseChxInfoActivity {
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;

    @BindView(R.id.form_info_quality_controller_name)
    FormInfoItem formInfoQualityControllerName;
    @BindView(R.id.form_info_quality_controller_phone)
    FormInfoItem formInfoQualityControllerPhone;

    @BindView(R.id.ll_nursing_plans)
    LinearLayout llNursingPlans;

    @BindView(R.id.form_info_clock_in_info)
    FormInfoItem formInfoClockInInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both role objects are dereferenced without checks, so the order detail must carry a
        // server user and a quality user or onCreate throws.
        Role roleServer = mOrderDetail.getServer_user();
        formInfoAttendantName.setContent(roleServer.getUsername());
        formInfoAttendantPhone.setContent(roleServer.getPhone());

        Role roleQuality = mOrderDetail.getQuality_user();
        formInfoQualityControllerName.setContent(roleQuality.getUsername());
        formInfoQualityControllerPhone.setContent(roleQuality.getPhone());

        formInfoClockInInfo.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is unboxed via intValue, so a null id throws here on tap, not at
                // creation.
                ClockInRecordActivity.show(mContext, mOrderDetail.getId().intValue(), App.getRoleId(), App.getCurrentLoginUser().getUserInfo().getId());
            }
        });

        // Rows are appended in care-plan list order; an empty list leaves the section with no
        // rows.
        for (NursingPlan nursingPlan : mOrderDetail.getCare_plan()) {
            buildNursingPlanView(nursingPlan);
        }
    }

    private void buildNursingPlanView(final NursingPlan nursingPlan) {
        // Inflated with the container as parent for layout params but not attached; the row is
        // added only after it is filled.
        View view = inflater.inflate(R.layout.item_nursing_plan_with_progress, llNursingPlans, false);

        FormInfoItem itemProgress = view.findViewById(R.id.form_info_progress);
        StringBuilder content = new StringBuilder();
        // Each empty signature URL appends a note. With both missing, content is the attendant
        // note followed by the space-prefixed quality note. With only the quality one missing, the
        // text starts with that space.
        if (TextUtils.isEmpty(nursingPlan.getHealth_user_sign_img_url())) {
            content.append("护理员未确认");
        }
        if (TextUtils.isEmpty(nursingPlan.getQuality_sign_img_url())) {
            content.append(" 质量控制员未确认");
        }
        // With both signatures present nothing is set, so the progress item keeps the visibility
        // its layout declares.
        if (!TextUtils.isEmpty(content)) {
            itemProgress.setVisibility(View.VISIBLE);
            itemProgress.setContent(content.toString());
        }

        FormInfoItem itemAdjustPlan = view.findViewById(R.id.form_info_adjust_nursing_plan);
        itemAdjustPlan.setContent("查看");
        // nursingPlan is final so this listener captures the plan of its own row, not the last one
        // in the loop.
        itemAdjustPlan.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, nursingPlan);
            }
        });

        llNursingPlans.addView(view);
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendant_detail;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }
}
