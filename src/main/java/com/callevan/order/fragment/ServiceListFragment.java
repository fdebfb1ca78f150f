/*
 * Shows a service list whose first batch arrives through the arguments, and fetches further
 * batches as the user scrolls. The scroll listener is added only when the latest batch had at
 * least 10 items. It fires one request once the user drags past the middle of the list, then
 * removes itself. getServiceList appends the response to the same list the adapter was given, and
 * adds a new listener if that batch again had 10 or more items.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.adapter.ServiceListAdapter;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.SuggestService;
import com.callevan.order.network.BaseObserverImpl;

import java.util.ArrayList;

public class ServiceListFragment extends BaseFragmentImpl {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ServiceListAdapter adapter;
    private SuggestService mSuggestService;
    /**
     * Batch size requested from the server for each extra fetch.
     */
    private int limit = 20;

    public static ServiceListFragment newInstance(SuggestService suggestService) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceDetail", suggestService);
        ServiceListFragment serviceListFragment = new ServiceListFragment();
        serviceListFragment.setArguments(bundle);
        return serviceListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This same object is handed to the adapter and later extended in getServiceList, followed
        // by insert notifications.
        mSuggestService = (SuggestService) getArguments().getSerializable("serviceDetail");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new ServiceListAdapter(mContext, mSuggestService);
        recyclerView.setAdapter(adapter);
        if (mSuggestService.getData().size() >= 10)
            addOnScrollListener();
    }

    private void getServiceList() {
        // The offset is the number of items held so far, so with 20 loaded the next request starts
        // at 20.
        requestManager.request(requestManager.mRetrofitServiceServer.getServiceList(mSuggestService.getId(), "广州市", mSuggestService.getData().size(), limit), new BaseObserverImpl<SuggestService>() {
            @Override
            public void onSuccess(SuggestService suggestService) {
                super.onSuccess(suggestService);
                int size = suggestService.getData().size();
                if (size > 0) {
                    ArrayList<BaseOrderDetail> data = mSuggestService.getData();
                    // New rows start after the old last row: 20 held plus 20 received inserts
                    // positions 20 to 39.
                    int positionStart = data.size();
                    data.addAll(suggestService.getData());
                    adapter.notifyItemRangeInserted(positionStart, size);
                }
                if (size >= 10)
                    addOnScrollListener();
            }
        });
    }

    private void addOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires only when a drag starts past halfway: with 20 items, the last fully
                // visible position must be 11 or more.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && layoutManager.findLastCompletelyVisibleItemPosition() > recyclerView.getAdapter().getItemCount() / 2) {
                    getServiceList();
                    // Removing the listener right after one request stops repeat fetches during
                    // the same scroll; a new listener comes only from a large enough response.
                    recyclerView.removeOnScrollListener(this);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
