/*
 * Binds PlayVideoActivity_1's flContainer and viewpager fields by id and routes clicks on the back
 * icon to onViewClicked(). unbind() detaches the listener and clears every reference it set.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class PlayVideoActivity_1_ViewBinding implements Unbinder {
  private PlayVideoActivity_1 target;

  /**
   * Kept so unbind() can remove the click listener it installed.
   */
  private View  ivBack;

  public PlayVideoActivity_1_ViewBinding(final PlayVideoActivity_1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayVideoActivity_1_ViewBinding(final PlayVideoActivity_1 target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a fast double
    // tap on back calls finish() once.
    ivBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlayVideoActivity_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.viewpager = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
