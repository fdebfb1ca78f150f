/*
 * Reuses the editable plan screen with readOnly() returning true, so the fields and care sections
 * are shown but cannot be changed. show only displays the plan and hides the confirm button.
 * signature starts the screen for a result and relabels the button. Confirm either posts an event
 * and closes (role 1) or opens the signature screen. The returned signature is then sent with
 * confirmNursingPlan before RESULT_OK is set.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.callevan.order.base.App;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.chx.bean.NursingPlan;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a care plan. Started through signature(), confirm signs it: the nursing station head
 * (role 1) posts EventBusData(2012) so the order screen assigns the workers and collects her
 * signature; the attendant (6) or quality controller (7) signs here and the caller gets RESULT_OK
 * under the role id as request code.
 */
public class NursingPlanReadOnlyActivity extends NursingPlanEditableActivity {

    /**
     * A plain start with no result expected; without the signature extra the confirm button is
     * hidden.
     */
    public static void show(Context context, OrderDetail orderDetail, NursingPlan nursingPlan) {
        Intent intent = new Intent(context, NursingPlanReadOnlyActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("nursingPlan", nursingPlan);
        context.startActivity(intent);
    }

    public static void signature(AppCompatActivity activity, OrderDetail orderDetail, NursingPlan nursingPlan) {
        Intent intent = new Intent(activity, NursingPlanReadOnlyActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("nursingPlan", nursingPlan);
        intent.putExtra("signature", true);
        activity.startActivityForResult(intent, App.getRoleId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate runs first so the views are bound and built before the button is
        // changed.
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("signature", false)) {
            tvConfirm.setText("签名确认");
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    boolean readOnly() {
        return true;
    }

    @Override
    public void onViewClicked() {
        if (App.getRoleId() == 1) {
            mEventBus.post(new EventBusData(2012));
            finish();
        } else {
            // Only a result with request code 10021 is handled below, so the signature screen has
            // to answer under that code.
            ObsoleteSignatureActivity.show(getSelfActivity(), new int[]{App.getRoleId()});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results under other request codes, and results without data are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 10021 && data != null) {
            ArrayList<ObsoleteSignatureActivity.Signature> signatures = (ArrayList<ObsoleteSignatureActivity.Signature>) data.getSerializableExtra("signatures");
            HashMap<String, Object> params = new HashMap<>();
            params.put("order_id", mOrderDetail.getId());
            // Only the first signature is sent; role 6 stores it as health_user_sign_img_url and
            // any other role as quality_sign_img_url.
            params.put(App.getRoleId() == 6 ? "health_user_sign_img_url" : "quality_sign_img_url", signatures.get(0).getSignature());
            requestManager.request(requestManager.mChxRetrofitService.confirmNursingPlan(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Toast.makeText(mContext, "护理计划确认成功", Toast.LENGTH_SHORT).show();
                    // No data is attached; the caller only learns that confirmation succeeded,
                    // under the request code it used.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
