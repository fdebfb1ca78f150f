/*
 * Binds the cancel-account row of AccountSecurityActivity into its formAccountCancel field and
 * clears that field again on unbind. The field has to stay non-private so this class can assign
 * it.
 */
package com.callevan.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    // Throws if form_account_cancel is missing or is not a FormInfoItem, rather than leaving the
    // field null.
    target.formAccountCancel = Utils.findRequiredViewAsType(source, R.id.form_account_cancel, "field 'formAccountCancel'", FormInfoItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before this.target is cleared, so the activity's field can still be
    // nulled afterwards. A second unbind throws.
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formAccountCancel = null;
  }
}
