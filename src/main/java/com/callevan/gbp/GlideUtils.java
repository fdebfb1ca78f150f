/*
 * Turns an image into a circular crop for Glide, with an optional ring drawn around its edge. The
 * transform takes the largest centred square of the source and paints it through a shader onto a
 * square bitmap from Glide's pool. It then strokes the border if the width is above zero. The
 * equality, hash and disk-cache key all depend on the border width and colour, so transforms with
 * different borders get separate cached results.
 */
package com.callevan.gbp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideUtils {

    /**
     * Crops the centre square into a circle, optionally ringed by a border of the given colour.
     */
    public static class CircleTransform extends BitmapTransformation {

        /**
         * Prefix for the cache key and hash, which makes them differ from those of other
         * transformation types.
         */
        private static final String ID = "com.callevan.gbp.GlideUtils.CircleTransform";

        /**
         * A float, because the dp constructor scales by the density: 2 dp at density 3 gives 6.0
         * pixels.
         */
        private final float borderWidth;
        private final int borderColor;

        public CircleTransform() {
            this(0);
        }

        /**
         * @param borderWidth in pixels; the border is white
         */
        public CircleTransform(int borderWidth) {
            this.borderWidth = borderWidth;
            // Fully opaque white, as an ARGB int.
            this.borderColor = 0xFFFFFFFF;
        }

        /**
         * @param borderWidth in dp
         */
        public CircleTransform(Context context, int borderWidth, int borderColor) {
            // Converts dp to pixels without rounding; at density 2.75, 3 dp gives 8.25 pixels.
            this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The side of the square is the shorter side of the source; a 300×200 image gives 200,
            // x = 50 and y = 0, so 50 pixels are cut from each side.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            // The bitmap must carry alpha so that the corners outside the circle can be
            // transparent rather than filled.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Shifts the shader so that the centred square, not the top-left corner, lands under
            // the circle; with x = 50 the source is moved 50 pixels left.
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderWidth > 0) {
                Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                border.setStyle(Paint.Style.STROKE);
                border.setColor(borderColor);
                border.setStrokeWidth(borderWidth);
                // A stroke is centred on its path, so the radius shrinks by half the width to keep
                // the ring inside the bitmap: with r = 100 and width 4 it is drawn at 98 and
                // covers 96 to 100.
                canvas.drawCircle(r, r, r - borderWidth / 2, border);
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Glide's memory cache compares transformations by equality, so this must match
            // exactly the fields that go into the hash and the disk key.
            return o instanceof CircleTransform
                    && ((CircleTransform) o).borderWidth == borderWidth
                    && ((CircleTransform) o).borderColor == borderColor;
        }

        @Override
        public int hashCode() {
            return (ID + borderWidth + borderColor).hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Uses the same string as hashCode, so the disk cache and the memory cache keep the
            // same distinctions.
            messageDigest.update((ID + borderWidth + borderColor).getBytes(Charset.forName("UTF-8")));
        }
    }
}
