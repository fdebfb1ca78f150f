/*
 * Links SignatureActivity to its layout by looking up each required view by id and storing it in
 * the activity's fields. Its four buttons all route their clicks to the activity's single
 * onViewClicked handler. unbind reverses this and may run only once per binding. The binding keeps
 * its own references to the clickable views so their listeners can be removed even after the
 * activity's fields are cleared.
 */
package com.callevan.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.google.android.material.tabs.TabLayout;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  /**
   * Kept separately from the target's fields so unbind can still detach the listener after those
   * fields are nulled.
   */
  private View viewNextAndPrevious;

  private View viewSign;

  private View viewBack;

  private View viewClear;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tv_next_and_previous, "field 'tvNextAndPrevious' and method 'onViewClicked'");
    target.tvNextAndPrevious = Utils.castView(view, R.id.tv_next_and_previous, "field 'tvNextAndPrevious'", TextView.class);
    viewNextAndPrevious = view;
    // Clicks go through ButterKnife's debouncing listener, which filters rapid repeated clicks so
    // that, for example, sign cannot start two upload chains from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // Clearing target first makes a second unbind fail fast rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextAndPrevious = null;
    target.tvSign = null;
    target.tvBack = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvClear = null;

    viewNextAndPrevious.setOnClickListener(null);
    viewNextAndPrevious = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
