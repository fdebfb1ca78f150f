/*
 * Links SplashActivity to its layout by finding the single required shadow view and storing it in
 * the activity's field. unbind clears that field and throws if called a second time.
 */
package com.callevan.order.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewShadow = null;
  }
}
