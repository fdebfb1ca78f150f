/*
 * Looks up the tab bar, the non-swiping pager and the edit label by id and assigns them to
 * NoticeCenterFragment's fields; unbind clears the same three fields and throws if called a second
 * time.
 */
package com.callevan.order.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.view_pager.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class NoticeCenterFragment_ViewBinding implements Unbinder {
  private NoticeCenterFragment target;

  @UiThread
  public NoticeCenterFragment_ViewBinding(NoticeCenterFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    // A missing id or a view of the wrong type throws here, with the field name in the message.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeCenterFragment target = this.target;
    // Because target is cleared just below, a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvEdit = null;
  }
}
