/*
 * Binds RemindAttendanceActivity's no-data label and list to its fields, and clears them in
 * unbind. Unlike the reevaluation bindings, it implements Unbinder directly, with no base binding
 * and no click listeners.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class RemindAttendanceActivity_ViewBinding implements Unbinder {
  private RemindAttendanceActivity target;

  public RemindAttendanceActivity_ViewBinding(RemindAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemindAttendanceActivity_ViewBinding(RemindAttendanceActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or of another type, so both fields are set once the
    // constructor returns.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RemindAttendanceActivity target = this.target;
    // A second unbind throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.recyclerView = null;
  }
}
