/*
 * Connects the layout views of AllotNursingStationActivity to its fields and routes the confirm
 * button to onViewClicked, on top of the base class's bindings. The two-argument constructor does
 * the work, and unbind reverses it and may run only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class AllotNursingStationActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
  private AllotNursingStationActivity target;

  private View tvConfirmView;

  @UiThread
  public AllotNursingStationActivity_ViewBinding(AllotNursingStationActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllotNursingStationActivity_ViewBinding(final AllotNursingStationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain all five rows.
    target.formInfoDropInTime = Utils.findRequiredViewAsType(source, R.id.form_info_drop_in_time, "field 'formInfoDropInTime'", FormInfoItem.class);
    target.formInfoSalesmanName = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_name, "field 'formInfoSalesmanName'", FormInfoItem.class);
    target.formInfoSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_phone, "field 'formInfoSalesmanPhone'", FormInfoItem.class);
    target.formInfoPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_primary_assessment, "field 'formInfoPrimaryAssessment'", FormInfoItem.class);
    target.formInfoAllotNursingStation = Utils.findRequiredViewAsType(source, R.id.form_info_allot_nursing_station, "field 'formInfoAllotNursingStation'", FormInfoItem.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // The debouncing listener drops clicks that arrive before it re-enables on the main thread, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllotNursingStationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoDropInTime = null;
    target.formInfoSalesmanName = null;
    target.formInfoSalesmanPhone = null;
    target.formInfoPrimaryAssessment = null;
    target.formInfoAllotNursingStation = null;

    // The listener is removed so the button no longer reaches the activity after unbinding.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    super.unbind();
  }
}
