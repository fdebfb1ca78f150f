/*
 * Binds the nursing measures screen's container, text box and confirm button by id, and clears
 * them on unbind. Each lookup throws if the id is missing or the view has another class. unbind
 * may run only once, since a second call finds target null and throws.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class NursingManagementActivity_ViewBinding implements Unbinder {
  private NursingManagementActivity target;

  @UiThread
  public NursingManagementActivity_ViewBinding(NursingManagementActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingManagementActivity_ViewBinding(NursingManagementActivity target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NursingManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above rejects a repeated call.
    this.target = null;

    target.llContainer = null;
    target.etContent = null;
    target.btnConfirm = null;
  }
}
