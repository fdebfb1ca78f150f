/*
 * Shows clock-in detail records as a list, one row per record with its time and its count plus a 次
 * suffix.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.modules.chx.bean.ClockInRecord;

public class ClockInDetailAdapter extends BaseNormalListAdapter<ClockInRecord.Detail, ClockInDetailAdapter.ViewHolder> {
    public ClockInDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ClockInDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClockInDetailAdapter.ViewHolder(inflater.inflate(R.layout.item_clock_in_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClockInDetailAdapter.ViewHolder holder, int position) {
        ClockInRecord.Detail data = getData(position);
        holder.tvTime.setText(data.getDatetime());
        // The count is concatenated into a string because passing the int alone to setText would
        // be read as a string resource id.
        holder.tvCount.setText(data.getCount()+"次");
    }


    /**
     * Views are looked up once per holder and reused across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTime;
        TextView tvCount;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
            tvCount = ((TextView) itemView.findViewById(R.id.tv_count));
        }
    }
}
