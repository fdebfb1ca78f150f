/*
 * Binds the allot screen's views after the base class binds its own. The constructor looks up each
 * required view by id, casts it into the matching activity field, and attaches a debounced click
 * listener that calls onViewClicked on the confirm button. unbind reverses this: it clears the
 * fields and the listener, then delegates to the base unbind.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class AllotSalesmanActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
  private AllotSalesmanActivity target;

  private View viewTvConfirm;

  @UiThread
  public AllotSalesmanActivity_ViewBinding(AllotSalesmanActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllotSalesmanActivity_ViewBinding(final AllotSalesmanActivity target, View source) {
    // The base-class views are bound first, before this class's fields.
    super(target, source);

    this.target = target;

    target.formInfoDropInTime = Utils.findRequiredViewAsType(source, R.id.form_info_drop_in_time, "field 'formInfoDropInTime'", FormInfoItem.class);
    target.formInfoAllotSalesman = Utils.findRequiredViewAsType(source, R.id.form_info_allot_salesman, "field 'formInfoAllotSalesman'", FormInfoItem.class);
    target.formInfoSalesmanName = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_name, "field 'formInfoSalesmanName'", FormInfoItem.class);
    target.formInfoSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_phone, "field 'formInfoSalesmanPhone'", FormInfoItem.class);
    target.llSalesmanInfo = Utils.findRequiredViewAsType(source, R.id.ll_salesman_info, "field 'llSalesmanInfo'", LinearLayout.class);
    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // Kept so that unbind can detach the click listener later.
    viewTvConfirm = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, which helps keep the allot
    // request from being sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllotSalesmanActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.formInfoDropInTime = null;
    target.formInfoAllotSalesman = null;
    target.formInfoSalesmanName = null;
    target.formInfoSalesmanPhone = null;
    target.llSalesmanInfo = null;
    target.tvConfirm = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    super.unbind();
  }
}
