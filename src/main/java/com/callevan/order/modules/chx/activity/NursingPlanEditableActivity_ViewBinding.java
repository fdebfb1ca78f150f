/*
 * Butter Knife view binding for NursingPlanEditableActivity. The constructor looks up each view by
 * id under the given root and assigns it to the activity's fields. It also routes clicks on the
 * confirm view to onViewClicked, which reaches a subclass override. unbind nulls those fields and
 * detaches the click listener, and can run only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class NursingPlanEditableActivity_ViewBinding implements Unbinder {
  private NursingPlanEditableActivity target;

  /**
   * Keeps the confirm view so unbind can remove its listener after the activity's field is
   * cleared.
   */
  private View view7f0904d6;

  @UiThread
  public NursingPlanEditableActivity_ViewBinding(NursingPlanEditableActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingPlanEditableActivity_ViewBinding(final NursingPlanEditableActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.formInfoStartDate = Utils.findRequiredViewAsType(source, R.id.form_info_start_date, "field 'formInfoStartDate'", FormInfoItem.class);
    target.formInfoEndDate = Utils.findRequiredViewAsType(source, R.id.form_info_end_date, "field 'formInfoEndDate'", FormInfoItem.class);
    target.formInfoServeTime = Utils.findRequiredViewAsType(source, R.id.form_info_serve_time, "field 'formInfoServeTime'", FormInfoItem.class);
    target.formInfoDiagnose = Utils.findRequiredViewAsType(source, R.id.form_info_diagnose, "field 'formInfoDiagnose'", FormInfoItem.class);
    target.llNursingItems = Utils.findRequiredViewAsType(source, R.id.ll_nursing_items, "field 'llNursingItems'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f0904d6 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already handled,
    // so a double tap does not run confirm twice.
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
    NursingPlanEditableActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoStartDate = null;
    target.formInfoEndDate = null;
    target.formInfoServeTime = null;
    target.formInfoDiagnose = null;
    target.llNursingItems = null;
    target.tvConfirm = null;

    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
  }
}
