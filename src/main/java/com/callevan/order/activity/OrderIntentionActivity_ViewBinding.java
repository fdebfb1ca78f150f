/*
 * Connects the activity's annotated fields to views found by id in a source view and sends clicks
 * on five of them to onViewClicked. Each lookup requires the view to exist with the expected type,
 * so binding has to happen after the layout is set. The clickable views are also kept in the
 * view2131297522-style fields so unbind can detach their listeners. unbind clears every field and
 * rejects a second call.
 */
package com.callevan.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderIntentionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; null afterwards marks the binding as released.
   */
  private OrderIntentionActivity target;

  /**
   * References to the five click targets, kept only so unbind can remove their listeners.
   */
  private View view2131297522;

  private View view2131297623;

  private View view2131297725;

  private View view2131297494;

  private View view2131297727;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public OrderIntentionActivity_ViewBinding(OrderIntentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderIntentionActivity_ViewBinding(final OrderIntentionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.tagFlowLayoutServiceItems = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout_service_items, "field 'tagFlowLayoutServiceItems'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_expand_more, "field 'tvExpandMore' and method 'onViewClicked'");
    target.tvExpandMore = Utils.castView(view, R.id.tv_expand_more, "field 'tvExpandMore'", TextView.class);
    view2131297522 = view;
    // The debouncing listener filters rapid repeat clicks and then forwards to the shared handler,
    // which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_relocation, "field 'tvRelocation' and method 'onViewClicked'");
    target.tvRelocation = Utils.castView(view, R.id.tv_relocation, "field 'tvRelocation'", TextView.class);
    view2131297623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tagFlowLayoutScopeOfWork = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout_scope_of_work, "field 'tagFlowLayoutScopeOfWork'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_work_date, "field 'tvWorkDate' and method 'onViewClicked'");
    target.tvWorkDate = Utils.castView(view, R.id.tv_work_date, "field 'tvWorkDate'", TextView.class);
    view2131297725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_time_slot, "field 'tvWorkTimeSlot' and method 'onViewClicked'");
    target.tvWorkTimeSlot = Utils.castView(view, R.id.tv_work_time_slot, "field 'tvWorkTimeSlot'", TextView.class);
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131297494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderIntentionActivity target = this.target;
    // A second unbind fails fast instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayoutServiceItems = null;
    target.tvExpandMore = null;
    target.tvLocation = null;
    target.tvRelocation = null;
    target.tagFlowLayoutScopeOfWork = null;
    target.tvWorkDate = null;
    target.tvWorkTimeSlot = null;
    target.tvConfirm = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131297623.setOnClickListener(null);
    view2131297623 = null;
    view2131297725.setOnClickListener(null);
    view2131297725 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131297494.setOnClickListener(null);
    view2131297494 = null;
  }
}
