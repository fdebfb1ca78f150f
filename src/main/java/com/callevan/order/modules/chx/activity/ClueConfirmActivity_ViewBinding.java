/*
 * Butter Knife binding for ClueConfirmActivity. It assigns the five views that the activity needs
 * from the given root, looking each one up by id and checking it against the field's type, and
 * sets them back to null on unbind.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class ClueConfirmActivity_ViewBinding implements Unbinder {
  private ClueConfirmActivity target;

  @UiThread
  public ClueConfirmActivity_ViewBinding(ClueConfirmActivity target) {
    // The window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClueConfirmActivity_ViewBinding(ClueConfirmActivity target, View source) {
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvValidOrNot = Utils.findRequiredViewAsType(source, R.id.tv_valid_or_not, "field 'tvValidOrNot'", TextView.class);
    target.etInvalidReason = Utils.findRequiredViewAsType(source, R.id.et_invalid_reason, "field 'etInvalidReason'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llInvalidReason = Utils.findRequiredViewAsType(source, R.id.ll_invalid_reason, "field 'llInvalidReason'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClueConfirmActivity target = this.target;
    // Unbinding twice throws rather than doing nothing. After this call all five view fields of
    // the activity are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvValidOrNot = null;
    target.etInvalidReason = null;
    target.tvConfirm = null;
    target.llInvalidReason = null;
  }
}
