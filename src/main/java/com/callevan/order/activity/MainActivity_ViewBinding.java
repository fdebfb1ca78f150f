/*
 * Connects MainActivity's fields to the views in its layout, including the radio group, its four
 * tab buttons, the container and the root layouts. Clicks on the four tab buttons go to
 * onViewClicked, and clicks on the order hall button go to onOrderHallClicked. The clickable views
 * are kept here as well, so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.callevan.order.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewRbIndex;

  private View viewRbTrain;

  private View viewRbNoticeCenter;

  private View viewRbMine;

  private View viewIbOrderHall;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks views up from the decor view, which holds the content only once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time when an id is missing from the layout or bound to a view
    // of a different type.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_index, "field 'rbIndex' and method 'onViewClicked'");
    target.rbIndex = Utils.castView(view, R.id.rb_index, "field 'rbIndex'", RadioButton.class);
    viewRbIndex = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap on a tab
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four tab buttons share this handler, which receives the clicked view and must tell
        // the tabs apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_train, "field 'rbTrain' and method 'onViewClicked'");
    target.rbTrain = Utils.castView(view, R.id.rb_train, "field 'rbTrain'", RadioButton.class);
    viewRbTrain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_notice_center, "field 'rbNoticeCenter' and method 'onViewClicked'");
    target.rbNoticeCenter = Utils.castView(view, R.id.rb_notice_center, "field 'rbNoticeCenter'", RadioButton.class);
    viewRbNoticeCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mine, "field 'RbMine' and method 'onViewClicked'");
    // The field really is named RbMine, capitalised, and the activity must declare it under that
    // exact name.
    target.RbMine = Utils.castView(view, R.id.rb_mine, "field 'RbMine'", RadioButton.class);
    viewRbMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_order_hall, "field 'ibOrderHall' and method 'onOrderHallClicked'");
    target.ibOrderHall = Utils.castView(view, R.id.ib_order_hall, "field 'ibOrderHall'", ImageButton.class);
    viewIbOrderHall = view;
    // This button uses its own handler, onOrderHallClicked, not the one shared by the tabs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderHallClicked(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is cleared, so the activity no longer holds its views.
    target.radioGroup = null;
    target.rbIndex = null;
    target.rbTrain = null;
    target.rbNoticeCenter = null;
    target.RbMine = null;
    target.flContainer = null;
    target.llRoot = null;
    target.ibOrderHall = null;
    target.rlRoot = null;

    // Every stored clickable view loses its listener, breaking the link from the views back to the
    // activity through the anonymous listeners.
    viewRbIndex.setOnClickListener(null);
    viewRbIndex = null;
    viewRbTrain.setOnClickListener(null);
    viewRbTrain = null;
    viewRbNoticeCenter.setOnClickListener(null);
    viewRbNoticeCenter = null;
    viewRbMine.setOnClickListener(null);
    viewRbMine = null;
    viewIbOrderHall.setOnClickListener(null);
    viewIbOrderHall = null;
  }
}
