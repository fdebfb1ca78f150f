/*
 * Asks the server for the current receive status, shows it, and only then enables the toggle
 * button. A tap sends the opposite status. Only after the server accepts it are the local flag and
 * the labels flipped, and every open MainActivity is then told the new state. While a request is
 * in flight the button is disabled, so a second tap cannot send a status based on a flag that is
 * out of date.
 */
package com.callevan.order.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.ReceiveOrderStatus;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.network.ResponseData;

import java.util.HashMap;

/**
 * Pop-up over the main screen for real-time order receiving: shows whether new orders are being
 * received and switches it on or off. MainActivity's socket follows the switch.
 */
public class OrderDialogActivity extends BaseActivityImpl {

    private TextView tvReceiveStatus;
    private TextView tvStartOrStopReceive;
    /**
     * Mirrors the server's state: set from the status request, and flipped only after a toggle
     * succeeds.
     */
    private boolean receiving;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_dialog;
    }

    @Override
    public String getTitleStr() {
        return "实时接单";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvReceiveStatus = findViewById(R.id.tv_receive_status);
        tvStartOrStopReceive = findViewById(R.id.tv_start_or_stop_receive);
        // Enabled once the current status is known.
        tvStartOrStopReceive.setEnabled(false);
        tvStartOrStopReceive.setOnClickListener(v -> {
            // Stays disabled until onResponse or onError turns it back on.
            v.setEnabled(false);
            HashMap<String, String> params = new HashMap<>();
            // "1" asks to start receiving and "2" to stop, picked from the current flag. For
            // example, while receiving is true the request sends "2".
            params.put("recv_status", receiving ? "2" : "1");
            requestManager.request(requestManager.mRetrofitServiceServer.receiveOrder(RequestManager.getJsonRequestBody(params)),
                    new BaseObserverImpl<Object>(mContext) {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            // Flipped only here, so a failed request leaves the flag and the
                            // labels matching the server.
                            receiving = !receiving;
                            showReceiveStatus();
                            // Loops over every activity that App keeps, so each MainActivity
                            // instance gets the new state.
                            for (Activity activity : App.getActivities()) {
                                if (activity instanceof MainActivity) {
                                    ((MainActivity) activity).receiveOrder(receiving);
                                }
                            }
                        }

                        @Override
                        public void onResponse(ResponseData<Object> responseData) {
                            super.onResponse(responseData);
                            // Runs for any response, so the button comes back even when onSuccess
                            // is not called.
                            v.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            v.setEnabled(true);
                        }
                    });
        });
        requestManager.request(requestManager.mRetrofitServiceServer.getReceiveOrderStatus(), new BaseObserverImpl<ReceiveOrderStatus>(mContext) {
            @Override
            public void onSuccess(ReceiveOrderStatus data) {
                super.onSuccess(data);
                // Any status other than 1 counts as not receiving.
                receiving = data.getRecv_status() == 1;
                showReceiveStatus();
                // If the status request fails, this line never runs and the button stays disabled.
                tvStartOrStopReceive.setEnabled(true);
            }
        });
    }

    private void showReceiveStatus() {
        tvReceiveStatus.setText(receiving ? "正在接单，新订单会实时推送给您" : "已停止接单");
        tvStartOrStopReceive.setText(receiving ? "停止接单" : "开始接单");
    }
}
