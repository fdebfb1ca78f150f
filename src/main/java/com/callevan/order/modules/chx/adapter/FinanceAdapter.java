/*
 * Binds finance order rows on top of the parent's shared fields. It adds a settle action shown
 * only for status 101 and a check action that opens the order edit screen.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.bean.ChxOrderItem;

public class FinanceAdapter extends BaseChxAdapter<FinanceAdapter.ViewHolder> {
    /**
     * One caller-supplied listener shared by every settle view; it identifies the order through
     * the view's tag.
     */
    private View.OnClickListener l;

    public FinanceAdapter(Context context, View.OnClickListener l) {
        super(context);
        this.l = l;
    }

    @Override
    public FinanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FinanceAdapter.ViewHolder holder = new FinanceAdapter.ViewHolder(inflater.inflate(R.layout.item_finance, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FinanceAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChxOrderItem orderItem = getData(position);
        // INVISIBLE rather than GONE keeps the settle view's space, so the row layout stays the
        // same for every status.
        if (orderItem.getOrder_status() == 101) {
            holder.tvSettle.setVisibility(View.VISIBLE);
        } else {
            holder.tvSettle.setVisibility(View.INVISIBLE);
        }
        // The tag and listener are set even when the view is hidden, and each bind overwrites the
        // tag so a recycled view points at its current order.
        holder.tvSettle.setTag(orderItem);
        holder.tvSettle.setOnClickListener(l);
        holder.tvCheck.setOnClickListener((v)->{
            OrderEditActivty.show(mContext, orderItem);
        });
    }

    static class ViewHolder extends BaseChxAdapter.ViewHolder {
        TextView tvSettle;
        TextView tvCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSettle = ((TextView) itemView.findViewById(R.id.tv_settle));
            tvCheck = ((TextView) itemView.findViewById(R.id.tv_check));
        }
    }

}
