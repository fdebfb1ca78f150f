/*
 * Connects OrderManageActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, stores it in the activity and routes clicks from the five
 * image buttons to onViewClicked, and unbind reverses this. The five View fields keep those
 * clickable views so unbind can detach their listeners after the activity's own fields are
 * cleared. An instance is meant to be unbound only once.
 */
package com.callevan.order.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;

public class OrderManageActivity_ViewBinding implements Unbinder {
  private OrderManageActivity target;

  private View view7f09021a;

  private View view7f0901e8;

  private View view7f0901f7;

  private View view7f0901e6;

  private View view7f090223;

  @UiThread
  public OrderManageActivity_ViewBinding(OrderManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_nursing, "field 'ivNursing' and method 'onViewClicked'");
    target.ivNursing = Utils.castView(view, R.id.iv_nursing, "field 'ivNursing'", ScaleImageView.class);
    view7f09021a = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // finished with the first, so a rapid double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attend, "field 'ivAttend' and method 'onViewClicked'");
    target.ivAttend = Utils.castView(view, R.id.iv_attend, "field 'ivAttend'", ScaleImageView.class);
    view7f0901e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chx, "field 'ivChx' and method 'onViewClicked'");
    target.ivChx = Utils.castView(view, R.id.iv_chx, "field 'ivChx'", ScaleImageView.class);
    view7f0901f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alram, "field 'ivAlram' and method 'onViewClicked'");
    target.ivAlram = Utils.castView(view, R.id.iv_alram, "field 'ivAlram'", ScaleImageView.class);
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quality_control, "field 'ivQualityControl' and method 'onViewClicked'");
    target.ivQualityControl = Utils.castView(view, R.id.iv_quality_control, "field 'ivQualityControl'", ScaleImageView.class);
    view7f090223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llList has no click handler, so it is looked up and cast in one step and kept only in the
    // activity field.
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind call fails the null check above
    // instead of touching fields that are already cleared.
    this.target = null;

    target.ivNursing = null;
    target.ivAttend = null;
    target.ivChx = null;
    target.ivAlram = null;
    target.ivQualityControl = null;
    target.llList = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
    view7f0901e8.setOnClickListener(null);
    view7f0901e8 = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f090223.setOnClickListener(null);
    view7f090223 = null;
  }
}
