/*
 * Binds seven views of QualityControlDetailActivity by id into its fields, without click
 * listeners, and clears them again in unbind. The one-argument constructor searches the activity's
 * window decor view; the two-argument one searches whatever source view it is given.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class QualityControlDetailActivity_ViewBinding implements Unbinder {
  private QualityControlDetailActivity target;
  
  public QualityControlDetailActivity_ViewBinding(QualityControlDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  /**
   * If any of these ids is missing under source, or belongs to a view of a different class, the
   * constructor throws with the quoted field name.
   */
  public QualityControlDetailActivity_ViewBinding(QualityControlDetailActivity target, View source) {
    this.target = target;
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    target.tvTableTitle = Utils.findRequiredViewAsType(source, R.id.tv_table_title, "field 'tvTableTitle'", TextView.class);
    target.llTable = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'llTable'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
    target.llOpearte = Utils.findRequiredViewAsType(source, R.id.ll_opearte, "field 'llOpearte'", LinearLayout.class);
    target.tvSaveDraft = Utils.findRequiredViewAsType(source, R.id.tv_save_draft, "field 'tvSaveDraft'", TextView.class);
  }
  
  @Override
  public void unbind() {
    QualityControlDetailActivity target = this.target;
    if (target != null) {
      // target is cleared before the fields, so a later call finds null and throws below instead
      // of nulling the fields twice.
      this.target = null;
      target.tvRejectReason = null;
      target.tvTableTitle = null;
      target.llTable = null;
      target.tvCommit = null;
      target.tvReject = null;
      target.llOpearte = null;
      target.tvSaveDraft = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
