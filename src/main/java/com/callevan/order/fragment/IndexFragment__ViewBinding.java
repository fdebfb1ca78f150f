/*
 * Wires the views of IndexFragment_'s layout into its fields and hooks the alarm-check row's click
 * to onViewClicked. The constructor looks up each view by id in the source view, assigns it
 * straight into the target's package-visible fields, and keeps the one clickable view in
 * llCheckAlarmClickView. unbind reverses this and may run only once: it clears every field it set
 * and detaches the click listener, so the fragment and the views stop referencing each other.
 */
package com.callevan.order.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.callevan.order.R;
import com.callevan.order.view.AAChartCoreLib.AAChartCreator.AAChartView;

public class IndexFragment__ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private IndexFragment_ target;

  private View llCheckAlarmClickView;

  public IndexFragment__ViewBinding(final IndexFragment_ target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has the wrong
    // class, and the quoted text names the field in that error.
    target.tvRold = Utils.findRequiredViewAsType(source, R.id.tv_rold, "field 'tvRold'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.llMap = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", AAChartView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The clickable row is fetched as a plain View so the same instance can be cast into the field
    // and also kept for unbind, which has already nulled target.llCheckAlarm when it detaches the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_check_alarm, "field 'llCheckAlarm' and method 'onViewClicked'");
    target.llCheckAlarm = Utils.castView(view, R.id.ll_check_alarm, "field 'llCheckAlarm'", LinearLayout.class);
    llCheckAlarmClickView = view;
    // The debouncing listener drops a repeat click that arrives before it resets, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPreServiceOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_service_order_time, "field 'tvPreServiceOrderTime'", TextView.class);
    target.tvPreServiceOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_pre_service_order_address, "field 'tvPreServiceOrderAddress'", TextView.class);
    target.llPreServiceOrder = Utils.findRequiredViewAsType(source, R.id.ll_pre_service_order, "field 'llPreServiceOrder'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    IndexFragment_ target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRold = null;
    target.mapView = null;
    target.llMap = null;
    target.tvDate = null;
    target.chartView = null;
    target.recyclerView = null;
    target.llCheckAlarm = null;
    target.tvPreServiceOrderTime = null;
    target.tvPreServiceOrderAddress = null;
    target.llPreServiceOrder = null;
    target.divider = null;

    llCheckAlarmClickView.setOnClickListener(null);
    llCheckAlarmClickView = null;
  }
}
