/*
 * Shows a director the details of an order, adding six form items to the base info screen: care
 * level, drop-in time, the first reviewer's name and phone, an entry that opens the primary
 * assessment, and the allotted nursing station. The base class supplies the layout, title and
 * info-type hooks and the order in mOrderDetail. onCreate reads these only after super.onCreate
 * has run, and it relies on the views being bound and the order being set by then.
 */
package com.callevan.order.modules.chx.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.view.FormInfoItem;

public class DirectorOrderDetailActivity extends BaseChxInfoActivity {

    @BindView(R.id.form_info_nursing_level)
    FormInfoItem formInfoNursingLevel;
    @BindView(R.id.form_info_drop_in_time)
    FormInfoItem formInfoDropInTime;
    @BindView(R.id.form_info_salesman_name)
    FormInfoItem formInfoSalesmanName;
    @BindView(R.id.form_info_salesman_phone)
    FormInfoItem formInfoSalesmanPhone;
    @BindView(R.id.form_info_primary_assessment)
    FormInfoItem formInfoPrimaryAssessment;
    @BindView(R.id.form_info_allot_nursing_station)
    FormInfoItem formInfoAllotNursingStation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_director_order_detail;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //护理等级
        for (ChxTypes.CareLevel careLevel : App.getGlobalParams().getChanghuxian_types().getCare_level()) {
            if (mOrderDetail.getReview_info().getCare_level() == careLevel.getId()) {
                formInfoNursingLevel.setVisibility(View.VISIBLE);
                formInfoNursingLevel.setContent(careLevel.getName());
                break;
            }
        }
        //落位时间
        formInfoDropInTime.setContent(mOrderDetail.getServe_datetime());
        //业务员信息
        Role first_review_user = mOrderDetail.getFirst_review_user();
        formInfoSalesmanName.setContent(first_review_user.getUsername());
        formInfoSalesmanPhone.setContent(first_review_user.getPhone());
        //初评信息
        formInfoPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is true only when use_new_table equals 1; 0 or any other value passes
                // false.
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(),
                        mOrderDetail.getUse_new_table() == 1);
            }
        });
        //分配护理站
        formInfoAllotNursingStation.setContent(mOrderDetail.getCare_center().getName());
    }
}
