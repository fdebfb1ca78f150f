/*
 * Shows one paged list of orders for the status code passed in the fragment arguments, and
 * rebuilds the list adapter from the current user's role id after each first-page load. One params
 * map is shared by every request: it holds status, paging, and any keyword, tag, date or custom
 * filters set through the public refresh and filter methods. Those methods only store values and
 * trigger the refresh layout, whose listener runs the private refresh; loadMore appends later
 * pages with the same params. An edit flag, set by edit() and cleared by editFinish, blocks both
 * loading paths while rows are selected for batch delete or ignore. Event bus messages remove rows
 * locally.
 */
package com.callevan.order.modules.chx.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.chx.event.ChxEvent;
import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.base.App;
import com.callevan.order.base.RefreshFragment;
import com.callevan.order.modules.chx.adapter.AbnormalOrderAdapter;
import com.callevan.order.modules.chx.adapter.AttendantAdapter;
import com.callevan.order.modules.chx.adapter.BaseChxAdapter;
import com.callevan.order.modules.chx.adapter.DirectorAdapter;
import com.callevan.order.modules.chx.adapter.FinanceAdapter;
import com.callevan.order.modules.chx.adapter.NurseQualityControlAdapter;
import com.callevan.order.modules.chx.adapter.NursingStationAdapter;
import com.callevan.order.modules.chx.adapter.QualityControllerAdapter;
import com.callevan.order.modules.chx.adapter.ReviewerAdapter;
import com.callevan.order.modules.chx.adapter.SalesManAdapter;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.Predicate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class OrderListFragment extends RefreshFragment {
    /**
     * Current page index: refresh resets it to 1 and loadMore increments it before each request.
     */
    private int page = 1;
    /**
     * Sent as page_size, and also used to judge whether more pages exist: a response shorter than
     * this disables load-more.
     */
    private int limit = 20;
    /**
     * Layout manager scroll state captured in onStop; the next successful refresh applies it once
     * and then sets it back to null.
     */
    private Parcelable recyclerViewState;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Status code read from the arguments. It is sent as "status", selects the adapter for some
     * roles, and picks the service used by the swipe and batch actions.
     */
    private int orderListType;
    /**
     * Request body for every list call. Filter keys stay in it across refreshes until reset()
     * clears the map.
     */
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Assigned in refresh when the role and status match a case. When no case matches, the
     * previous adapter is kept and receives the new data; it stays null only if no earlier refresh
     * matched.
     */
    private BaseNormalListAdapter adapter;

    /**
     * Stores the status under "orderListType" for onViewCreated. A fragment built without these
     * arguments keeps orderListType 0 and sends no status.
     */
    public static OrderListFragment getInstance(int orderListType) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderListType", orderListType);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                OrderListFragment.this.refresh(refreshLayout);
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                OrderListFragment.this.loadMore();
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager must exist before the first refresh, because refresh restores scroll
        // state through getLayoutManager().
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Status goes into params here, before onResume triggers the first refresh.
            orderListType = arguments.getInt("orderListType");
            params.put("status", orderListType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDirectorEvent(ChxEvent event) {
        final Object data = event.getData();
        switch (event.getType()) {

            case CLUE_ALLOT_SALES_MAN:
                if (data != null) {
                    if (adapter instanceof DirectorAdapter) {
                        ArrayList<ChxOrderItem> mData = adapter.getDatas();
                        mData.removeIf(new Predicate<ChxOrderItem>() {
                            @Override
                            public boolean test(ChxOrderItem itemData) {
                                // The event data is unboxed with an int cast, so it must be an
                                // Integer or the cast throws. Every row whose id matches is
                                // removed.
                                return itemData.getId() == ((int)data);
                            }
                        });
                        adapter.refresh(mData);
                        // Shows the empty text once the last row is removed. It is never hidden
                        // here, because it could only have been hidden while rows existed.
                        if (mData.size()==0) {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page with no refresh layout, so returning to this screen
        // shows current data.
        refresh(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guarded so that no state is saved when no view is bound.
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null)
                recyclerViewState = layoutManager.onSaveInstanceState();
        }
    }

    private void refresh(@Nullable RefreshLayout refreshLayout) {
        // Skipped while editing, because a successful refresh builds a new adapter and would
        // discard the current selection.
        if (edit) {
            return;
        }
        // Back to the first page, so a following loadMore asks for page 2.
        page = 1;
        params.put("page_index", page);
        params.put("page_size", limit);
        requestManager.request(requestManager.mChxJavaRetrofitService.getChxOrderlist(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<ChxOrderItem>>(refreshLayout) {
            @Override
            public void onSuccess(ArrayList<ChxOrderItem> data) {
                super.onSuccess(data);
                // The callback receives the size of this first page, not a server-side total.
                if (filterCallBack != null)
                    filterCallBack.callBack(data.size());
                // A new adapter instance is created on every successful first-page load, chosen by
                // the role id from App.
                switch (App.getRoleId()) {
                    case 1:
                        adapter = new NursingStationAdapter(mContext);
                        break;
                    case 4:
                    case 8:
                        // The swipe-menu listener is created only for the draft list
                        // (orderListType -1) and the nursing-certificate lists (803, 3003). Every
                        // other type gets null.
                        boolean isDraft = orderListType == -1 || orderListType == 803 || orderListType == 3003;
                        adapter = new SalesManAdapter(mContext, orderListType, isDraft ? new BaseChxAdapter.OnSwipeMenuClickListener() {
                            @Override
                            public void onClick(int position) {
                                // The prompt text depends on the status: status -1 asks about
                                // deleting a draft, and the other two statuses ask about ignoring
                                // the message.
                                DialogHelper.showNormalDialog(mContext, orderListType == -1 ? "是否删除该草稿" : "是否忽略此消息提示", new DialogHelper.Callback() {
                                    @Override
                                    public void onRightClick(AlertDialog dialog) {
                                        if (adapter instanceof SalesManAdapter) {
                                            HashMap hashMap = new HashMap();
                                            // Sends a one-element array holding the id of the row
                                            // at the swiped position.
                                            hashMap.put("ids", new int[]{((SalesManAdapter) adapter).getData(position).getId()});
                                            Observable observable = null;
                                            // Statuses 803 and 3003 call ignoreOrder and -1 calls
                                            // deleteOrder. The listener exists only for these
                                            // three statuses, so one branch always applies.
                                            if (orderListType == 803 || orderListType == 3003) {
                                                observable = requestManager.mChxJavaRetrofitService.ignoreOrder(RequestManager.getJsonRequestBody(hashMap));
                                            } else if (orderListType == -1) {
                                                observable = requestManager.mChxJavaRetrofitService.deleteOrder(RequestManager.getJsonRequestBody(hashMap));
                                            }
                                            if (observable != null) {
                                                requestManager.request(observable, new BaseObserverImpl<Object>(mContext) {
                                                    @Override
                                                    public void onSuccess() {
                                                        super.onSuccess();
                                                        // On success the row at the swiped position is
                                                        // removed locally, with no reload.
                                                        adapter.notifyItemRemoved(position);
                                                        adapter.getDatas().remove(position);
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }
                        } : null);
                        recyclerView.setAdapter(adapter);
                        break;
                    case 3:
                        adapter = new DirectorAdapter(mContext);
                        break;
                    case 6:
                        adapter = new AttendantAdapter(mContext);
                        break;
                    case 5:
                        adapter = new ReviewerAdapter(mContext);
                        break;
                    case 7:
                        adapter = new QualityControllerAdapter(mContext);
                        break;
                    case 10:
                        // This role gets an adapter only for status 5000 or 5501–5505. Any other
                        // status keeps whatever adapter was set before.
                        switch (orderListType) {
                            case 5000:
                                adapter = new AbnormalOrderAdapter(mContext);
                                break;
                            case 5501:
                            case 5502:
                            case 5503:
                            case 5504:
                            case 5505:
                                adapter = new NurseQualityControlAdapter(mContext);
                                break;
                        }
                        break;
                    case 11:
                        // This role gets an adapter only for statuses 6001–6003.
                        switch (orderListType) {
                            case 6001:
                            case 6002:
                            case 6003:
                                adapter = new NurseQualityControlAdapter(mContext);
                                break;
                        }
                        break;
                    case 9:
                        // Each row's clicked view must carry its ChxOrderItem as its tag.
                        // Confirming sends settleOrder with that item's order_id; on success the
                        // layout auto-refreshes and a toast is shown.
                        adapter = new FinanceAdapter(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final ChxOrderItem item = (ChxOrderItem) view.getTag();
                                DialogHelper.showNormalDialog(mContext, "是否确定结算", new DialogHelper.Callback() {
                                    @Override
                                    public void onRightClick(AlertDialog dialog) {
                                        super.onRightClick(dialog);
                                        RequestManager requestManager1 = RequestManager.getInstance();
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("id", item.getOrder_id());
                                        requestManager1.request(requestManager1.mChxJavaRetrofitService.settleOrder(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<Object>() {
                                            @Override
                                            public void onSuccess() {
                                                super.onSuccess();
                                                mRefreshLayout.autoRefresh();
                                                Toast.makeText(mContext, "订单结算成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                        break;
                }
                // Load-more stays enabled only after a full page. For example, 20 items with a
                // limit of 20 enable it, while 19 disable it.
                mRefreshLayout.setEnableLoadMore(data.size() >= limit);
                if (adapter != null) {
                    // Scroll state saved in onStop is applied before the adapter is attached. The
                    // state is null when nothing has been saved since the last restore.
                    recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    recyclerViewState = null;
                    recyclerView.setAdapter(adapter);
                    adapter.refresh(data);
                }
                // The empty text follows each response, shown for zero rows and hidden otherwise.
                if (data.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the current rows and adapter are left unchanged, and a toast is
                // shown.
                Toast.makeText(mContext, "获取订单列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 重置过滤条件
     */
    public void reset() {
        filterCallBack = null;
        params.clear();
        params.put("status", orderListType);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Adds or replaces only the keyword. Tags, dates and merged filters set earlier stay in
     * params.
     */
    public void refresh(String keyword, FilterCallBack filterCallBack) {
        this.filterCallBack = filterCallBack;
        params.put("keyword", keyword);
        mRefreshLayout.autoRefresh();
    }

    public void refresh(HashSet<Integer> screen_tags, FilterCallBack filterCallBack) {
        // Passes empty sdt and edt strings, which overwrite any dates set earlier.
        refresh(screen_tags, "", "", filterCallBack);
    }

    public void refresh(HashSet<Integer> screen_tags, String sdt, String edt, FilterCallBack filterCallBack) {
        this.filterCallBack = filterCallBack;
        params.put("screen_tags", screen_tags);
        params.put("sdt", sdt);
        params.put("edt", edt);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Merges without a callback, which also clears any callback set earlier.
     */
    public void filter(Map<String, Object> grab_dic_list) {
        filter(grab_dic_list, null);
    }

    public void filter(Map<String, Object> params, FilterCallBack filterCallBack) {
        this.filterCallBack = filterCallBack;
        // Incoming entries override existing keys, status included. Page keys are overwritten
        // again by refresh before the request is sent.
        this.params.putAll(params);
        mRefreshLayout.autoRefresh();
    }

    private void loadMore() {
        if (edit) {
            return;
        }
        // Incremented before the request; onError steps it back so that the next attempt asks for
        // the same page.
        page += 1;
        this.params.put("page_index", page);
        this.params.put("page_size", limit);
        requestManager.request(requestManager.mChxJavaRetrofitService.getChxOrderlist(RequestManager.getJsonRequestBody(this.params)), new BaseObserverImpl<ArrayList<ChxOrderItem>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<ChxOrderItem> data) {
                super.onSuccess(data);
                // An empty page appends nothing, and nothing is appended when no adapter has been
                // built yet.
                if (!data.isEmpty() && adapter != null) {
                    adapter.loadMore(data);
                }
                mRefreshLayout.setEnableLoadMore(data.size() >= limit);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                page -= 1;
            }
        });

    }

    /**
     * Receives the item count of the first page after each refresh that runs while a callback is
     * set.
     */
    public interface FilterCallBack {
        public void callBack(int count);
    }

    /**
     * Acts only when the recycler shows a SalesManAdapter. For any other adapter it does nothing,
     * and the listener is not called.
     */
    public void editFinish(OnDeleteFinishListener listener) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SalesManAdapter) {
            final SalesManAdapter salesManAdapter = (SalesManAdapter) adapter;
            final HashSet<Integer> deleteIds = salesManAdapter.getSelectedId();
            // With no rows selected, edit mode ends at once and no dialog is shown.
            if (deleteIds.size() > 0) {
                DialogHelper.showNormalDialog(mContext, orderListType == -1 ? "是否删除该草稿" : "是否忽略此消息提示", new DialogHelper.Callback() {
                    @Override
                    public void onLeftClick(AlertDialog dialog) {
                        super.onLeftClick(dialog);
                        salesManAdapter.cancelEdit();
                        mRefreshLayout.setEnableRefresh(true);
                        edit = false;
                        listener.onFinish();
                    }

                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        // Confirm leaves edit mode before the request is sent. The listener is
                        // called only after the request succeeds.
                        super.onRightClick(dialog);
                        mRefreshLayout.setEnableRefresh(true);
                        edit = false;
                        HashMap hashMap = new HashMap();
                        // Sends the whole selected id set. Statuses 803 and 3003 call ignore, -1
                        // calls delete, and any other status sends no request.
                        hashMap.put("ids", deleteIds);
                        Observable observable = null;
                        if (orderListType == 803 || orderListType == 3003) {
                            observable = requestManager.mChxJavaRetrofitService.ignoreOrder(RequestManager.getJsonRequestBody(hashMap));
                        } else if (orderListType == -1) {
                            observable = requestManager.mChxJavaRetrofitService.deleteOrder(RequestManager.getJsonRequestBody(hashMap));
                        }
                        if (observable != null) {
                            requestManager.request(observable, new BaseObserverImpl<Object>(mContext) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    salesManAdapter.edit(false);
                                    listener.onFinish();
                                    // Reloads only when every row was selected, for example 5
                                    // selected of 5 items; otherwise no reload is requested here.
                                    if (deleteIds.size() == adapter.getItemCount()) {
                                        mRefreshLayout.autoRefresh();
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                salesManAdapter.cancelEdit();
                mRefreshLayout.setEnableRefresh(true);
                edit = false;
                listener.onFinish();
            }
        }
    }

    /**
     * Read by refresh and loadMore, which both return early while it is true.
     */
    private boolean edit;

    /**
     * Disables both refresh and load-more gestures and sets the flag. The flag is set even when
     * the adapter is not a SalesManAdapter, which then gets no edit mode.
     */
    public void edit() {
        edit = true;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        if (adapter instanceof SalesManAdapter) {
            ((SalesManAdapter) adapter).edit(true);
        }
    }

    /**
     * Has no effect unless the recycler shows a SalesManAdapter.
     */
    public void selectAll(boolean selectAll) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SalesManAdapter) {
            final SalesManAdapter salesManAdapter = (SalesManAdapter) adapter;
            salesManAdapter.selectAll(selectAll);
        }
    }

    /**
     * Returns a new empty set for other adapters, so callers never get null.
     */
    public HashSet<Integer> getSelectedId() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SalesManAdapter) {
            return ((SalesManAdapter) adapter).getSelectedId();
        }
        return new HashSet<>();
    }

    /**
     * Set by the refresh and filter overloads, cleared by reset(), and called from refresh's
     * success handler.
     */
    private FilterCallBack filterCallBack;

    /**
     * Called when editFinish ends edit mode: on cancel, on an empty selection, or after a
     * successful delete or ignore request.
     */
    public interface OnDeleteFinishListener {
        public void onFinish();
    }
}
