/*
 * A TextSwitcher that shows one line at a time. The next runnable, posted on a main-looper
 * handler, advances the index modulo the list size and reposts itself after stillTime while the
 * list has more than one line. startAutoScroll restarts that loop and detaching from the window
 * cancels it. makeView builds the two TextViews the switcher alternates between, and a tap reports
 * the index currently shown.
 */
package com.callevan.order.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line text that cycles through a list, each line sliding up out of view as the next comes in
 * from below. A tap reports the index of the line shown.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 means nothing has been shown yet; the first run makes it 0.
     */
    private int currentIndex = -1;
    private float textSize = 14;
    private int padding;
    private int textColor = 0xFF333333;
    private long stillTime = 3000;
    private OnItemClickListener onItemClickListener;

    /**
     * The whole cycle lives in this runnable; with a single line it shows that line once and never
     * reposts.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Wraps around: with 3 lines the index runs 0, 1, 2, 0.
                currentIndex = (currentIndex + 1) % textList.size();
                // TextSwitcher puts the text on its hidden child and plays the in and out
                // animations to swap them.
                setText(textList.get(currentIndex));
            }
            if (textList.size() > 1) {
                // handler.postDelayed(this) reschedules this same runnable, which is what
                // removeCallbacks(next) later cancels.
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory makes the switcher build both children at once from the current fields, which
        // still hold their defaults; that is why the styling setText has to restyle existing
        // children.
        setFactory(this);
        setAnimTime(300);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before the first line is shown, or when the list was replaced by a
                // shorter one.
                if (onItemClickListener != null && currentIndex >= 0 && currentIndex < textList.size()) {
                    onItemClickListener.onItemClick(currentIndex);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return tv;
    }

    public void setTextList(ArrayList<String> textList) {
        // The list is held by reference; the index reset makes the next run start again at the
        // first line, even if a loop is already running.
        this.textList = textList;
        currentIndex = -1;
    }

    /**
     * @param textSize in sp
     * @param padding  in px
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // The children already exist from setFactory, so they are updated directly; the fields
        // still matter for any view makeView builds later.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextColor(textColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * How long each line stays, in ms.
     */
    public void setTextStillTime(long time) {
        // Takes effect from the next repost; a run already waiting keeps its old delay.
        stillTime = time;
    }

    /**
     * Duration of the slide in and out, in ms.
     */
    public void setAnimTime(long animDuration) {
        // Incoming line starts one full own-height below and slides up into place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        // Outgoing line moves from its place to one full own-height above.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Shows the first line now and moves on every still time while the list has more than one.
     */
    public void startAutoScroll() {
        // Clears any pending run first, so repeated calls do not start parallel loops that would
        // switch lines faster.
        handler.removeCallbacks(next);
        next.run();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop, otherwise the handler would keep reposting and keep switching text on a
        // view that is no longer shown.
        handler.removeCallbacks(next);
    }
}
