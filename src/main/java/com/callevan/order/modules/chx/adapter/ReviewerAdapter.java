/*
 * Binds reviewer-side order rows for BaseOrderAdapter according to each item's order status.
 * Statuses 43 and 44 get a button that requests the order detail, and status 7 only shows a closed
 * label. When the detail request succeeds, the listener returned here uses the same status to
 * choose which reevaluation screen opens with the fetched OrderDetail.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;

import com.callevan.order.modules.chx.activity.ReevaluationImproveActivity;
import com.callevan.order.modules.chx.activity.ReevaluationReadOnlyActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.interfaces.OnRequestOrderDetailFinishListener;

public class ReviewerAdapter extends BaseOrderAdapter {
    public ReviewerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, final ChxOrderItem orderItem) {
        // Only statuses 43, 44 and 7 change the holder here. For 43 the button is filled (white
        // text on green), and for 44 it is outlined (green text, green stroke). Any other status
        // leaves the row as the base binding set it.
        int status = orderItem.getOrder_status();
        switch (status) {
            case 43:
                setButton(holder, "完善评估信息", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 44:
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 7:
                setOrderStatus(holder, "订单已关闭", grayLight);
                break;
        }
    }

    @Override
    public OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener() {
        // A new listener is created on each call. It reads the status from the item passed back
        // with the detail, not from any stored state. Status 43 opens the editable screen, and 44
        // and 7 open the read-only one. Other statuses open nothing.
        return new OnRequestOrderDetailFinishListener() {
            @Override
            public void onSuccess(ChxOrderItem orderItem, OrderDetail orderDetail) {
                int status = orderItem.getOrder_status();
                switch (status) {
                    case 43:
                        ReevaluationImproveActivity.show(mContext, orderDetail);
                        break;
                    case 44:
                        ReevaluationReadOnlyActivity.show(mContext, orderDetail);
                        break;
                    case 7:
                        ReevaluationReadOnlyActivity.show(mContext, orderDetail);
                        break;
                }
            }
        };
    }
}
