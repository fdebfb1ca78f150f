/*
 * Binds nursing-station order rows by order_status code and routes each row's buttons to a screen
 * in two steps. At bind time onBindViewHolder picks the status text, its colour and one or two
 * buttons through the base adapter's setOrderStatus, setButton and setOtherButton, and each click
 * calls getOrderDetail with the holder's item. The listener from
 * getOnRequestOrderDetailFinishListener then switches on the same code in onSuccess to choose
 * which activity opens with the OrderDetail. A code that gets a button in the first switch needs a
 * case in the second, or onSuccess opens nothing for it.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;

import com.callevan.order.modules.chx.activity.AllotReviewerActivity;
import com.callevan.order.modules.chx.activity.NursingPlanDetailActivity;
import com.callevan.order.modules.chx.activity.NursingStationConfirmReevaluationActivity;
import com.callevan.order.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.order.modules.chx.activity.ReevaluationReadOnlyActivity;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.interfaces.OnRequestOrderDetailFinishListener;

public class NursingStationAdapter extends BaseOrderAdapter {

    public NursingStationAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, ChxOrderItem orderItem) {
        // Codes with no case here, 33 for example, get no status text or button from this method.
        int status = orderItem.getOrder_status();
        switch (status) {
            case 32:
                setOrderStatus(holder, "等待复评人员完善信息", blue);
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads holder.orderItem when tapped, so the request uses whatever item
                        // the holder is bound to at click time.
                        getOrderDetail(holder.orderItem);
                    }
                });
                holder.tvButton.setBackgroundResource(buttonStrokeGreen);
                break;
            case 391:
                setOrderStatus(holder, "等待服务开始", blue);
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            case 392:
                setOrderStatus(holder, "等待更新护理计划", blue);
                setButton(holder, "调整护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            case 321:
                // A second review status of 1 picks the red label; the button and the screen it
                // leads to are the same in both branches.
                if (orderItem.getSecond_review_status() == 1) {
                    setOrderStatus(holder, "审核失败，待签名确认", red);
                } else {
                    setOrderStatus(holder, "审核成功，待签名确认", blue);
                }

                setButton(holder, "签名确认", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            // Cases 31, 34 and 38 call no setOrderStatus, so this method sets no status text for
            // them.
            case 31:
                setButton(holder, "分配复评人员", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });

                break;
            case 34:
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            // Codes 5 and 6 share one branch here and one in onSuccess, both ending at
            // NursingPlanDetailActivity.
            case 5:
            case 6:
                setOrderStatus(holder, "订单已完成", orange);
                setButton(holder, "查看更多信息", green, buttonStrokeGreen);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            // Code 7 shows only a status; this method attaches no button and no click path for it.
            case 7:
                setOrderStatus(holder, "订单已关闭", grayLight);
                break;
            case 37:
                // A second review status of 1 gives the closed label with a button that onSuccess
                // routes to ReevaluationReadOnlyActivity; any other value gives a plan button
                // routed to NursingStationOrderDetailActivity with false.
                if (orderItem.getSecond_review_status() == 1) {
                    setOrderStatus(holder, "订单已关闭", grayLight);
                    setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOrderDetail(holder.orderItem);
                        }
                    });
                } else {
                    setButton(holder, "制定护理计划", white, buttonGreen);
                    holder.tvButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOrderDetail(holder.orderItem);
                        }
                    });
                }
                break;
            case 38:
                setButton(holder, "调整护理计划", white, buttonGreen);
                setOtherButton(holder, "签名确认", white, buttonGreen);
                // One listener serves both buttons, so either tap makes the same request and
                // onSuccess opens the same screen for code 38.
                View.OnClickListener l = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                };
                holder.tvOtherButton.setOnClickListener(l);
                holder.tvButton.setOnClickListener(l);
                break;
            case 39:
                setOrderStatus(holder, "等待确认签名", blue);
                setButton(holder, "调整护理计划", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
        }
    }

    /**
     * Returns a new listener on every call; its switch must stay aligned with the bind-time switch
     * above.
     */
    @Override
    public OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener() {

        return new OnRequestOrderDetailFinishListener() {
            @Override
            public void onSuccess(ChxOrderItem orderItem, OrderDetail detail) {
                // Example: a row with code 392 shows its status text and a button; tapping it
                // calls getOrderDetail, and for that code this switch opens
                // NursingStationOrderDetailActivity with (false, true).
                int status = orderItem.getOrder_status();
                switch (status) {
                    case 32:
                        AllotReviewerActivity.show(mContext, detail, true);
                        break;
                    case 391:
                        NursingStationOrderDetailActivity.show(mContext, detail, true);
                        break;
                    case 392:
                        NursingStationOrderDetailActivity.show(mContext, detail, false, true);
                        break;
                    case 321:
                        // Codes 321 and 31 open their screens through BaseChxInfoActivity.show by
                        // passing the activity class, while 32 calls AllotReviewerActivity.show
                        // directly with a flag.
                        BaseChxInfoActivity.show(mContext, detail, NursingStationConfirmReevaluationActivity.class);
                        break;
                    case 31:
                        BaseChxInfoActivity.show(mContext, detail, AllotReviewerActivity.class);
                        break;
                    case 34:
                        NursingStationOrderDetailActivity.show(mContext, detail, true, true);
                        break;
                    case 5:
                    case 6:
                        BaseChxInfoActivity.show(mContext, detail, NursingPlanDetailActivity.class);
                        break;
                    case 37:
                        if (orderItem.getSecond_review_status() == 1) {
                            ReevaluationReadOnlyActivity.show(mContext, detail);
                        } else {
                            NursingStationOrderDetailActivity.show(mContext, detail, false);
                        }
                        break;
                    // Codes 38 and 39 open the same screen with the same argument as the
                    // non-read-only branch of 37.
                    case 38:
                        NursingStationOrderDetailActivity.show(mContext, detail, false);
                        break;
                    case 39:
                        NursingStationOrderDetailActivity.show(mContext, detail, false);
                        break;
                }
            }
        };
    }
}
