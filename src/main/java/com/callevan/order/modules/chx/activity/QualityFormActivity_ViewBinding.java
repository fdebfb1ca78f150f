/*
 * Connects the quality form screen's views to its fields and routes taps on the confirm button to
 * onViewClicked. Views are found by id under the given root, and unbind nulls those fields and
 * removes the click listener.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class QualityFormActivity_ViewBinding implements Unbinder {
  private QualityFormActivity target;

  /**
   * Kept only so unbind can detach the click listener after the activity's field is nulled.
   */
  private View tvConfirmView;

  public QualityFormActivity_ViewBinding(QualityFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityFormActivity_ViewBinding(final QualityFormActivity target, View source) {
    this.target = target;

    target.llQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_questions_container, "field 'llQuestionsContainer'", LinearLayout.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    // Looked up once and used both as the tvConfirm field and as the click source, so the two
    // always refer to the same view.
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener drops a tap that comes right after an accepted one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llAssessmentResult = Utils.findRequiredViewAsType(source, R.id.ll_assessment_result, "field 'llAssessmentResult'", LinearLayout.class);
    target.ivAssessmentResult = Utils.findRequiredViewAsType(source, R.id.iv_assessment_result, "field 'ivAssessmentResult'", ImageView.class);
  }

  @Override
  public void unbind() {
    QualityFormActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQuestionsContainer = null;
    target.tvTotalScore = null;
    target.tvConfirm = null;
    target.tvScore = null;
    target.llAssessmentResult = null;
    target.ivAssessmentResult = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
