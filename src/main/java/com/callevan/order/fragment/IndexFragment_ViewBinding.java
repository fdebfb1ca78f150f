/*
 * Connects IndexFragment's view fields to the views with matching ids in the inflated layout, and
 * routes register-link clicks to onViewClicked. The constructor does every lookup at once, and the
 * required-view helpers throw an exception naming the field when an id is absent or has the wrong
 * type. unbind nulls every field and removes the click listener. It may run only once: a second
 * call throws IllegalStateException.
 */
package com.callevan.order.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.VerticalTextview;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the marker the guard in unbind checks.
   */
  private IndexFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View tvRegisterView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivGoToOrderGrabbing = Utils.findRequiredViewAsType(source, R.id.iv_go_to_order_grabbing, "field 'ivGoToOrderGrabbing'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ivServing = Utils.findRequiredViewAsType(source, R.id.iv_serving, "field 'ivServing'", ImageView.class);
    target.tvServingName = Utils.findRequiredViewAsType(source, R.id.tv_serving_name, "field 'tvServingName'", TextView.class);
    target.tvOrderCycle = Utils.findRequiredViewAsType(source, R.id.tv_order_cycle, "field 'tvOrderCycle'", TextView.class);
    target.tvFinishDays = Utils.findRequiredViewAsType(source, R.id.tv_finish_days, "field 'tvFinishDays'", TextView.class);
    target.llServing = Utils.findRequiredViewAsType(source, R.id.ll_serving, "field 'llServing'", LinearLayout.class);
    target.llWaitToServe = Utils.findRequiredViewAsType(source, R.id.ll_wait_to_serve, "field 'llWaitToServe'", LinearLayout.class);
    target.llMyOrderService = Utils.findRequiredViewAsType(source, R.id.ll_my_order_service, "field 'llMyOrderService'", LinearLayout.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvScroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'tvScroll'", VerticalTextview.class);
    target.llMessageContainer = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'llMessageContainer'", LinearLayout.class);
    View view;
    // Looked up untyped first so the same view can be cast into the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    // The debouncing wrapper ignores further clicks until it re-enables itself on the main thread,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the guard above.
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.ivGoToOrderGrabbing = null;
    target.tabLayout = null;
    target.container = null;
    target.ivServing = null;
    target.tvServingName = null;
    target.tvOrderCycle = null;
    target.tvFinishDays = null;
    target.llServing = null;
    target.llWaitToServe = null;
    target.llMyOrderService = null;
    target.ivWeather = null;
    target.tvTemperature = null;
    target.tvScroll = null;
    target.llMessageContainer = null;
    target.tvRegister = null;
    target.viewpager = null;
    target.tvCity = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
