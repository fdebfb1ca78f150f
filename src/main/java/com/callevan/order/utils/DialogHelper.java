/*
 * Builds AlertDialogs with a fixed default title and default button texts. The shorter overloads
 * fill in those defaults and hand off to the six-argument method, which wires each button and the
 * cancel path to one Callback. The tip dialog takes no callback and only closes.
 */
package com.callevan.order.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Two-button confirm dialogs and a one-button tip. The dialog closes itself on any button; the
 * callback then gets the click (left, right, or cancel for back / outside tap).
 */
public class DialogHelper {

    /**
     * A class with empty bodies rather than an interface, so a caller overrides only the clicks it
     * cares about and the rest do nothing.
     */
    public static class Callback {
        public void onCancelClick(AlertDialog dialog) {
        }

        public void onLeftClick(AlertDialog dialog) {
        }

        public void onRightClick(AlertDialog dialog) {
        }
    }

    public static void showNormalDialog(Context context, String message, Callback callback) {
        // Default title, left text and right text; only the message varies.
        showNormalDialog(context, "温馨提示", message, "取消", "确定", callback);
    }

    public static void showNormalDialog(Context context, String message, String rightText, Callback callback) {
        showNormalDialog(context, "温馨提示", message, "取消", rightText, callback);
    }

    /**
     * Every listener below calls callback directly, so callback must not be null or the first
     * click or cancel throws.
     */
    public static void showNormalDialog(Context context, String title, String message, String leftText, String rightText, final Callback callback) {
        // Each listener gets the dialog itself as d.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The cast holds because the listener receives the dialog that this
                        // androidx AlertDialog.Builder created.
                        callback.onLeftClick((AlertDialog) d);
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onRightClick((AlertDialog) d);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Android reports button clicks as a dismiss, not a cancel, so this fires
                        // only for back or an outside tap, never together with onLeftClick or
                        // onRightClick.
                        callback.onCancelClick((AlertDialog) d);
                    }
                })
                .show();
    }

    /**
     * With a null listener the confirm button just closes the dialog and nothing is reported back.
     */
    public static void showTipsDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
