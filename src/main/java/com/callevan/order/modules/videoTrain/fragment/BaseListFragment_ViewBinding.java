/*
 * Connects BaseListFragment's recycler_view and tv_no_data views to its fields when built, and
 * nulls them again on unbind.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has a different type; the quoted field
        // name is used in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        // A second unbind throws, because target was cleared by the first one. Nulling the fields
        // afterwards stops the fragment from holding on to views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvNoData = null;
    }
}
