/*
 * Draws a progress ring: a full grey track, then a green arc from the top sweeping clockwise in
 * proportion to progress. The percentage is centred, with the optional major name under it.
 * setProgress and setMajor each rebuild the content description and ask for a redraw. Every size
 * scales from the smaller of the view's inner width and height.
 */
package com.callevan.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.callevan.order.R;

/**
 * A ring filled clockwise from the top to progress percent, with the percentage and the major's
 * name in the middle.
 */
public class CircularProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Colours are read once in the constructor, and onDraw switches the shared paints between
     * them.
     */
    private final int trackColor, progressColor, textColor, minorTextColor;
    private int progress;
    private String major;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(8 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        trackColor = context.getResources().getColor(R.color.gray_background);
        progressColor = context.getResources().getColor(R.color.green_theme);
        textColor = context.getResources().getColor(R.color.black);
        minorTextColor = context.getResources().getColor(R.color.gray_text);
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        // Clamped into 0 to 100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // The accessibility text is either the major, a space and the percent, or the percent
        // alone when there is no major.
        setContentDescription((TextUtils.isEmpty(major) ? "" : major + " ") + this.progress + "%");
        invalidate();
    }

    public void setMajor(String major) {
        this.major = major;
        setContentDescription((TextUtils.isEmpty(major) ? "" : major + " ") + progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The smaller inner dimension is the diameter, so the ring fits inside the padding on both
        // axes, centred in the padded box.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the arc's path, so the radius is pulled in by half the stroke;
        // otherwise the outer half of the ring would be clipped at the view edges.
        float r = size / 2 - stroke / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setColor(trackColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(progressColor);
        // Canvas angle 0 is three o'clock, so -90 starts at the top. Example: progress 25 sweeps
        // 90 degrees and ends at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);

        textPaint.setColor(textColor);
        // Example: a 200 px ring gets 40 px percent text and 20 px major text.
        textPaint.setTextSize(size / 5);
        // With no major, the baseline drops by a third of the text size so the digits look
        // vertically centred. With a major, the percent sits on the centre line and the major sits
        // 1.6 of its own size below.
        float percentY = TextUtils.isEmpty(major) ? cy + textPaint.getTextSize() / 3 : cy;
        canvas.drawText(progress + "%", cx, percentY, textPaint);
        if (!TextUtils.isEmpty(major)) {
            textPaint.setColor(minorTextColor);
            textPaint.setTextSize(size / 10);
            canvas.drawText(major, cx, cy + textPaint.getTextSize() * 1.6f, textPaint);
        }
    }
}
