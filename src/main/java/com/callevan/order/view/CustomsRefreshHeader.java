/*
 * Supplies the header view for the SmartRefreshLayout pull-to-refresh widget. The layout calls
 * onStateChanged on each state change, and the header updates its status text to match. When
 * refreshing starts, it plays a looping chain of animations over three images. The loop keeps
 * going only while the refreshing flag, re-read from the layout on every state change, stays true.
 * onFinish shows a done message and tells the layout how long to hold the header before closing
 * it.
 */
package com.callevan.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.order.R;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

@SuppressLint("ViewConstructor")
public class CustomsRefreshHeader  extends LinearLayout implements RefreshHeader {
    RelativeLayout rlContainer;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    TextView tvTips;
    TextView tvStatus;
    ViewAnimator viewAnimator;
    /**
     * Copied from refreshLayout.isRefreshing() on every state change; each stage of the animation
     * chain checks it before starting the next stage, so the loop stops after it turns false.
     */
    private boolean refreshing = true;//是否刷新中
    /**
     * Length in milliseconds of each of the three stages, so one full cycle lasts 4500 ms.
     */
    private int duration = 1500;

    public CustomsRefreshHeader(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // which is why findViewById on this works right after.
        LayoutInflater.from(context).inflate(R.layout.customs_refresh_header, this, true);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);
        rlContainer =  findViewById(R.id.rl_container);
        tvTips =  findViewById(R.id.tv_tips);
        tvStatus =  findViewById(R.id.tv_status);
    }

    public void setTips(String tips) {
        // Shows the tips wrapped in double quotes; for example, "abc" is shown as "abc" with the
        // quote marks.
        tvTips.setText("\"" + tips + "\"");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled, rather than
        // stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        tvStatus.setText("刷新结束");
        // The library holds the header open for the returned number of milliseconds, so the done
        // text stays visible for 500 ms before the header closes.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Log.e("onStateChanged","newState = " + newState);
        // Read before the switch so that startAnim, which is called from the Refreshing case, sees
        // the current value.
        refreshing = refreshLayout.isRefreshing();
        switch (newState){
            // None and PullDownToRefresh share the pull text; states the switch does not list keep
            // whatever text was shown before.
            case None:{
                tvStatus.setText("下拉刷新");
                break;
            }
            case PullDownToRefresh:{
                tvStatus.setText("下拉刷新");
                break;
            }
            case Refreshing:{
                startAnim();
                tvStatus.setText("正在刷新");
                break;
            }
            case ReleaseToRefresh:{
                tvStatus.setText("松开刷新");
                break;
            }
            default:
                break;
        }
    }
    /**
     * Plays one cycle of a three-stage chain: iv1 bounces 30dp down and back; then iv2 does the
     * same while turning from 360 to 0 degrees; then iv3 repeats the bounce and turn, and the
     * chain calls startAnim again. Each image is hidden when its stage stops, and the next image
     * is shown when its stage starts. Only the first stage's animator is stored in viewAnimator.
     */
    private void startAnim() {
        iv1.setVisibility(VISIBLE);
        iv2.setVisibility(GONE);
        iv3.setVisibility(GONE);
        // When refreshing is false, no new cycle starts and the stored first-stage animator is
        // cancelled instead.
        if (refreshing) {
            viewAnimator = ViewAnimator.animate(iv1).duration(duration).dp()
                    .translationY(0, 30, 0).onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            iv1.setVisibility(GONE);
                            if (refreshing) {
                                ViewAnimator.animate(iv2).duration(duration).dp().translationY(0, 30, 0)
                                        .rotation(360, 0).onStart(new AnimationListener.Start() {
                                            @Override
                                            public void onStart() {
                                                iv2.setVisibility(VISIBLE);
                                            }
                                        }).onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                iv2.setVisibility(GONE);
                                                if (refreshing) {
                                                    ViewAnimator.animate(iv3).duration(duration).dp().translationY(0, 30, 0)
                                                            .rotation(360, 0).onStart(new AnimationListener.Start() {
                                                                @Override
                                                                public void onStart() {
                                                                    iv3.setVisibility(VISIBLE);
                                                                }
                                                            }).onStop(new AnimationListener.Stop() {
                                                                @Override
                                                                public void onStop() {
                                                                    iv3.setVisibility(GONE);
                                                                    // Starts the next cycle; startAnim checks refreshing
                                                                    // again before it runs anything.
                                                                    startAnim();
                                                                }
                                                            }).start();
                                                }
                                            }
                                        }).start();
                            }
                        }
                    }).start();
        }else {
            if (viewAnimator != null) {
                viewAnimator.cancel();
            }
        }
    }
}
