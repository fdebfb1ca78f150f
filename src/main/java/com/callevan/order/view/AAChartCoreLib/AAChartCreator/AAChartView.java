/*
 * Draws a single-series line chart on a Canvas. setData stores paired arrays and asks for a
 * redraw. onDraw scales each value against the largest one, places points at the centres of
 * equal-width columns, joins them with one path, and writes the value above each point and its
 * category under the baseline. The baseline is drawn even when there is no data.
 */
package com.callevan.order.view.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.callevan.order.R;

/**
 * A plain line chart: one series of values over category labels, drawn from zero up to the
 * largest value, with each point's value above it.
 */
public class AAChartView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Screen density turns the dp sizes below into pixels for stroke widths, text size and the dot
     * radius.
     */
    private final float density;
    private String[] categories = new String[0];
    private float[] values = new float[0];

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(context.getResources().getColor(R.color.green_theme));
        axisPaint.setColor(context.getResources().getColor(R.color.gray_light));
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(context.getResources().getColor(R.color.gray_text));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * categories and values are paired by index; the shorter array decides the point count.
     */
    public void setData(String[] categories, float[] values) {
        // Both arrays are kept by reference, so a null array makes onDraw throw when it reads
        // length.
        this.categories = categories;
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(categories.length, values.length);
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Two text heights are kept free above the plot for value labels and two below for
        // category labels.
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        // With no points, or a view too short to leave any plot height, only the axis is drawn.
        if (count == 0 || bottom <= top) {
            return;
        }
        // max starts at 0, so the scale always includes zero and a negative value plots below the
        // baseline.
        float max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, values[i]);
        }
        // Example: 300 px of width and 3 points give a step of 100, so the points sit at x = 50,
        // 150 and 250.
        float step = (right - left) / count;
        path.reset();
        for (int i = 0; i < count; i++) {
            float x = left + step * (i + 0.5f);
            // When max is zero or below, dividing by it is avoided and every point sits on the
            // baseline. Example: max 40 and value 10 put the point a quarter of the plot height
            // above the bottom.
            float y = max <= 0 ? bottom : bottom - (bottom - top) * values[i] / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // The dots are drawn with textPaint, so they share the label colour.
            canvas.drawCircle(x, y, 3 * density, textPaint);
            // Whole numbers drop the ".0": 12.0 shows as "12", 12.5 as "12.5".
            String value = values[i] == (int) values[i] ? String.valueOf((int) values[i]) : String.valueOf(values[i]);
            canvas.drawText(value, x, y - textHeight / 2, textPaint);
            canvas.drawText(categories[i], x, bottom + textHeight * 1.5f, textPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
