/*
 * Wires FansAndFocusActivity's tabLayout and viewPager fields to views looked up by id, and nulls
 * them again in unbind(). The one-argument constructor searches the activity's window decor view.
 * findRequiredViewAsType throws if an id is absent or the view has another type.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.google.android.material.tabs.TabLayout;

public class FansAndFocusActivity_ViewBinding implements Unbinder {
  private FansAndFocusActivity target;

  public FansAndFocusActivity_ViewBinding(FansAndFocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FansAndFocusActivity_ViewBinding(FansAndFocusActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FansAndFocusActivity target = this.target;
    // target is nulled on the first unbind(), so a second call throws; unbind must run once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
