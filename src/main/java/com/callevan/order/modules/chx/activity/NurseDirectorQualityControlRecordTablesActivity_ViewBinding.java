/*
 * Binds the year label, the month label and the record container of
 * NurseDirectorQualityControlRecordTablesActivity to their ids in a root view, which defaults to
 * the window's decor view. It nulls them again on unbind.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class NurseDirectorQualityControlRecordTablesActivity_ViewBinding implements Unbinder {
    private NurseDirectorQualityControlRecordTablesActivity target;

    public NurseDirectorQualityControlRecordTablesActivity_ViewBinding(NurseDirectorQualityControlRecordTablesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NurseDirectorQualityControlRecordTablesActivity_ViewBinding(NurseDirectorQualityControlRecordTablesActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the stated type.
        // NurseQualityControlRecordTablesActivity binds the same ids from the same layout.
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.llQualityControlRecord = Utils.findRequiredViewAsType(source, R.id.ll_quality_control_record, "field 'llQualityControlRecord'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NurseDirectorQualityControlRecordTablesActivity target = this.target;
        // A binding can be released only once; the cleared target makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYear = null;
        target.tvMonth = null;
        target.llQualityControlRecord = null;
    }
}
