/*
 * Chooses the action button for each order row in the attendant's order list by order status, and
 * sends every tap through getOrderDetail. The listener returned by
 * getOnRequestOrderDetailFinishListener receives the order with its detail and opens a screen
 * picked by the same status codes. The button labels and the screens they lead to must therefore
 * stay in step across both switches.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;

import com.callevan.order.modules.chx.activity.AttendantClockInActivity;
import com.callevan.order.modules.chx.activity.AttendantDetailActivity;
import com.callevan.order.modules.chx.activity.NursingPlanConfirmActivity;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.activity.base.ClockInActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.interfaces.OnRequestOrderDetailFinishListener;

/**
 * 陪护人员订单列表适配器
 */

public class AttendantAdapter extends BaseOrderAdapter {

    public AttendantAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseOrderAdapter.ViewHolder holder, int position, ChxOrderItem orderItem) {
        // Filled green buttons with white text mark a step to take (start, confirm or end
        // service), while outlined green ones only view the plan. Java matches cases by value, so
        // the default placed mid-switch still catches only unlisted codes, and 604 below it still
        // matches.
        switch (orderItem.getOrder_status()) {
            case 1:
            case 603:
                setButton(holder, "开始服务", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 5:
            case 6:
                // Only the completed statuses 5 and 6 set a status text here.
                setOrderStatus(holder, "订单已完成", orange);
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 601:
                setButton(holder, "确认护理计划", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            // 605 and 602 are listed, but they behave exactly like default.
            case 605:
            case 602:
            default:
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 604:
                setButton(holder, "结束服务", white, buttonGreen, new View.OnClickListener() {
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
            public void onSuccess(ChxOrderItem orderItem, OrderDetail orderDetail) {
                // To trace one case: status 604 shows the end-service button, a tap calls
                // getOrderDetail, and on success this switch opens the clock-in screen with
                // AttendantClockInActivity, the same screen that 1 and 603 get.
                switch (orderItem.getOrder_status()) {
                    case 1:
                    case 603:
                        ClockInActivity.show(mContext, orderDetail, AttendantClockInActivity.class);
                        break;
                    case 5:
                    case 6:
                        // Completed orders, 605, 602 and any other code all open
                        // AttendantDetailActivity through BaseChxInfoActivity.show.
                        BaseChxInfoActivity.show(mContext, orderDetail, AttendantDetailActivity.class);
                        break;
                    case 604:
                        ClockInActivity.show(mContext, orderDetail, AttendantClockInActivity.class);
                        break;
                    case 601:
                        // Only 601 leads to the plan confirmation screen, which matches its
                        // confirm button.
                        NursingPlanConfirmActivity.show(mContext, orderDetail);
                        break;
                    case 605:
                        BaseChxInfoActivity.show(mContext, orderDetail, AttendantDetailActivity.class);
                        break;
                    case 602:
                    default:
                        BaseChxInfoActivity.show(mContext, orderDetail, AttendantDetailActivity.class);
                        break;
                }
            }
        };
    }
}
