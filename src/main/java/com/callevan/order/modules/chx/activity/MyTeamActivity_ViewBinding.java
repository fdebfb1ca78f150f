/*
 * Looks up MyTeamActivity's list and add-member label in a root view and routes taps on the label
 * to onViewClicked. unbind releases these references. It keeps the label view so its click
 * listener can be cleared.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  private View addTeamMemberView;

  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    // The window's decor view is the search root, so both ids must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the quoted description in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_team_member, "field 'tvAddTeamMember' and method 'onViewClicked'");
    target.tvAddTeamMember = Utils.castView(view, R.id.tv_add_team_member, "field 'tvAddTeamMember'", TextView.class);
    // This reference is kept only so unbind can detach the listener.
    addTeamMemberView = view;
    // The debouncing listener drops rapid repeat taps, so one burst opens the edit screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAddTeamMember = null;

    addTeamMemberView.setOnClickListener(null);
    addTeamMemberView = null;
  }
}
