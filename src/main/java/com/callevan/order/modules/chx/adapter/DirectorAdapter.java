/*
 * Binds director order rows. After the parent fills the shared fields, one action text per row is
 * chosen from the order status: it opens a screen, starts a salesman assignment, fetches the
 * detail before nursing-station allotment, or is hidden. cancelOrder asks for a reason in a popup,
 * posts the cancellation and drops the matching row on success.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.modules.chx.activity.AllotNursingStationActivity;
import com.callevan.order.modules.chx.activity.ClueSelectSalesManActivity;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;

import java.util.HashMap;

public class DirectorAdapter extends BaseChxAdapter<DirectorAdapter.ViewHolder> {

    public DirectorAdapter(Context context) {
        super(context);
    }

    @Override
    public DirectorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DirectorAdapter.ViewHolder(inflater.inflate(R.layout._item_director, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DirectorAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChxOrderItem orderItem = getData(position);
        // Made visible first because the hidden statuses set GONE and the holder may be reused for
        // a status that shows the text.
        holder.tv.setVisibility(View.VISIBLE);
        int status = orderItem.getOrder_status();
        // Cleared on every bind so a recycled holder never keeps the previous row's listener.
        // Statuses not listed here hide the action text.
        holder.tv.setOnClickListener(null);
        switch (status) {
            // Statuses 5, 6 and 14 share one action that opens the order edit screen.
            case 5:
            case 6:
            case 14:
                holder.tv.setText("查看详情");
                holder.tv.setOnClickListener((v)->{
                    OrderEditActivty.show(mContext, orderItem);
                });
                break;
            case -5:
            case -4:
                holder.tv.setVisibility(View.GONE);
                break;
            case -3:
                // Assignment opens with the item's id, not its order_id.
                int distribution_state = orderItem.getDistribution_state();
                if (distribution_state == 0) {//0未分配
                    holder.tv.setText("分配业务员");
                    holder.tv.setOnClickListener((v)->{
                        ClueSelectSalesManActivity.show(mContext, orderItem.getId());

                    });

                } else  {//已分配
                    // Rows already assigned show text only; the listener was cleared above, so
                    // tapping does nothing.
                    holder.tv.setText("已分配");
                }
                break;
            case 13:
                holder.tv.setText("分配护理站");
                // The detail is fetched first, and the allotment screen opens only from the
                // callback, with that detail.
                holder.tv.setOnClickListener((v) -> getOrderDetail(orderItem, (item, detail) ->
                        BaseChxInfoActivity.show(mContext, detail, AllotNursingStationActivity.class)));
                break;
            default:
                holder.tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Nothing is sent until the user confirms in the popup; the request and the row removal both
     * happen inside that callback.
     */
    private void cancelOrder(int order_id) {
        // The cast requires mContext to be an AppCompatActivity.
        PopupWindowHelper.getInstance((AppCompatActivity) mContext).showCancelOrderPopupWindow(new PopupWindowHelper.CancelOrder.OnConfirmCancelOrderListener() {
            @Override
            public void onConfirm(GlobalParams.CancelOrder.Reason reason, String reasonText) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("order_id", order_id);
                hashMap.put("role_id", App.getRoleId());
                hashMap.put("order_cancel_id", reason.getId());
                // The reason id is always sent, and the remark key only for non-empty text.
                if (!TextUtils.isEmpty(reasonText))
                    hashMap.put("order_cancel_remark", reasonText);
                RequestManager requestManager = RequestManager.getInstance();
                requestManager.request(requestManager.mChxJavaRetrofitService.cancelOrder(RequestManager.getJsonRequestBody(hashMap)),
                        new BaseObserverImpl<Object>() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // Removes only the first row whose order_id matches, then redraws
                                // the whole list.
                                for (int i = 0; i < getDatas().size(); i++) {
                                    ChxOrderItem orderItem = getData(i);
                                    if (orderItem.getOrder_id() == order_id) {
                                        getDatas().remove(i);
                                        break;
                                    }
                                }
                                notifyDataSetChanged();
                                Toast.makeText(DirectorAdapter.this.mContext, "订单已取消", Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        });
    }

    /**
     * Adds the action text view to the parent holder's views.
     */
    static class ViewHolder extends BaseChxAdapter.ViewHolder {
        LinearLayout llTipsRoot;
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            llTipsRoot = ((LinearLayout) itemView.findViewById(R.id.ll_tips_root));
            tv = ((TextView) itemView.findViewById(R.id.tv));
        }
    }

}
