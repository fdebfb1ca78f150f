/*
 * Looks up the seven views of NewQualityControlDetailActivity by id in a root view, assigns them
 * to the activity's fields, and clears those fields again on unbind. The one-argument constructor
 * uses the activity window's decor view as that root, so the layout must already be set before
 * binding. Each binding can be unbound only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.google.android.material.tabs.TabLayout;

public class NewQualityControlDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity. It is nulled on unbind, which is how a second
     * call is detected.
     */
    private NewQualityControlDetailActivity target;

    public NewQualityControlDetailActivity_ViewBinding(NewQualityControlDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewQualityControlDetailActivity_ViewBinding(NewQualityControlDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type. The quoted field
        // name is used in that error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
        target.llOpearte = Utils.findRequiredViewAsType(source, R.id.ll_opearte, "field 'llOpearte'", LinearLayout.class);
        target.tvSaveDraft = Utils.findRequiredViewAsType(source, R.id.tv_save_draft, "field 'tvSaveDraft'", TextView.class);
    }

    @Override
    public void unbind() {
        NewQualityControlDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.llRoot = null;
        target.tvCommit = null;
        target.tvReject = null;
        target.llOpearte = null;
        target.tvSaveDraft = null;
    }
}
