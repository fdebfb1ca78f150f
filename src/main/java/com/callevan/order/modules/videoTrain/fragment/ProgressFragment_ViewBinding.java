/*
 * Binds ProgressFragment's circular progress view: the constructor finds the view by id under
 * source and assigns it to the fragment's field, and unbind clears that field. A second unbind
 * throws IllegalStateException, because the first sets target to null.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.CircularProgressView;

public class ProgressFragment_ViewBinding implements Unbinder {
  private ProgressFragment target;

  public ProgressFragment_ViewBinding(ProgressFragment target, View source) {
    this.target = target;

    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.circular_progress_view, "field 'circularProgressView'", CircularProgressView.class);
  }

  @Override
  public void unbind() {
    ProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circularProgressView = null;
  }
}
