/*
 * Connects each of the activity's view fields to the view with the matching resource id under a
 * root view, and later clears those fields. The one-argument constructor uses the window's decor
 * view as the root. unbind may run only once.
 */
package com.callevan.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the window's top-level view, so any view in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message, so a layout missing any of these eight views fails here.
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.ivServiceImg = Utils.findRequiredViewAsType(source, R.id.iv_service_img, "field 'ivServiceImg'", ImageView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvServiceDes = Utils.findRequiredViewAsType(source, R.id.tv_service_des, "field 'tvServiceDes'", TextView.class);
    target.llContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_container_1, "field 'llContainer1'", LinearLayout.class);
    target.llContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_container_2, "field 'llContainer2'", LinearLayout.class);
    target.ivPrescriptionImg = Utils.findRequiredViewAsType(source, R.id.iv_prescription_img, "field 'ivPrescriptionImg'", ImageView.class);
    target.ivMedicineImg = Utils.findRequiredViewAsType(source, R.id.iv_medicine_img, "field 'ivMedicineImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvRemainTime = null;
    target.ivServiceImg = null;
    target.tvServiceName = null;
    target.tvServiceDes = null;
    target.llContainer1 = null;
    target.llContainer2 = null;
    target.ivPrescriptionImg = null;
    target.ivMedicineImg = null;
  }
}
