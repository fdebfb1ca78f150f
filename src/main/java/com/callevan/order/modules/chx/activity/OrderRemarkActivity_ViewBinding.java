/*
 * Wires the remark screen's views into OrderRemarkActivity's fields and routes taps on the save
 * view to onViewClicked, then undoes both on unbind. The save view is held separately so unbind
 * can detach its listener after the activity's fields are cleared.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class OrderRemarkActivity_ViewBinding implements Unbinder {
  private OrderRemarkActivity target;

  private View tvSaveView;

  @UiThread
  public OrderRemarkActivity_ViewBinding(OrderRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRemarkActivity_ViewBinding(final OrderRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.llTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_tag_container, "field 'llTagContainer'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    // The save view is looked up once and used for both the field and the click handler; the
    // message names both, so a missing id is easy to trace.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // Butterknife's debouncing listener drops taps that arrive too quickly after one another,
    // helping avoid duplicate saves from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llRemarkRecordContainer = Utils.findRequiredViewAsType(source, R.id.ll_remark_record_container, "field 'llRemarkRecordContainer'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTagContainer = null;
    target.etRemark = null;
    target.tvCountDown = null;
    target.tvSave = null;
    target.llRemarkRecordContainer = null;
    target.tvTips = null;

    // Removing the listener stops a later tap from reaching the now-unbound activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
