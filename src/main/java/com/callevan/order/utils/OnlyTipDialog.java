package com.callevan.order.utils;

import android.content.Context;

/**
 * A tip with a single confirm button.
 */
public class OnlyTipDialog {

    public static void showTipsDialog(Context context, String message) {
        DialogHelper.showTipsDialog(context, message);
    }
}
