/*
 * Binds SelectWeekDateActivity's llWeekDate field and sends debounced clicks on the tv_confirm
 * view to onViewClicked. unbind clears the field and detaches that listener.
 */
package com.callevan.order.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class SelectWeekDateActivity_ViewBinding implements Unbinder {
  private SelectWeekDateActivity target;

  private View view7f0904d6;

  @UiThread
  public SelectWeekDateActivity_ViewBinding(SelectWeekDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWeekDateActivity_ViewBinding(final SelectWeekDateActivity target, View source) {
    this.target = target;

    View view;
    target.llWeekDate = Utils.findRequiredViewAsType(source, R.id.ll_week_date, "field 'llWeekDate'", LinearLayout.class);
    // The confirm view is needed only for its click, so it is held in view7f0904d6 rather than an
    // activity field, which lets unbind remove the listener later.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f0904d6 = view;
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
    SelectWeekDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so calling unbind twice throws.
    this.target = null;

    target.llWeekDate = null;

    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
  }
}
