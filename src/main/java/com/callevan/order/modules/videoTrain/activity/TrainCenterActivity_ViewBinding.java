/*
 * Connects TrainCenterActivity's pager field and routes taps on tv_study and tv_exam to
 * onViewClicked. Both taps go through debouncing listeners and pass the tapped view, so
 * onViewClicked can tell the two buttons apart by id. Both button views are kept so unbind can
 * remove their listeners. unbind also clears the pager field and throws if called twice.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class TrainCenterActivity_ViewBinding implements Unbinder {
  private TrainCenterActivity target;

  /**
   * The activity has no field for either button, so they are held here only for unbind.
   */
  private View viewTvStudy;

  private View viewTvExam;

  @UiThread
  public TrainCenterActivity_ViewBinding(TrainCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainCenterActivity_ViewBinding(final TrainCenterActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_study, "method 'onViewClicked'");
    viewTvStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, because one handler method serves both buttons.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exam, "method 'onViewClicked'");
    viewTvExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCenterActivity target = this.target;
    // A null target marks an already released binding, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    // Detaching the listeners stops the buttons from keeping the activity reachable through the
    // listeners, which hold target.
    viewTvStudy.setOnClickListener(null);
    viewTvStudy = null;
    viewTvExam.setOnClickListener(null);
    viewTvExam = null;
  }
}
