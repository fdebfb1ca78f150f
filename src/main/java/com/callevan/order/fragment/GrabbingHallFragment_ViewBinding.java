/*
 * Connects the fragment's view fields to the inflated layout and routes clicks on four views to
 * onViewClicked. The constructor looks up each view by id, checks its type, assigns it to the
 * fragment, and keeps the clickable views so their listeners can be removed later. unbind reverses
 * this in one pass: it clears the target, nulls every bound field and detaches the listeners. A
 * binding may be unbound only once.
 */
package com.callevan.order.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.google.android.material.tabs.TabLayout;

public class GrabbingHallFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private GrabbingHallFragment target;

  /**
   * Each of these four fields holds a view that received a click listener, so unbind can detach
   * that listener.
   */
  private View view2131297506;

  private View view2131297667;

  private View view2131297643;

  private View view2131297477;

  @UiThread
  public GrabbingHallFragment_ViewBinding(final GrabbingHallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. The quoted description names the field in that error message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvServiceScore = Utils.findRequiredViewAsType(source, R.id.tv_service_score, "field 'tvServiceScore'", TextView.class);
    // Clickable views are fetched as plain View first, so the same reference can be cast for the
    // field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_dispatch, "field 'tvDispatch' and method 'onViewClicked'");
    target.tvDispatch = Utils.castView(view, R.id.tv_dispatch, "field 'tvDispatch'", TextView.class);
    view2131297506 = view;
    // The debouncing listener collapses rapid repeated clicks into one call before forwarding the
    // view to the fragment's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    target.llIntentionContainer = Utils.findRequiredViewAsType(source, R.id.ll_intention_container, "field 'llIntentionContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_or_stop_receive, "field 'tvStartOrStopReceive' and method 'onViewClicked'");
    target.tvStartOrStopReceive = Utils.castView(view, R.id.tv_start_or_stop_receive, "field 'tvStartOrStopReceive'", TextView.class);
    view2131297667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131297643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.flSuggestServiceContainer = Utils.findRequiredViewAsType(source, R.id.fl_suggest_service_container, "field 'flSuggestServiceContainer'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_change_order_intention, "field 'tvChangeOrderIntention' and method 'onViewClicked'");
    target.tvChangeOrderIntention = Utils.castView(view, R.id.tv_change_order_intention, "field 'tvChangeOrderIntention'", TextView.class);
    view2131297477 = view;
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
    GrabbingHallFragment target = this.target;
    // Calling unbind a second time fails here instead of dereferencing views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old views once they are
    // released.
    target.ivHeader = null;
    target.tvNickName = null;
    target.tvLevel = null;
    target.tvServiceScore = null;
    target.tvDispatch = null;
    target.tvTotalIncome = null;
    target.tvTodayIncome = null;
    target.tvWorkTime = null;
    target.llIntentionContainer = null;
    target.tvStartOrStopReceive = null;
    target.tvSearch = null;
    target.tabLayout = null;
    target.flSuggestServiceContainer = null;
    target.viewpager = null;
    target.tvChangeOrderIntention = null;

    // Removing each listener breaks the link from the view back to the fragment, which is held
    // through the anonymous listener.
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297667.setOnClickListener(null);
    view2131297667 = null;
    view2131297643.setOnClickListener(null);
    view2131297643 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
  }
}
