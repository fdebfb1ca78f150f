/*
 * Shows an order's detail to the quality controller: names and phones of the attendant, the
 * quality controller and the care plan worker, links to clock-in records and to the first nursing
 * plan, and optionally a clock-in button. The button opens QualityControllerClockInActivity for a
 * result, and a successful submission there hides the button on return.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.view.FormInfoItem;

public class QualityControllerDetailActivity extends BaseChxInfoActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_controller_detail;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    /**
     * Started without a result; the clockIn flag is read back in onCreate and defaults to false
     * when absent.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean showClockInButton) {
        Intent intent = new Intent(context, QualityControllerDetailActivity.class);
        intent.putExtra("clockIn", showClockInButton);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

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

    @BindView(R.id.tv_clock_in)
    TextView tvClockIn;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.ll_clock_in_record)
    LinearLayout llClockInRecord;

    @BindView(R.id.form_info_adjust_nursing_plan)
    FormInfoItem formInfoAdjustNursingPlan;

    @BindView(R.id.form_info_clock_in_info)
    FormInfoItem formInfoClockInInfo;


    @Override
    public int showInfoType() {
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the clock-in button is offered, the clock-in record row is hidden.
        if (getIntent().getBooleanExtra("clockIn", false)) {
            tvClockIn.setVisibility(View.VISIBLE);
            tvClockIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QualityControllerClockInActivity.show(getSelfActivity(), mOrderDetail, 10030);
                }
            });
            llClockInRecord.setVisibility(View.GONE);
        }
        // The server, quality and care plan users are read with no null checks, so the order must
        // carry all three.
        Role server = mOrderDetail.getServer_user();
        formInfoAttendantName.setContent(server.getUsername());
        formInfoAttendantPhone.setContent(server.getPhone());

        Role quality = mOrderDetail.getQuality_user();
        formInfoQualityControllerName.setContent(quality.getUsername());
        formInfoQualityControllerPhone.setContent(quality.getPhone());

        Role possesser = mOrderDetail.getCare_plan_user();
        formInfoAdjustNursingPlanWorker.setContent(possesser.getUsername());
        formInfoAdjustNursingPlanWorkePhone.setContent(possesser.getPhone());

        // The records screen receives the order id as an int plus the current role id and user id.
        formInfoClockInInfo.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClockInRecordActivity.show(mContext, mOrderDetail.getId().intValue(), App.getRoleId(), App.getCurrentLoginUser().getUserInfo().getId());

            }
        });

        // Only the first care plan is ever opened; with an empty list the row is hidden rather
        // than left without a handler.
        if (mOrderDetail.getCare_plan().size() > 0) {
            formInfoAdjustNursingPlan.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, mOrderDetail.getCare_plan().get(0));
                }
            });
        } else {
            formInfoAdjustNursingPlan.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK from the clock-in screen, which it sets after a successful report,
            // hides the button; a cancelled return leaves it visible.
            if (requestCode == 10030) {
                tvClockIn.setVisibility(View.GONE);
            }
        }
    }
}
