/*
 * Connects SearchActivity's seven view fields to its layout: the search box, the hot-keyword panel
 * with its two tag layouts, and the results panel with its tabs and pager. The one-argument
 * constructor searches the activity's decor view, and the other looks up each id in source and
 * casts it, failing when a view is missing or has the wrong type. No click handlers are bound
 * here. unbind clears every field and the stored target.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null from construction until unbind.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.tagFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout_hot, "field 'tagFlowLayoutHot'", TagFlowLayout.class);
    target.tagFlowLayoutLike = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout_like, "field 'tagFlowLayoutLike'", TagFlowLayout.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are nulled so the activity keeps no views after unbinding.
    target.etSearch = null;
    target.llHot = null;
    target.tagFlowLayoutHot = null;
    target.tagFlowLayoutLike = null;
    target.llResult = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
