/*
 * Binds quality-controller order rows for order_status codes 50, 501, 51 and 52, giving each one
 * button whose click calls getOrderDetail with the bound item. The listener from
 * getOnRequestOrderDetailFinishListener switches on the same four codes to open a screen with the
 * OrderDetail it receives. Code 50 opens NursingPlanConfirmActivity and 501 opens
 * NursingStationOrderDetailActivity. Codes 51 and 52 both open QualityControllerDetailActivity,
 * differing only in the boolean passed. Other codes get no button here and no screen in onSuccess.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;

import com.callevan.order.modules.chx.activity.NursingPlanConfirmActivity;
import com.callevan.order.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.order.modules.chx.activity.QualityControllerDetailActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.interfaces.OnRequestOrderDetailFinishListener;

public class QualityControllerAdapter extends BaseOrderAdapter {

    public QualityControllerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseOrderAdapter.ViewHolder holder, int position, ChxOrderItem orderItem) {
        // Each click captures the orderItem parameter rather than reading holder.orderItem, so it
        // requests the item that was bound when its listener was created.
        int status = orderItem.getOrder_status();
        switch (status) {
            case 50:
                // Codes 50 and 51 pass white with buttonGreen, while 501 and 52 pass green with
                // buttonStrokeGreen.
                setButton(holder, "确认护理计划", white, buttonGreen);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 501:
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 51:
                setButton(holder, "质量检测", white, buttonGreen);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 52:
                setButton(holder, "查看更多信息", green, buttonStrokeGreen);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
        }
    }

    @Override
    public OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener() {
        return new OnRequestOrderDetailFinishListener() {
            @Override
            public void onSuccess(ChxOrderItem orderitem, OrderDetail orderDetail) {
                // Example: a row bound with code 51 opens QualityControllerDetailActivity with
                // true, and the same row bound with code 52 opens it with false.
                int status = orderitem.getOrder_status();
                switch (status) {
                    case 501:
                        NursingStationOrderDetailActivity.show(mContext, orderDetail, true);
                        break;
                    case 50:
                        NursingPlanConfirmActivity.show(mContext, orderDetail);
                        break;
                    case 51:
                        QualityControllerDetailActivity.show(mContext, orderDetail, true);
                        break;
                    case 52:
                        QualityControllerDetailActivity.show(mContext, orderDetail, false);
                        break;
                }
            }
        };
    }
}
