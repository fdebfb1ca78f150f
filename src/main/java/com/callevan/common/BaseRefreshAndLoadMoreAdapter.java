package com.callevan.common;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.adapter.base.BaseNormalListAdapter;

/**
 * BaseNormalListAdapter whose context is also reachable as {@code context}; subclasses create and
 * bind the rows.
 */
public abstract class BaseRefreshAndLoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseNormalListAdapter<T, VH> {

    public Context context;

    public BaseRefreshAndLoadMoreAdapter(Context context) {
        super(context);
        this.context = context;
    }
}
