/*
 * Read-only patrol table with two entry points. show passes the form itself and hides confirm.
 * preview passes an OrderDetail, takes its patrol table, adds a preview suffix to the title, and
 * makes confirm move on to the self-check preview.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.QualityControllerForm;

/**
 * Read-only patrol record table. In preview (from the order being submitted) confirm leads on to
 * the self-check table preview.
 */
public class InspectionRecordFormReadOnlyActivity extends InspectionRecordFormActivity {
    /**
     * Assigned inside readForm(), which super.onCreate calls, so it is already set when the null
     * check after super.onCreate runs.
     */
    private OrderDetail orderDetail;

    public static void show(Context context, QualityControllerForm.InspectionRecordForm inspectionRecordForm) {
        Intent intent = new Intent(context, InspectionRecordFormReadOnlyActivity.class);
        intent.putExtra("inspectionRecordForm", inspectionRecordForm);
        context.startActivity(intent);
    }

    public static void preview(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, InspectionRecordFormReadOnlyActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (orderDetail == null) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            setTitleStr(getTitleStr() + "预览");
        }
    }

    @Override
    QualityControllerForm.InspectionRecordForm readForm() {
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        // An OrderDetail extra takes precedence; otherwise the form comes from the
        // "inspectionRecordForm" extra.
        return orderDetail == null ? super.readForm() : orderDetail.getQulity_tables().getPatrol_table();
    }

    @Override
    boolean readOnly() {
        return true;
    }

    @Override
    public void onViewClicked() {
        // Passes the same orderDetail forward and finishes, so going back skips this screen.
        CheckSelfFormActivity.preview(mContext, orderDetail);
        finish();
    }
}
