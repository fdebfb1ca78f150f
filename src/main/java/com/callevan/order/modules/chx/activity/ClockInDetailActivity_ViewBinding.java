/*
 * Binds ClockInDetailActivity's four view fields by id and makes the back icon call onViewClicked.
 * unbind nulls those fields, detaches the back icon's listener, and throws if called twice.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class ClockInDetailActivity_ViewBinding implements Unbinder {
  private ClockInDetailActivity target;

  /**
   * The back icon has no field on the activity, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View view2131296747;

  @UiThread
  public ClockInDetailActivity_ViewBinding(ClockInDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInDetailActivity_ViewBinding(final ClockInDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvWitchYear = Utils.findRequiredViewAsType(source, R.id.tv_witch_year, "field 'tvWitchYear'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // Looked up only for its click; the quoted text names the method in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWitchYear = null;
    target.recyclerView = null;
    target.tvNoData = null;
    target.tvTotal = null;

    // Listener removal comes last, after the activity fields are cleared, and the stored view
    // reference is dropped with it.
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
  }
}
