/*
 * Binds ClockInActivity's clockInView and clears it again. The one-argument constructor looks the
 * view up in the window's decor view, failing if it is absent. unbind nulls both the field and the
 * target, so a second call throws.
 */
package com.callevan.order.modules.chx.activity.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.view.ClockInView;

public class ClockInActivity_ViewBinding implements Unbinder {
    private ClockInActivity target;

    @UiThread
    public ClockInActivity_ViewBinding(ClockInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockInActivity_ViewBinding(ClockInActivity target, View source) {
        this.target = target;

        target.clockInView = Utils.findRequiredViewAsType(source, R.id.clock_in_view, "field 'clockInView'", ClockInView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockInActivity target = this.target;
        // The target is nulled on the first unbind, so any repeat call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clockInView = null;
    }
}
