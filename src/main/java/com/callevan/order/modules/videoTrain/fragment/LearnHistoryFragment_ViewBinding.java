/*
 * Connects LearnHistoryFragment's list and no-data text to views found by id under source;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets both fields
 * to null and drops target, so a second call throws IllegalStateException.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class LearnHistoryFragment_ViewBinding implements Unbinder {
  private LearnHistoryFragment target;

  public LearnHistoryFragment_ViewBinding(LearnHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
  }
}
