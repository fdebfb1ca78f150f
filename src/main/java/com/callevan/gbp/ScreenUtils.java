/*
 * Reads the screen size from the display metrics and converts between dp and pixels by the
 * density. It also dims an activity in one of two ways: by lowering the alpha of the whole window,
 * or by drawing a black cover on the decor view's overlay.
 */
package com.callevan.gbp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // Rounds the same way: 100 px at density 3 gives 33.33 + 0.5, which is 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the alpha of the whole activity window; 1 restores it.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Covers the activity with black at the given opacity; 0 removes the cover.
     */
    public static void setBackgroundOverlay(Activity activity, float alpha) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Clearing first keeps repeated calls from stacking covers; it also removes anything else
        // placed on the decor overlay.
        decor.getOverlay().clear();
        if (alpha > 0) {
            ColorDrawable cover = new ColorDrawable(Color.BLACK);
            // The bounds are fixed at the decor's size at the time of the call; a later resize
            // does not resize the cover.
            cover.setBounds(0, 0, decor.getWidth(), decor.getHeight());
            // Maps 0 to 1 onto 0 to 255, truncating: 0.5 gives 127.
            cover.setAlpha((int) (255 * alpha));
            decor.getOverlay().add(cover);
        }
    }
}
