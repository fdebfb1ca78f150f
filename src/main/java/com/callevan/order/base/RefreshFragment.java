/*
 * Takes the view made by the base fragment's onCreateView and puts it inside a new full-size
 * SmartRefreshLayout, which is returned as the fragment's root. Both register methods are called
 * on each view creation. A null listener turns its gesture off, and mRefreshLayout keeps the
 * wrapper so subclasses can reach it.
 */
package com.callevan.order.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Fragment whose layout is wrapped in a SmartRefreshLayout, as BaseActivity does for activities.
 * Refresh and load-more are enabled only when the subclass returns a listener.
 */
public abstract class RefreshFragment extends BaseFragmentImpl {

    public SmartRefreshLayout mRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The content is built first and then added as the wrapper's only child.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout = new SmartRefreshLayout(inflater.getContext());
        // The wrapper has no parent yet, so it gets explicit full-size layout params.
        mRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        OnRefreshListener onRefreshListener = registerOnRefreshListener();
        OnLoadMoreListener onLoadMoreListener = registerOnLoadMoreListener();
        mRefreshLayout.setEnableRefresh(onRefreshListener != null);
        mRefreshLayout.setEnableLoadMore(onLoadMoreListener != null);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Over-scroll lets the content be dragged past its edges even with both gestures off. A
        // rate of 0.25 moves the content a quarter of the finger's travel, so a 100-pixel drag
        // moves it 25 pixels.
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setDragRate(0.25f);
        mRefreshLayout.addView(view);
        return mRefreshLayout;
    }

    public abstract OnRefreshListener registerOnRefreshListener();

    public abstract OnLoadMoreListener registerOnLoadMoreListener();
}
