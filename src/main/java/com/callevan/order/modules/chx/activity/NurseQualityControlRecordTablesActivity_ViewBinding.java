/*
 * Binds three views of NurseQualityControlRecordTablesActivity, the year text, the month text and
 * the record container, by id under a root view. unbind clears them and may run only once. No
 * listeners are set, so the fields are the only references to release.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class NurseQualityControlRecordTablesActivity_ViewBinding implements Unbinder {
    private NurseQualityControlRecordTablesActivity target;

    public NurseQualityControlRecordTablesActivity_ViewBinding(NurseQualityControlRecordTablesActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public NurseQualityControlRecordTablesActivity_ViewBinding(NurseQualityControlRecordTablesActivity target, View source) {
        this.target = target;

        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.llQualityControlRecord = Utils.findRequiredViewAsType(source, R.id.ll_quality_control_record, "field 'llQualityControlRecord'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NurseQualityControlRecordTablesActivity target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYear = null;
        target.tvMonth = null;
        target.llQualityControlRecord = null;
    }
}
