/*
 * Binds AllotReviewerActivity's views on top of the base class's bindings, with the confirm button
 * serving as the tvConfirm field and as the trigger for onViewClicked. unbind clears them again
 * and may run only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class AllotReviewerActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
  private AllotReviewerActivity target;

  private View tvConfirmView;

  @UiThread
  public AllotReviewerActivity_ViewBinding(AllotReviewerActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllotReviewerActivity_ViewBinding(final AllotReviewerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so every bound view
    // must be in the layout.
    target.formInfoCheckPreliminaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPreliminaryAssessment'", FormInfoItem.class);
    target.formInfoReviewerName = Utils.findRequiredViewAsType(source, R.id.form_info_reviewer_name, "field 'formInfoReviewerName'", FormInfoItem.class);
    target.formInfoReviewerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_reviewer_phone, "field 'formInfoReviewerPhone'", FormInfoItem.class);
    target.llReviewerInfo = Utils.findRequiredViewAsType(source, R.id.ll_reviewer_info, "field 'llReviewerInfo'", LinearLayout.class);
    target.formInfoAllotReviewer = Utils.findRequiredViewAsType(source, R.id.form_info_allot_reviewer, "field 'formInfoAllotReviewer'", FormInfoItem.class);
    target.tvTitleReviewer = Utils.findRequiredViewAsType(source, R.id.tv_title_reviewer, "field 'tvTitleReviewer'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; castView checks it is a TextView
    // before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Debouncing drops clicks that arrive before the listener re-enables on the main thread, so a
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllotReviewerActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoCheckPreliminaryAssessment = null;
    target.formInfoReviewerName = null;
    target.formInfoReviewerPhone = null;
    target.llReviewerInfo = null;
    target.formInfoAllotReviewer = null;
    target.tvTitleReviewer = null;
    target.tvConfirm = null;

    // The click listener is cleared so the button no longer reaches the activity, and the base
    // bindings are released last.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    super.unbind();
  }
}
