/*
 * Connects an AlarmLocationFragment to its inflated layout through Butter Knife. The constructor
 * looks up each required view under source, stores the typed ones in the fragment's fields, and
 * routes clicks from eleven views to the fragment's single onViewClicked. onViewClicked must tell
 * those views apart by the View it receives. unbind reverses all of this: it nulls the fragment's
 * fields and detaches every listener, and it may run only once per binding object.
 */
package com.callevan.order.modules.alarm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.callevan.order.R;

/**
 * Implements Unbinder so the fragment can release all of its views through one unbind call.
 */
public class AlarmLocationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is how a second unbind is detected.
   */
  private AlarmLocationFragment target;

  /**
   * Clicked views are kept here apart from the fragment's fields, so unbind can still reach them
   * after those fields are nulled. Expand, family member and back have no fragment field at all,
   * so these are their only references.
   */
  private View viewTvClose;

  private View viewTvRing;

  private View viewTvAlarmClear;

  private View viewTvMedicalWorkerOperate;

  private View viewTvRefresh;

  private View viewIvNavi;

  private View viewTvCallPhone;

  private View viewTvCall120;

  private View viewViewExpand;

  private View viewTvCallFamilyMember;

  private View viewIvBack;

  @UiThread
  public AlarmLocationFragment_ViewBinding(final AlarmLocationFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View for castView and the listener until
    // the next lookup replaces it.
    View view;
    // Finds and casts in one step; a view of another class makes the cast throw
    // IllegalStateException.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    viewTvClose = view;
    // Butter Knife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread re-enables clicks after the current one. A double tap therefore
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked View on, so onViewClicked must branch on its id to know which of the
        // eleven was pressed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ring, "field 'tvRing' and method 'onViewClicked'");
    target.tvRing = Utils.castView(view, R.id.tv_ring, "field 'tvRing'", TextView.class);
    viewTvRing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarm_clear, "field 'tvAlarmClear' and method 'onViewClicked'");
    target.tvAlarmClear = Utils.castView(view, R.id.tv_alarm_clear, "field 'tvAlarmClear'", TextView.class);
    viewTvAlarmClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medical_worker_operate, "field 'tvMedicalWorkerOperate' and method 'onViewClicked'");
    target.tvMedicalWorkerOperate = Utils.castView(view, R.id.tv_medical_worker_operate, "field 'tvMedicalWorkerOperate'", TextView.class);
    viewTvMedicalWorkerOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_button_container, "field 'llButtonContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navi, "field 'ivNavi' and method 'onViewClicked'");
    target.ivNavi = Utils.castView(view, R.id.iv_navi, "field 'ivNavi'", ImageView.class);
    viewIvNavi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
    // Cast to ImageView, so the layout's tv_call_phone must be an ImageView or a subclass, or
    // castView throws.
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", ImageView.class);
    viewTvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast but get no listener, so unbind only nulls their
    // fields.
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.llUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_info_container, "field 'llUserInfoContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_call_120, "field 'tvCall120' and method 'onViewClicked'");
    target.tvCall120 = Utils.castView(view, R.id.tv_call_120, "field 'tvCall120'", TextView.class);
    viewTvCall120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alarmInfoContainer = Utils.findRequiredViewAsType(source, R.id.alarm_info_container, "field 'alarmInfoContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    // Only a click method is bound here. The fragment gets no field, so this View is held only in
    // viewViewExpand for unbind.
    view = Utils.findRequiredView(source, R.id.view_expand, "method 'onViewClicked'");
    viewViewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_family_member, "method 'onViewClicked'");
    viewTvCallFamilyMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    AlarmLocationFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other cleanup, so the binding stops referring to the fragment even while
    // the rest of the teardown runs.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no view references
    // after unbinding.
    target.mapView = null;
    target.tvClose = null;
    target.tvRing = null;
    target.tvAlarmClear = null;
    target.tvMedicalWorkerOperate = null;
    target.llButtonContainer = null;
    target.tvRefresh = null;
    target.ivNavi = null;
    target.tvCallPhone = null;
    target.tvUserInfo = null;
    target.iv_header = null;
    target.llUserInfoContainer = null;
    target.tvCall120 = null;
    target.alarmInfoContainer = null;
    target.scrollView = null;
    target.space = null;

    // Each listener is removed before its View reference is dropped. The anonymous listener
    // captures the fragment as target, so a listener left on a View would keep the fragment
    // reachable.
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewTvRing.setOnClickListener(null);
    viewTvRing = null;
    viewTvAlarmClear.setOnClickListener(null);
    viewTvAlarmClear = null;
    viewTvMedicalWorkerOperate.setOnClickListener(null);
    viewTvMedicalWorkerOperate = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    viewIvNavi.setOnClickListener(null);
    viewIvNavi = null;
    viewTvCallPhone.setOnClickListener(null);
    viewTvCallPhone = null;
    viewTvCall120.setOnClickListener(null);
    viewTvCall120 = null;
    viewViewExpand.setOnClickListener(null);
    viewViewExpand = null;
    viewTvCallFamilyMember.setOnClickListener(null);
    viewTvCallFamilyMember = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
