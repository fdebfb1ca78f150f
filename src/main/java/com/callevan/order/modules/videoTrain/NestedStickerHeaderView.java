/*
 * A vertical LinearLayout that combines a collapsing header with a pull-to-zoom image. As a nested
 * scrolling parent, it takes vertical pre-scroll from a child. Scrolling up slides the header up
 * to mMaxScrollTop and moves the RecyclerView's top edge with it. Scrolling down while the list
 * shows its first item slides the header back to its original bottom. Separately, its own touch
 * handling enlarges zoomView while a finger drags down and animates it back on release. header
 * must be set before the first layout and zoomView before the first touch, since onLayout and
 * onTouchEvent read them directly.
 */
package com.callevan.order.modules.videoTrain;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.callevan.gbp.ScreenUtils;

public class NestedStickerHeaderView extends LinearLayout implements NestedScrollingParent2 {
    private static final String TAG = "NestedStickerHeaderView";
    //记录最大滚动距离 用来调整置顶
    private int mMaxScrollTop = -1;
    //记录原始距离用来复原
    private int mOriginBottom = -1;
    /**
     * Used as the header's left, right and bottom margins while zooming.
     */
    private int dp_10 = ScreenUtils.dp2px(getContext(), 10);
    private RecyclerView recyclerView;
    /**
     * Moved by nested scrolling and given new margins by setZoom; its bottom edge is compared
     * against mMaxScrollTop and mOriginBottom.
     */
    private View header;

    public NestedStickerHeaderView(Context context) {
        super(context);
    }

    public NestedStickerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View zoomView;//需要放大的图片
    /**
     * Natural size of zoomView, taken from its measured size on a touch; 0 means it has not been
     * captured yet.
     */
    private int zoomViewWidth = 0;
    private int zoomViewHeight = 0;
    /**
     * The header's top margin when setHeader was called; zooming scales it by the same factor as
     * the image.
     */
    private int zoomHeaderMarginTop = 0;
    private boolean mScaling = false;//判断是否在缩放
    /**
     * Share of finger travel turned into zoom offset, for example a 100 px drag gives a 40 px
     * offset.
     */
    private float mScaleRatio = 0.4f;
    private float mScaleTimes = 2;
    /**
     * Milliseconds of restore animation per pixel of extra width, for example 200 px of extra
     * width restores in 100 ms.
     */
    private float mReplyRatio = 0.5f;


    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    public void setmScaleTimes(int mScaleTimes) {
        this.mScaleTimes = mScaleTimes;
    }

    public void setmReplyRatio(float mReplyRatio) {
        this.mReplyRatio = mReplyRatio;
    }

    public void setMoveDistance(float moveDistance) {
        this.moveDistance = moveDistance;
    }

    public void setTransverse(boolean transverse) {
        isTransverse = transverse;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    public void setHeader(View header) {
        this.header = header;
        // Only margin-based layout params record a top margin; otherwise zoomHeaderMarginTop stays
        // 0.
        if (header.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) header.getLayoutParams();
            zoomHeaderMarginTop = params.topMargin;
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setMaxScrollTop(int mMaxScrollTop) {
        this.mMaxScrollTop = mMaxScrollTop;
    }

    public void setOriginBottom(int mOriginBottom) {
        this.mOriginBottom = mOriginBottom;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //简单的判断 不设置最大滚动距离的话 默认为0
        if (mMaxScrollTop == -1) {
            // -1 marks the value as unset; the default of 0 lets the header slide until its bottom
            // edge reaches the top of this view.
            mMaxScrollTop = 0;
        }
        // Captured once, on the first layout, as the header's bottom edge, e.g. top margin 20 plus
        // height 300 give 320. Calling setOriginBottom beforehand overrides it.
        if (mOriginBottom == -1) {
            //记录 子View的原始距离
            if (header.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) header.getLayoutParams();
                mOriginBottom = params.topMargin + header.getMeasuredHeight();
            }
        }
    }

    /**
     * 这里开始滑动
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (recyclerView == null) {
            return;
        }
        // isTop is true when the first adapter item is fully visible. For staggered grids, it is
        // true if any span has position 0 fully visible. With any other layout manager it stays
        // false, so the header never slides back down.
        boolean isTop = false;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            isTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        }else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] into = layoutManager.findFirstCompletelyVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            for (int pos : into) {
                isTop = isTop || pos == 0;
            }
        }

        // Scrolling up moves the header toward mMaxScrollTop, e.g. bottom 320, max 0 and dy 50
        // give move -50 and consumed 50. The RecyclerView's top follows the header while its
        // bottom stays fixed.
        if (dy > 0 && header.getBottom() > mMaxScrollTop) {
            //如果是上拉 并且 childView离顶上的距离超出记录值 就移动并且记入consumed
            int move = -Math.min(header.getBottom() - mMaxScrollTop, dy);
            header.offsetTopAndBottom(move);
            //除了top 其他不需要变
            recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop() + move, recyclerView.getRight(), recyclerView.getBottom());
            // consumed[1] tells the child how much of dy was used, so the list scrolls only the
            // rest; for example, dy 80 with 50 px of room leaves 30 for the list.
            consumed[1] = -move;
        } else if (dy < 0 && isTop && header.getBottom() < mOriginBottom) {
            //下拉的路程要大于已经移动的路程
            int move = Math.min(mOriginBottom - header.getBottom(), -dy);
            // Pulling down at the top moves the header back, limited to the distance left to
            // mOriginBottom. For example, bottom 290, origin 320 and dy -50 give a move of 30, so
            // consumed is -30 and the list keeps -20.
            header.offsetTopAndBottom(move);
            recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop() + move, recyclerView.getRight(), recyclerView.getBottom());
            consumed[1] = -move;
        }
    }

    private float y = 0;
    private float moveDistance = 0;
    private boolean isTransverse = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The size is captured here rather than during layout; while zoomView is unmeasured, the
        // values stay 0 and setZoom does nothing.
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();

        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScaling) {
                    // The first move seen at scroll position 0 sets the anchor and gives distance
                    // 0, which starts scaling. Moves while this view is scrolled are ignored until
                    // then.
                    if (getScrollY() == 0) {//判断ScrollView移动到顶部 判断当前表示位置
                        y = event.getY();
                    } else
                        break;
                }
                // For example, a finger 100 px below the anchor with ratio 0.4 gives 40. Upward
                // drags give negative values and leave the zoom unchanged.
                int distance = (int) ((event.getY() - y) * mScaleRatio);
                if (distance >= 0) {
                    mScaling = true;
                    setZoom(distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScaling = false;
                replyImage();
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the move and up events of the whole gesture.
        return true;
    }


    //设置缩放
    //offset用来标识变化的程度(像素)
    public void setZoom(float offset) {
        Log.d("zoom", "" + offset);
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) return;
        ViewGroup.LayoutParams lp2 = zoomView.getLayoutParams();
        // Both dimensions are scaled by the same factor. For example, width 400, height 200 and
        // offset 40 give scale 1.1, so the image becomes 440 by 220 and the header's top margin
        // also grows by 1.1.
        float scale = (offset / zoomViewWidth) + 1;
        Log.d("zoomViewWidth", "" + zoomViewWidth);
        lp2.width = (int) (zoomViewWidth * scale);

        lp2.height = (int) (zoomViewHeight * scale);
        Log.d("lp.height", "" + zoomViewHeight * scale);

        zoomView.setLayoutParams(lp2);
        if (header.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params1 = (MarginLayoutParams) header.getLayoutParams();
            // Sets the left, right and bottom margins to dp_10 on every call, whatever they were
            // before.
            params1.setMargins(dp_10, (int) (zoomHeaderMarginTop * scale), dp_10, dp_10);
            header.setLayoutParams(params1);
        }
    }

    //恢复图片动画
    private void replyImage() {
        // Extra width is the current measured width minus the natural width, for example 440 - 400
        // = 40. Animating the offset from 40 to 0 shrinks the image back over 40 × 0.5 = 20 ms.
        float distance = zoomView.getMeasuredWidth() - zoomViewWidth;
        //设置动画
        ValueAnimator anim = ValueAnimator.ofFloat(distance, 0.0F).setDuration((long) (distance * mReplyRatio));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());

            }
        });
        anim.start();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts any nested scroll with a vertical part, so onNestedPreScroll receives the
        // RecyclerView's vertical moves; purely horizontal scrolls are declined.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * The accepted, stop and post-scroll callbacks do nothing; all header movement happens in
     * onNestedPreScroll, and scroll left unconsumed by the child is not used here.
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }
}
