// Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LRecyclerView): a RecyclerView with pull-to-refresh
// (header at adapter position 0) and load-more (footer shown while enabled, triggered when scrolled into view).
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private final int refreshHeight;
    private final FrameLayout header;
    private final TextView footer;
    private LRecyclerViewAdapter adapter;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loading;
    private String loadingHint = "";
    private String noMoreHint = "";
    private float lastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (56 * density);
        header = new FrameLayout(context);
        header.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.addView(new ProgressBar(context), new FrameLayout.LayoutParams(refreshHeight / 2, refreshHeight / 2, Gravity.CENTER));
        footer = new TextView(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        footer.setPadding(padding, padding, padding, padding);
    }

    public void setAdapter(LRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        adapter.header = header;
        adapter.footer = footer;
        adapter.footerShown = loadMoreEnabled;
        super.setAdapter(adapter);
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        // The third hint, noNetwork, is ignored in this stub; LRecyclerView shows it in its
        // footer's network-error state.
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (adapter != null && adapter.footerShown != enabled) {
            adapter.footerShown = enabled;
            adapter.notifyDataSetChanged();
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        updateFooter();
    }

    /** Shows the refresh header and calls the refresh listener, as a completed pull would. */
    public void forceToRefresh() {
        if (refreshing) return;
        scrollToPosition(0);
        startRefresh();
    }

    /** Ends the running refresh or load-more; items the adapter gained meanwhile are shown. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
        loading = false;
        if (adapter != null) adapter.syncCount();
        updateFooter();
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        loading = false;
        updateFooter();
        setHeaderHeight(refreshHeight);
        if (onRefreshListener != null) onRefreshListener.onRefresh();
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = Math.max(0, height);
        header.requestLayout();
    }

    private void updateFooter() {
        footer.setText(noMore ? noMoreHint : loadingHint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && onRefreshListener != null && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastY == -1) lastY = e.getRawY();
                    float dy = e.getRawY() - lastY;
                    lastY = e.getRawY();
                    int height = header.getLayoutParams().height;
                    // At the top the header is attached (its zero height leaves canScrollVertically(-1) true).
                    if (header.getParent() == this && (dy > 0 || height > 0)) {
                        setHeaderHeight(height + (int) (dy / 2));
                        if (height + dy / 2 > 0) return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (header.getLayoutParams().height >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || adapter == null || onLoadMoreListener == null) return;
        if (!loadMoreEnabled || noMore || loading || refreshing) return;
        if (footer.getParent() == this && adapter.getItemCount() > 2) {
            loading = true;
            updateFooter();
            onLoadMoreListener.onLoadMore();
        }
    }
}
