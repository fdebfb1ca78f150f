/*
 * Connects EditTeamMemberInfoActivity's annotated fields and save click to views in its layout.
 * The constructor looks up each required view by id, assigns it into the activity, and wires the
 * save view to onViewClicked through a debouncing listener. unbind undoes both, and it works only
 * once per binding.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class EditTeamMemberInfoActivity_ViewBinding implements Unbinder {
  private EditTeamMemberInfoActivity target;

  private View tvSave;

  public EditTeamMemberInfoActivity_ViewBinding(EditTeamMemberInfoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditTeamMemberInfoActivity_ViewBinding(final EditTeamMemberInfoActivity target,
      View source) {
    this.target = target;

    target.uploadHeader = Utils.findRequiredViewAsType(source, R.id.upload_header, "field 'uploadHeader'", UploadImageHorizontalScrollView.class);
    target.formInfoTeamMemberName = Utils.findRequiredViewAsType(source, R.id.form_info_team_member_name, "field 'formInfoTeamMemberName'", FormInfoItem.class);
    target.formInfoTeamMemberPhone = Utils.findRequiredViewAsType(source, R.id.form_info_team_member_phone, "field 'formInfoTeamMemberPhone'", FormInfoItem.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditTeamMemberInfoActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadHeader = null;
    target.formInfoTeamMemberName = null;
    target.formInfoTeamMemberPhone = null;

    // Clearing the listener stops the save view from calling back into the activity after unbind.
    tvSave.setOnClickListener(null);
    tvSave = null;
  }
}
