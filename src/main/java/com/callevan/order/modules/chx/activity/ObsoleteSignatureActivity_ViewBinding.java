/*
 * Binds ObsoleteSignatureActivity's radio group, remark, navigation and sign views from a layout
 * root. It routes taps on navigation, sign, back and clear to the activity's single onViewClicked,
 * which branches on the view id. unbind nulls the fields and detaches all four listeners, and it
 * may run only once, because a second call throws.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class ObsoleteSignatureActivity_ViewBinding implements Unbinder {
    private ObsoleteSignatureActivity target;
    /**
     * Raw views are kept only so unbind can remove their listeners; back and clear have no field
     * on the activity.
     */
    private View tvBackView;
    private View tvClearView;
    private View tvNextAndPreviousView;
    private View tvSignView;

    public ObsoleteSignatureActivity_ViewBinding(ObsoleteSignatureActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * A missing id throws at bind time, with a message naming the field or method that needed it.
     */
    public ObsoleteSignatureActivity_ViewBinding(final ObsoleteSignatureActivity target, View source) {
        this.target = target;
        target.rgRole = Utils.findRequiredViewAsType(source, R.id.rg_role, "field 'rgRole'", RadioGroup.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_next_and_previous, "field 'tvNextAndPrevious' and method 'onViewClicked'");
        target.tvNextAndPrevious = (TextView) Utils.castView(view, R.id.tv_next_and_previous, "field 'tvNextAndPrevious'", TextView.class);
        this.tvNextAndPreviousView = view;
        // Each listener passes on the tapped view so onViewClicked can branch on its id, and the
        // debouncing base drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
        target.tvSign = (TextView) Utils.castView(view2, R.id.tv_sign, "field 'tvSign'", TextView.class);
        this.tvSignView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back and clear are looked up only for their click handler, so no cast or field
        // assignment follows.
        View view3 = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        this.tvBackView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        this.tvClearView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any second call reach the throw below.
        ObsoleteSignatureActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.rgRole = null;
            target.tvRemark = null;
            target.tvNextAndPrevious = null;
            target.tvSign = null;
            this.tvNextAndPreviousView.setOnClickListener(null);
            this.tvNextAndPreviousView = null;
            this.tvSignView.setOnClickListener(null);
            this.tvSignView = null;
            this.tvBackView.setOnClickListener(null);
            this.tvBackView = null;
            this.tvClearView.setOnClickListener(null);
            this.tvClearView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
