/*
 * Lists the messages of one notice type, with pull-to-refresh and paging, plus an edit mode with
 * select-all and a delete bar. The type id comes from the arguments set by newInstance. refresh
 * loads page 1 and replaces the adapter's data, while loadMore appends the next page. The loadMore
 * field records whether the last response filled a page, and edit and cancleEdit restore paging
 * from it after edit mode turned paging off. Deletion is left to the listener the parent sets
 * through setOnDelectListener.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.adapter.NoticeAdapter;
import com.callevan.order.base.RefreshFragment;
import com.callevan.order.bean.Notice;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeListFragment extends RefreshFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private int typeId;
    private int pageSize = 20;
    /**
     * True while the last response held a full page, meaning more may exist.
     */
    boolean loadMore = true;

    public static NoticeListFragment newInstance(int typeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        NoticeListFragment noticeListFragment = new NoticeListFragment();
        noticeListFragment.setArguments(bundle);
        return noticeListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to -1 when the arguments carry no type id.
        typeId = getArguments().getInt("typeId", -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeAdapter(mContext);
        recyclerView.setAdapter(adapter);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The box selects or deselects every row in the adapter at once.
                adapter.selectAll(isChecked);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a parent has set the listener.
                if (onDelectListener != null)
                    onDelectListener.onDelect(NoticeListFragment.this);
            }
        });
        // Starts a refresh as soon as the view exists, so the first page loads without a pull
        // gesture.
        mRefreshLayout.autoRefresh();
    }

    private NoticeAdapter adapter;

    private void refresh() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type_id", typeId);
        params.put("page_size", pageSize);
        // Pages are numbered from 1.
        params.put("page_index", 1);
        requestManager.request(requestManager.mJavaRetrofitService.getNoticesByType(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<Notice>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<Notice> notices) {
                super.onSuccess(notices);
                if (adapter != null)
                    adapter.refresh(notices);
                // A short page ends paging: with a page size of 20, 20 notices keep load-more on,
                // while 15 turn it off.
                loadMore = notices.size() >= pageSize;
                mRefreshLayout.setEnableLoadMore(loadMore);
                if (notices.size() <= 0)
                    tvNoData.setVisibility(View.VISIBLE);
                else
                    tvNoData.setVisibility(View.GONE);
            }
        });
    }

    private void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type_id", typeId);
        params.put("page_size", pageSize);
        // The next index comes from the rows already shown: 40 rows give 40 / 20 + 1 = 3, and 45
        // rows also give 3 because integer division drops the remainder.
        params.put("page_index", (adapter.getItemCount() / pageSize) + 1);
        requestManager.request(requestManager.mJavaRetrofitService.getNoticesByType(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<Notice>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<Notice> notices) {
                super.onSuccess(notices);
                // An empty page leaves the list as it is and shows a short toast instead.
                if (notices.size() > 0)
                    adapter.loadMore(notices);
                else
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                loadMore = notices.size() >= pageSize;
                mRefreshLayout.setEnableLoadMore(loadMore);
            }
        });
    }

    public void edit(boolean isEdit) {
        // Paging stays off while editing, and leaving edit mode restores the state from the last
        // response instead of simply turning paging back on.
        if (isEdit)
            mRefreshLayout.setEnableLoadMore(false);
        else
            mRefreshLayout.setEnableLoadMore(loadMore);
        llDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        adapter.edit(isEdit);
    }

    /**
     * Unlike edit(false), this calls the adapter's cancleEdit instead of passing false to edit,
     * and it also tolerates a missing adapter.
     */
    void cancleEdit() {
        mRefreshLayout.setEnableLoadMore(loadMore);
        if (adapter != null)
            adapter.cancleEdit();
        llDelete.setVisibility(View.GONE);
    }

    int getSelectedCount() {
        // Reports zero before the adapter exists.
        return adapter != null ? adapter.getSelectedCount() : 0;
    }

    /**
     * Implemented by the parent, which receives the page whose delete button was pressed.
     */
    public interface onDelectListener {
        void onDelect(NoticeListFragment listFragment);
    }

    private onDelectListener onDelectListener;

    public void setOnDelectListener(onDelectListener onDelectListener) {
        this.onDelectListener = onDelectListener;
    }
}
