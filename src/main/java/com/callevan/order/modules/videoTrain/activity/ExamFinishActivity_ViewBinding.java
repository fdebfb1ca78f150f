package com.callevan.order.modules.videoTrain.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

/**
 * Finds tv_confirm in ExamFinishActivity's layout and routes its debounced clicks to
 * onViewClicked, keeping the view so unbind can detach the listener. No fields are bound, so the
 * view reference is the only thing unbind clears. unbind throws if the bindings were already
 * cleared.
 */
public class ExamFinishActivity_ViewBinding implements Unbinder {
  private ExamFinishActivity target;

  private View view7f0904d6;

  @UiThread
  public ExamFinishActivity_ViewBinding(ExamFinishActivity target) {
    // Searches the activity's whole decor view for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamFinishActivity_ViewBinding(final ExamFinishActivity target, View source) {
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
    ExamFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
  }
}
