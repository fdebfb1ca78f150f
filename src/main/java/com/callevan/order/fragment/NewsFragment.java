/*
 * Shows a pull-to-refresh list of news items of one type, fetched from the server. getInstance
 * stores the type in the fragment's arguments, and onViewCreated reads it back, sets up the list
 * and starts a refresh at once. Every refresh, whether automatic or pulled, calls getNewsList. The
 * reply replaces the adapter's items and toggles an empty-list label, and the refresh indicator is
 * stopped on either a reply or an error.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.adapter.NewsAdapter;
import com.callevan.order.base.RefreshFragment;
import com.callevan.order.bean.News;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.network.ResponseData;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsFragment extends RefreshFragment {

    /**
     * Filled from the arguments in onViewCreated and sent as the request's type field; it stays
     * zero until then.
     */
    private int type;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private NewsAdapter adapter;


    /**
     * Build instances here, because onViewCreated reads the type from the arguments this sets.
     */
    public static NewsFragment getInstance(int type) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull fetches the whole list again for the current type.
                getNewsList();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is non-null only for instances made through getInstance.
        type = getArguments().getInt("type");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewsAdapter(mContext);
        recyclerView.setAdapter(adapter);


        // Fires the refresh listener above, so the first load needs no user action and starts only
        // after the type and adapter are set.
        mRefreshLayout.autoRefresh();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getNewsList() {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        requestManager.request(requestManager.mJavaRetrofitService.getNewsList(RequestManager.getJsonRequestBody(paramsMap)), new BaseObserverImpl<ArrayList<News>>() {
            @Override
            public void onSuccess(ArrayList<News> news_list) {
                super.onSuccess(news_list);
                adapter.setNews(news_list);
                // An empty reply shows the no-data label and any other size hides it, so a refresh
                // that returns 3 items after an empty one clears the label.
                if (news_list.size() <= 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(ResponseData<ArrayList<News>> responseData) {
                super.onResponse(responseData);
                // finishRefresh is called from both onResponse and onError so the indicator stops
                // whichever of them the observer calls.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }
}
