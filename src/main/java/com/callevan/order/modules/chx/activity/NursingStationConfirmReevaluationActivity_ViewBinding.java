/*
 * Butter Knife binding for NursingStationConfirmReevaluationActivity, built on top of the parent
 * activity's binding. The constructor first lets the parent bind its own views, then attaches a
 * debounced click on the confirm view that calls this activity's onViewClicked. unbind removes
 * that listener before handing over to the parent's unbind, and a second call throws.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class NursingStationConfirmReevaluationActivity_ViewBinding extends ReevaluationReadOnlyActivity_ViewBinding {
  private NursingStationConfirmReevaluationActivity target;

  /**
   * Holds the confirm view so unbind can detach its listener.
   */
  private View view7f0904d6;

  @UiThread
  public NursingStationConfirmReevaluationActivity_ViewBinding(NursingStationConfirmReevaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingStationConfirmReevaluationActivity_ViewBinding(final NursingStationConfirmReevaluationActivity target, View source) {
    // The parent's views are bound before the click listener here is attached.
    super(target, source);

    this.target = target;

    View view;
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
    NursingStationConfirmReevaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;

    // The parent's bindings are cleared last, after this class's own listener is removed.
    super.unbind();
  }
}
