/*
 * Binds the fragment's RecyclerView from a root view the caller passes in and clears it on unbind.
 * Unlike the activity binding, there is no decor-view constructor, so the root must be given. A
 * second unbind throws.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class FansAndFocusFragment_ViewBinding implements Unbinder {
  private FansAndFocusFragment target;

  public FansAndFocusFragment_ViewBinding(FansAndFocusFragment target, View source) {
    this.target = target;

    // Throws at bind time if recycler_view is missing under source or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FansAndFocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
