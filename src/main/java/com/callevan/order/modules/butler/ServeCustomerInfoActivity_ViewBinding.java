/*
 * Binds the activity's two @BindView fields to their views by id, and sets them back to null on
 * unbind.
 */
package com.callevan.order.modules.butler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class ServeCustomerInfoActivity_ViewBinding implements Unbinder {
  private ServeCustomerInfoActivity target;

  public ServeCustomerInfoActivity_ViewBinding(ServeCustomerInfoActivity target) {
    // Without a source view, lookups run against the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ServeCustomerInfoActivity_ViewBinding(ServeCustomerInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it. The quoted field name is used in
    // the error it raises when the view is missing or of the wrong type.
    target.tvServeCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_serve_customer_count, "field 'tvServeCustomerCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServeCustomerInfoActivity target = this.target;
    // A second unbind throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServeCustomerCount = null;
    target.recyclerView = null;
  }
}
