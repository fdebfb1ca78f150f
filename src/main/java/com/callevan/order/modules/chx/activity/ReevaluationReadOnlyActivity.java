/*
 * Shows a reevaluation record read-only, using the OrderDetail that show() passes in: the second
 * review's remark, its status and, on a pass, the care level. onCreate reads the extra and fills
 * the views straight after super.onCreate, so it relies on the fields being bound by then. When
 * the status is a pass, the care level's display name is looked up in the global care-level list.
 * Two form rows open further screens: the preliminary assessment detail and ReevaluationActivity.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.view.FormInfoItem;

import java.util.List;

public class ReevaluationReadOnlyActivity extends BaseChxInfoActivity {
    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPreliminaryAssessment;
    @BindView(R.id.form_info_reevaluation_form)
    FormInfoItem formInfoReevaluationForm;
    @BindView(R.id.tv_if_pass)
    TextView tvIfPass;
    @BindView(R.id.tv_reevaluation_result)
    TextView tvReevaluationResult;
    @BindView(R.id.form_info_care_level)
    FormInfoItem formInfoCareLevel;
    @BindView(R.id.ll_care_level)
    LinearLayout llCareLevel;
    @BindView(R.id.form_info_nursing_level)
    FormInfoItem formInfoNursingLevel;

    /**
     * Read from the intent in onCreate; the preliminary-assessment click handler passes it on.
     */
    OrderDetail orderDetail;
    int black;

    /**
     * The OrderDetail travels as a Serializable extra under the same key that onCreate reads back,
     * so the two keys must stay equal.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, ReevaluationReadOnlyActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.black = getResources().getColor(R.color.black);
        this.orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");

        PrimaryAssessmentInfo reviewInfo = orderDetail.getReview_info();
        tvReevaluationResult.setText(reviewInfo.getSecond_review_remark());
        // Only statuses 1 and 2 change the views; any other value leaves the result label and the
        // care-level row as the layout defines them.
        switch (reviewInfo.getSecond_review_status()) {
            case 1:
                tvIfPass.setText("不通过");
                tvIfPass.setTextColor(Color.RED);
                // Status 1 sets the fixed label in red and hides the care-level row; status 2 uses
                // the theme green and shows the row.
                llCareLevel.setVisibility(View.GONE);
                break;
            case 2:
                tvIfPass.setText("通过");
                tvIfPass.setTextColor(getResources().getColor(R.color.green_theme));
                llCareLevel.setVisibility(View.VISIBLE);
                // The review stores the care level as an id. The loop shows the name of the first
                // entry in the global list whose getId() equals it; for example, id 2 shows the
                // name of the entry with id 2. If no entry matches, the care-level item keeps its
                // layout content.
                Integer careLevel = reviewInfo.getCare_level();
                List<ChxTypes.CareLevel> care_level = App.getGlobalParams().getChanghuxian_types().getCare_level();
                for (ChxTypes.CareLevel level : care_level) {
                    if (careLevel.intValue() == level.getId()) {
                        formInfoCareLevel.setContent(level.getName());
                        break;
                    }
                }
                break;
        }
        // Tapping this row opens PrimaryAssessmentImproveDetailActivity for the same order through
        // the base class's show().
        formInfoCheckPreliminaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseChxInfoActivity.show(mContext, orderDetail, PrimaryAssessmentImproveDetailActivity.class);
            }
        });
        formInfoReevaluationForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReevaluationActivity.show(mContext, mOrderDetail, true);
            }
        });
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "复评详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reevaluation_readonly;
    }

    @Override
    public int showInfoType() {
        return 0;
    }
}
