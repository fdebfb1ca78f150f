/*
 * Lists alarms through the shared paged-list base. registerCallback builds the adapter and returns
 * a Callback whose request sends the page index and size as a JSON body, then passes the consumer
 * and the adapter to rowsObserver. AlarmAdapter binds each AlarmInfo to one row and forwards taps
 * to the listener given in its constructor, which here opens AlarmLocationActivity.
 */
package com.callevan.order.modules.alarm.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.base.BaseNormalListActivity;
import com.callevan.order.base.BaseNormalListFragment;
import com.callevan.order.modules.alarm.bean.AlarmInfo;
import com.callevan.order.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiConsumer;

/**
 * All alarms of the current user, newest first as the server sends them, paged by 20. A tap opens
 * the alarm on the rescue map: live for status 101/102, its history otherwise.
 */
public class TotalAlarmActivity extends BaseNormalListActivity<AlarmInfo, TotalAlarmActivity.AlarmAdapter> {

    @Override
    public String getTitleStr() {
        return "报警记录";
    }

    @Override
    public BaseNormalListFragment.Callback<ArrayList<AlarmInfo>, AlarmAdapter> registerCallback() {
        // One adapter is made per registerCallback call and captured by the request callback, so
        // every page is handed on with that same adapter.
        AlarmAdapter adapter = new AlarmAdapter(mContext, new BaseNormalListAdapter.OnItemViewClickListener<AlarmInfo>() {
            @Override
            public void onClick(View v, AlarmInfo data, int position) {
                AlarmLocationActivity.show(mContext, data);
            }
        });
        return new BaseNormalListFragment.Callback<ArrayList<AlarmInfo>, AlarmAdapter>() {
            @Override
            public void request(int index, int pageSize, BiConsumer<ArrayList<AlarmInfo>, AlarmAdapter> biConsumer) {
                HashMap<String, Object> params = new HashMap<>();
                // index and pageSize come from the base list class and go to the server unchanged
                // as page_index and page_size.
                params.put("page_index", index);
                params.put("page_size", pageSize);
                requestManager.request(requestManager.mAlarmJavaRetrofitService.getAlarmList(RequestManager.getJsonRequestBody(params)),
                        rowsObserver(biConsumer, adapter));
            }
        };
    }

    /**
     * Static nested, so it holds no reference to the activity; its context comes in through the
     * constructor.
     */
    public static class AlarmAdapter extends BaseNormalListAdapter<AlarmInfo, AlarmAdapter.ViewHolder> {

        public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
            TextView tvAlarmUser;
            TextView tvAlarmStatus;
            TextView tvAlarmTime;

            public ViewHolder(View itemView) {
                super(itemView);
                tvAlarmUser = itemView.findViewById(R.id.tv_alarm_user);
                tvAlarmStatus = itemView.findViewById(R.id.tv_alarm_status);
                tvAlarmTime = itemView.findViewById(R.id.tv_alarm_time);
            }
        }

        public AlarmAdapter(Context context, OnItemViewClickListener<AlarmInfo> onItemViewClickListener) {
            super(context, onItemViewClickListener);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_total_alarm, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            AlarmInfo alarmInfo = getData(position);
            // Name and phone are joined by two spaces; a null part prints as the text null.
            holder.tvAlarmUser.setText(alarmInfo.getUsername() + "  " + alarmInfo.getUser_phone());
            holder.tvAlarmTime.setText(alarmInfo.getCreate_datetime());
            // 101 and 102 are the states of a rescue still in progress.
            int status = alarmInfo.getStatus();
            boolean inProgress = status == 101 || status == 102;
            holder.tvAlarmStatus.setText(inProgress ? "救援中" : "已结束");
            // The colour follows the same test as the text: red while in progress, light gray
            // otherwise. Any other status, including 0, counts as ended.
            holder.tvAlarmStatus.setTextColor(mContext.getResources().getColor(inProgress ? R.color.red : R.color.gray_light));
        }
    }
}
