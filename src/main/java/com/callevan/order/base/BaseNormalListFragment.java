/*
 * Paged list fragment: a refresh loads page 1, each load-more asks for the next page, and both
 * hand the rows to consumers that fill the adapter and set the RefreshLayout's state. Requests go
 * through the Callback from registerCallback, read in onViewCreated; it gets the page index, the
 * page size and a consumer. The refresh or load-more is only finished inside that consumer, so the
 * callback must always call it. The empty view and the load-more switch follow each reply's row
 * count.
 */
package com.callevan.order.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public abstract class BaseNormalListFragment<T, K extends BaseNormalListAdapter> extends RefreshFragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    public LinearLayout llNoData;
    @BindView(R.id.iv_no_data)
    public ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;

    /**
     * Rows requested per page; a reply this long suggests more pages, so load-more stays on.
     */
    private int pageSize = 20;
    private Callback<ArrayList<T>, K> callback;
    /**
     * 1-based page number: reset to 1 on refresh and incremented before each load-more.
     */
    private int index = 1;

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            private BiConsumer biConsumer = new BiConsumer<ArrayList<T>, K>() {
                @Override
                public void accept(ArrayList<T> ts, K adapter) {
                    if (callback != null) {
                        if (adapter != null) {
                            // The adapter is attached once, on the first reply; after that
                            // onResume no longer triggers an automatic refresh.
                            if (recyclerView.getAdapter() == null) {
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.refresh(ts);
                        }
                        // Load-more stays on only for a full page: 20 rows enable it, 13 rows turn
                        // it off. When enableRefresh is false, both gestures are switched off
                        // after the first load.
                        if (callback.enableRefresh()) {
                            mRefreshLayout.setEnableLoadMore(ts.size() >= pageSize);
                        } else {
                            mRefreshLayout.setEnableRefresh(false);
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                    mRefreshLayout.finishRefresh();
                    // The empty view shows for a reply with no rows and hides otherwise; this and
                    // finishRefresh run even without a callback.
                    llNoData.setVisibility(ts.size() > 0 ? View.GONE : View.VISIBLE);
                }
            };

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (callback != null) {
                    index = 1;
                    callback.request(index, pageSize, biConsumer);
                }
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            private BiConsumer<ArrayList<T>, K> biConsumer = new BiConsumer<ArrayList<T>, K>() {
                @Override
                public void accept(ArrayList<T> ts, K adapter) {
                    if (adapter != null) {
                        adapter.loadMore(ts);
                    }
                    // Same full-page rule as refresh; a short page ends paging until the next
                    // refresh.
                    mRefreshLayout.setEnableLoadMore(ts.size() >= pageSize);
                    mRefreshLayout.finishLoadMore();
                }
            };

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (callback != null) {
                    // The index advances before the request, so page 2 is asked for after the
                    // first refresh.
                    index++;
                    callback.request(index, pageSize, biConsumer);
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callback = registerCallback();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads automatically each time the fragment resumes, until an adapter has been set.
        if (recyclerView.getAdapter() == null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_normal_list;
    }

    public abstract Callback<ArrayList<T>, K> registerCallback();

    /**
     * 数据请求回调类
     * T 数据列表类
     * K 适配器类
     */
    public static abstract class Callback<T extends ArrayList, K extends BaseNormalListAdapter> {
        public abstract void request(int index, int pageSize, java.util.function.BiConsumer<T, K> biConsumer);

        public boolean enableRefresh() {
            return true;
        }
    }
}
