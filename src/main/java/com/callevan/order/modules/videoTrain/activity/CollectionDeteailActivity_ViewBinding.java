/*
 * Connects CollectionDeteailActivity's three view fields to its layout. The one-argument
 * constructor searches the activity's decor view, and the two-argument one looks up each id in
 * source and casts it to the field's type, failing when a view is missing or has the wrong type.
 * unbind sets those fields and the stored target back to null.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class CollectionDeteailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it as the flag that binding is still active.
   */
  private CollectionDeteailActivity target;

  @UiThread
  public CollectionDeteailActivity_ViewBinding(CollectionDeteailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionDeteailActivity_ViewBinding(CollectionDeteailActivity target, View source) {
    this.target = target;

    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionDeteailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.tvVideoCount = null;
    target.recyclerView = null;
    target.tvNoData = null;
  }
}
