/*
 * Butter Knife binding that finds the SignatureView and the image view by id in the inflated page
 * and assigns them to the fragment's fields. Each lookup fails if its view is absent or of another
 * type, and unbind sets both fields back to null.
 */
package com.callevan.order.modules.chx.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.SignatureView;
import com.callevan.order.R;

public class ObsoleteSignaturFragment_ViewBinding implements Unbinder {
  private ObsoleteSignaturFragment target;

  public ObsoleteSignaturFragment_ViewBinding(ObsoleteSignaturFragment target, View source) {
    this.target = target;

    target.signatureView = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureView'", SignatureView.class);
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
  }

  @Override
  public void unbind() {
    ObsoleteSignaturFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signatureView = null;
    target.ivSignature = null;
  }
}
