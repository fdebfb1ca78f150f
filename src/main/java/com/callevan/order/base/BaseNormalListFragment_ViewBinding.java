/*
 * Looks up four views by id in source and stores them in the fragment's fields. The lookup throws
 * if a view is missing or of the wrong type, and the string passed in names the field in the error
 * message. unbind clears those fields and may run only once.
 */
package com.callevan.order.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

/**
 * Also serves BaseNormalListActivity.NormalListFragment, which has no binding of its own:
 * ButterKnife falls back to the nearest superclass binding.
 */
public class BaseNormalListFragment_ViewBinding implements Unbinder {
  private BaseNormalListFragment target;

  @UiThread
  public BaseNormalListFragment_ViewBinding(BaseNormalListFragment target, View source) {
    this.target = target;

    // Needs all four ids in the fragment's layout; with any one missing, binding fails at creation
    // rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNormalListFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its destroyed views.
    target.recyclerView = null;
    target.llNoData = null;
    target.ivNoData = null;
    target.tvNoData = null;
  }
}
