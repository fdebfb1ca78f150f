/*
 * Lets one outside listener see every touch event that reaches the pager, before the pager and its
 * pages handle it. The listener's return value is ignored, so it can watch touches but cannot
 * consume them or stop paging.
 */
package com.callevan.order.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private PointF sp = new PointF();
    private float downX = 0;
    /**
     * Only one listener is kept; the setter replaces it, and null means no observer.
     */
    CustomOnTouchListener mOnTouchListener;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for each event, including the ones that are later passed on to child pages.
        if (mOnTouchListener != null) {
            mOnTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface CustomOnTouchListener{
        void onTouch(MotionEvent ev);
    }

    public void setCustomOnTouchListener(CustomOnTouchListener customOnTouchListener){
        mOnTouchListener = customOnTouchListener;
    }
}
