package com.callevan.order.modules.videoTrain.tiktok;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that snaps one page at a time and reports the page it settles on to an
 * OnViewPagerListener (onPageSelected only).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    private int mState = RecyclerView.SCROLL_STATE_IDLE;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View snapView = mPagerSnapHelper.findSnapView(this);
        // A drag from rest starts on the page shown, which may never have been reported: the first
        // video starts through the adapter's first-holder callback.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && mState == RecyclerView.SCROLL_STATE_IDLE && snapView != null) {
            mSelectedPosition = getPosition(snapView);
        }
        mState = state;
        if (state != RecyclerView.SCROLL_STATE_IDLE || snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != mSelectedPosition && mOnViewPagerListener != null) {
            mSelectedPosition = position;
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }
}
