/*
 * Assigns SignatureFragment's signature pad and image view from the inflated layout by id; unbind
 * clears both and throws if the binding was already cleared.
 */
package com.callevan.order.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.SignatureView;
import com.callevan.order.R;

public class SignatureFragment_ViewBinding implements Unbinder {
  private SignatureFragment target;

  @UiThread
  public SignatureFragment_ViewBinding(SignatureFragment target, View source) {
    this.target = target;

    // Throws right away, naming the field, if the id is missing or the view has another type.
    target.signatureView = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureView'", SignatureView.class);
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signatureView = null;
    target.ivSignature = null;
  }
}
