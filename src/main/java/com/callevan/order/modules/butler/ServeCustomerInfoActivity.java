/*
 * Shows a list of served users, with a RecyclerView driven by ServeCustomerAdapter inside the
 * refresh layout supplied by the base activity. Its refresh and load-more callbacks are empty, so
 * the list shows no items.
 */
package com.callevan.order.modules.butler;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.butler.adapter.ServeCustomerAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ServeCustomerInfoActivity extends BaseActivityImpl {

    @BindView(R.id.tv_serve_customer_count)
    TextView tvServeCustomerCount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Paging state: pages start at 1 and hold 20 items.
     */
    private int page = 1,size=20;
    private ServeCustomerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because it reads recyclerView and mRefreshLayout, which
        // must be set by then.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ServeCustomerAdapter(mContext);
        recyclerView.setAdapter(adapter);

        // Starts a refresh after a 300 ms delay, which calls the empty listener below.
        mRefreshLayout.autoRefresh(300);
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        // The refresh layout calls this for pull-to-refresh, and also for the autoRefresh in
        // onCreate.
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        };
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serve_customer_info;
    }

    @Override
    public String getTitleStr() {
        return "用户信息";
    }
}
