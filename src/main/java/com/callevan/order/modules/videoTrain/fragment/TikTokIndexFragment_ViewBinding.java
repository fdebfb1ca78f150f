/*
 * ButterKnife binder for the fragment. It finds five views in the inflated layout, assigns them to
 * the fragment's package-visible fields, and routes clicks on both icons to onViewClicked through
 * debouncing listeners. unbind undoes this exactly once: it nulls the fields and clears both click
 * listeners, and a second call throws IllegalStateException.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class TikTokIndexFragment_ViewBinding implements Unbinder {
  private TikTokIndexFragment target;

  /**
   * These references are kept only so that unbind can remove the click listeners set on them.
   */
  private View ivMoreView;

  private View ivSearchView;

  @UiThread
  public TikTokIndexFragment_ViewBinding(final TikTokIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The message names both the
    // field and the method, so the error points straight at the binding.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // one quick double tap opens a single screen or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.rlTopContainer = Utils.findRequiredViewAsType(source, R.id.rl_top_container, "field 'rlTopContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    TikTokIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the resets is what makes a repeated unbind fail fast at the check
    // above.
    this.target = null;

    target.ivMore = null;
    target.ivSearch = null;
    target.tabLayout = null;
    target.rlTopContainer = null;
    target.viewPager = null;

    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
