/*
 * Records a finger signature in two layers. A Path holds the stroke in progress, and each stroke
 * is burned into an offscreen bitmap when the finger lifts. onDraw paints the bitmap and then the
 * live path, and save writes the bitmap to a PNG. The signed flag blocks touch input until clear
 * resets it. sigstatus records whether any stroke has been made since the last clear.
 */
package com.callevan.gbp.customsView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad the user signs on with a finger. While marked signed (an earlier signature is shown over
 * it) it takes no strokes until clear() is called.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Holds every finished stroke; it is null until the view has a non-zero size, and until then
     * touches are refused and save returns false.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX, lastY;
    private boolean signed;
    /**
     * Whether anything has been drawn since the last clear.
     */
    private boolean sigstatus;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // Copies the earlier drawing into the new bitmap at the top-left, so a resize keeps the
        // signature; any part outside the new size is cut off.
        if (old != null) {
            bitmapCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here refuses the whole gesture, so the following events go to other
        // views.
        if (signed || bitmapCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture partway through a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the last point, ending at the midpoint, to smooth the line: from
                // (10,10) to (20,30) the control point is (10,10) and the end is (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                sigstatus = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                // The finished stroke is copied into the bitmap, and the path is reset so that
                // onDraw does not paint it twice.
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                sigstatus = true;
                break;
        }
        invalidate();
        return true;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean getSigstatus() {
        return sigstatus;
    }

    /**
     * Wipes the drawing and accepts strokes again.
     */
    public void clear() {
        signed = false;
        sigstatus = false;
        path.reset();
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * Writes the drawing as a PNG on a white background.
     */
    public boolean save(String filePath) throws IOException {
        if (bitmap == null) {
            return false;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The bitmap is transparent where nothing was drawn, so it is laid over white; PNG is
        // lossless, so the quality value of 100 has no effect.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            return out.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
