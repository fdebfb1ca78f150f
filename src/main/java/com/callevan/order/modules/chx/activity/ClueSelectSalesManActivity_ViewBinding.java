/*
 * Binds the views of the salesman-selection screen to the activity's fields, and clears them
 * again. The one-argument constructor delegates to the two-argument one, using the window's decor
 * view as the root of the search. That constructor looks up each id and stores the typed view on
 * the target. Once unbind has run, all nine view fields of the activity are null and this binding
 * no longer refers to it.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class ClueSelectSalesManActivity_ViewBinding implements Unbinder {
  private ClueSelectSalesManActivity target;

  public ClueSelectSalesManActivity_ViewBinding(ClueSelectSalesManActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if the id is missing under source or the view is not of the
   * requested class, so the layout must contain all nine views.
   */
  public ClueSelectSalesManActivity_ViewBinding(ClueSelectSalesManActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ClueSelectSalesManActivity target = this.target;
    // Setting this.target to null before the fields are cleared means a second unbind reaches this
    // check and throws, so unbind may be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.tvConfirm = null;
  }
}
