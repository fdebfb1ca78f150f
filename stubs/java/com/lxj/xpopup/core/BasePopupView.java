// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup shown as a Dialog around the content a subclass builds.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Unlike XPopup, where BasePopupView is itself a FrameLayout, this stub is not a View.
 */
public abstract class BasePopupView {
    protected final Context context;
    private final int theme;
    private Dialog dialog;

    protected BasePopupView(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    protected abstract View createContent(Dialog dialog);

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(context, theme);
            dialog.setContentView(createContent(dialog));
        }
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void delayDismiss(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) dialog.dismiss();
            }
        }, delay);
    }
}
