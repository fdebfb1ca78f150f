/*
 * Connects SearchIdCardActivity to its layout. It looks up each annotated view by id, casts it
 * into the matching activity field and routes clicks on the clear, cancel, select-image and camera
 * views to onViewClicked. unbind reverses this by nulling the fields and detaching the listeners,
 * and it can run only once per binding.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;

public class SearchIdCardActivity_ViewBinding implements Unbinder {
    private SearchIdCardActivity target;

    /**
     * References to the four clickable views are kept here so unbind can detach their listeners;
     * the camera view has no field in the activity and is held only here.
     */
    private View view7f09023b;
    private View view7f0904be;
    private View view7f09056d;
    private View view7f0901f2;

    /**
     * Uses the window's decor view as the lookup root, so the views are found only once the
     * activity's layout has been set.
     */
    public SearchIdCardActivity_ViewBinding(SearchIdCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchIdCardActivity_ViewBinding(final SearchIdCardActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is absent, and the description string names the
        // field and method in that error.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_x, "field 'ivX' and method 'onViewClicked'");
        target.ivX = Utils.castView(view, R.id.iv_x, "field 'ivX'", ImageView.class);
        view7f09023b = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, so
        // a double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view7f0904be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_img, "field 'tvSelectImg' and method 'onViewClicked'");
        target.tvSelectImg = Utils.castView(view, R.id.tv_select_img, "field 'tvSelectImg'", TextView.class);
        view7f09056d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOnData = Utils.findRequiredViewAsType(source, R.id.tv_on_data, "field 'tvOnData'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
        target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
        target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // The camera icon is bound only for its click handler and is never stored in the activity.
        view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
        view7f0901f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchIdCardActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivX = null;
        target.tvCancel = null;
        target.tvSelectImg = null;
        target.tvOnData = null;
        target.ivHeader = null;
        target.tvUserInfo = null;
        target.llUserInfo = null;
        target.tvTips = null;

        // Clearing the listeners stops these views from holding the activity through the click
        // callbacks.
        view7f09023b.setOnClickListener(null);
        view7f09023b = null;
        view7f0904be.setOnClickListener(null);
        view7f0904be = null;
        view7f09056d.setOnClickListener(null);
        view7f09056d = null;
        view7f0901f2.setOnClickListener(null);
        view7f0901f2 = null;
    }
}
