/*
 * Lists attendance reminders. show() hands an initial list to the activity, and onCreate displays
 * it at once without a network call. A pull-to-refresh listener, returned to the base class,
 * requests the list for App's current role id and replaces the adapter with the result. Both paths
 * set the no-data label from the list size. Each refresh finishes the refresh animation in both
 * its success and error callbacks.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.adapter.RemindAttendanceAdapter;
import com.callevan.order.modules.chx.bean.ReminAttendance;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemindAttendanceActivity extends BaseActivityImpl {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * The list goes in as a Serializable extra; onCreate reads it back under the same key and uses
     * its size directly.
     */
    public static void show(Context context, ArrayList<ReminAttendance> reminAttendances) {
        Intent intent = new Intent(context, RemindAttendanceActivity.class);
        intent.putExtra("reminAttendances", reminAttendances);
        context.startActivity(intent);
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Map<String, Object> params = new HashMap<>();
                params.put("role_id", App.getRoleId());
                // The role id is sent as a JSON body, and a successful response replaces the
                // adapter with a new one rather than updating the old one.
                requestManager.request(requestManager.mChxJavaRetrofitService.getRemindAttendanceList(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<ReminAttendance>>() {
                    @Override
                    public void onSuccess(ArrayList<ReminAttendance> data) {
                        super.onSuccess(data);
                        recyclerView.setAdapter(new RemindAttendanceAdapter(mContext, data));
                        tvNoData.setVisibility(data.size() <= 0 ? View.VISIBLE : View.GONE);
                        // Finishing in both callbacks keeps the refresh indicator from being left
                        // running when the request fails.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                    }
                });
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout manager is set before any adapter, so the list can lay out the initial items.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ArrayList<ReminAttendance> reminAttendances = (ArrayList<ReminAttendance>) getIntent().getSerializableExtra("reminAttendances");
        // An empty list shows the no-data label: size 0 makes tvNoData VISIBLE, and size 3 sets it
        // to GONE.
        tvNoData.setVisibility(reminAttendances.size() <= 0 ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new RemindAttendanceAdapter(mContext, reminAttendances));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "打卡提醒";
    }
}
