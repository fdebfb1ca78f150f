package com.callevan.gbp;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Puts the drawable at its own size on one side of the text: 0 left, 1 top, 2 right, 3 bottom.
     */
    public static void setTextViewDrawable(TextView textView, Drawable drawable, int position) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = new Drawable[4];
        drawables[position] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
