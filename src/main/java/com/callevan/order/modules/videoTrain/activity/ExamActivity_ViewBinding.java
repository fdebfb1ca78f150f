/*
 * Connects ExamActivity's layout to its fields and click handlers: each required view is looked up
 * by id from the given root and cast into the matching field. Clicks on tv_previous, tv_next and
 * tv_known go to onViewClicked(View), and clicks on ll_bottom go to the no-argument onViewClicked.
 * The four view fields keep the clickable views so unbind can remove their listeners. unbind
 * clears every bound field; a second call throws because the target is already null.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View view7f090543;

  private View view7f090522;

  private View view7f09026c;

  private View view7f090511;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mTvAllQuestions = Utils.findRequiredViewAsType(source, R.id.tv_all_questions, "field 'mTvAllQuestions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onViewClicked'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    view7f090543 = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the first one
    // has been handled, so one quick double tap on Next advances only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view7f090522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onViewClicked'");
    view7f09026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_known, "method 'onViewClicked'");
    view7f090511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // Guards against unbinding twice; the target is nulled before the fields, so a second call
    // always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTvRight = null;
    target.mTvError = null;
    target.mTvAllQuestions = null;
    target.tvPrevious = null;
    target.tvNext = null;
    target.llGuide = null;

    view7f090543.setOnClickListener(null);
    view7f090543 = null;
    view7f090522.setOnClickListener(null);
    view7f090522 = null;
    view7f09026c.setOnClickListener(null);
    view7f09026c = null;
    view7f090511.setOnClickListener(null);
    view7f090511 = null;
  }
}
