/*
 * Shows the details of an order's primary assessment: the first reviewer's name and phone, a row
 * that opens the full assessment, and the care center name when there is one. All values come from
 * mOrderDetail, which onCreate reads only after super.onCreate has run.
 */
package com.callevan.order.modules.chx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.view.FormInfoItem;

public class PrimaryAssessmentImproveDetailActivity extends BaseChxInfoActivity {
    @BindView(R.id.form_info_salesman_name)
    FormInfoItem formInfoSalesmanName;

    @BindView(R.id.form_info_salesman_phone)
    FormInfoItem formInfoSalesmanPhone;

    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPrimaryAssessment;

    @BindView(R.id.form_info_nursing_station)
    FormInfoItem formInfoNursingStation;

    @BindView(R.id.ll_nursing_station)
    LinearLayout llNursingStation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_primary_assessment_improve_detail;
    }

    @Override
    public String getTitleStr() {
        return "初评详情";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes mOrderDetail and its first-review user are both non-null here; if either is
        // null, onCreate stops with a NullPointerException.
        Role salesmanRole = mOrderDetail.getFirst_review_user();
        formInfoSalesmanName.setContent(salesmanRole.getUsername());
        formInfoSalesmanPhone.setContent(salesmanRole.getPhone());

        formInfoCheckPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is true only when getUse_new_table returns exactly 1; 0 or any
                // other value gives false.
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getId(), mOrderDetail.getReview_info(), mOrderDetail.getUse_new_table() == 1 ? true : false);
            }
        });

        Role nursingStationRole = mOrderDetail.getCare_center();
        // A null care center, or one whose name is null or empty, hides the whole llNursingStation
        // row rather than showing a blank entry.
        if (nursingStationRole != null && !TextUtils.isEmpty(nursingStationRole.getName())) {
            formInfoNursingStation.setContent(nursingStationRole.getName());
        } else {
            llNursingStation.setVisibility(View.GONE);
        }
    }
}
