/*
 * Connects CollectionFragment's recycler_view and tv_no_data views to its fields when built, and
 * nulls them again on unbind.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class CollectionFragment_ViewBinding implements Unbinder {
    private CollectionFragment target;

    public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type; the quoted field
        // name goes into that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectionFragment target = this.target;
        // Unbinding twice throws, since target is cleared on the first call; the fields are then
        // nulled so no view references remain.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvNoData = null;
    }
}
