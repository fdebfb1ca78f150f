/*
 * Looks up four views in the given layout and assigns them to QualityControlDetailFragment's
 * fields: reject reason text, table title, table layout and explanation text.
 * findRequiredViewAsType fails when an id is missing or the view has a different type. unbind sets
 * all four fields and the stored target to null, and calling it a second time throws
 * IllegalStateException because the target is already gone.
 */
package com.callevan.order.modules.chx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class QualityControlDetailFragment_ViewBinding implements Unbinder {
  private QualityControlDetailFragment target;

  @UiThread
  public QualityControlDetailFragment_ViewBinding(QualityControlDetailFragment target,
      View source) {
    this.target = target;

    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    target.tvTableTitle = Utils.findRequiredViewAsType(source, R.id.tv_table_title, "field 'tvTableTitle'", TextView.class);
    target.llTable = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'llTable'", LinearLayout.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityControlDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRejectReason = null;
    target.tvTableTitle = null;
    target.llTable = null;
    target.tvExplain = null;
  }
}
