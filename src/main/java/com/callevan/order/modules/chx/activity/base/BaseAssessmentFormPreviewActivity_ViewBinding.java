/*
 * Binds each view field of BaseAssessmentFormPreviewActivity from a root view and clears them
 * again. Utils.findRequiredViewAsType throws when an id is missing or the view has another type,
 * so the layout must hold all ten ids. unbind nulls the same ten fields and throws if called
 * twice.
 */
package com.callevan.order.modules.chx.activity.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class BaseAssessmentFormPreviewActivity_ViewBinding implements Unbinder {
  private BaseAssessmentFormPreviewActivity target;

  public BaseAssessmentFormPreviewActivity_ViewBinding(BaseAssessmentFormPreviewActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseAssessmentFormPreviewActivity_ViewBinding(BaseAssessmentFormPreviewActivity target,
      View source) {
    this.target = target;

    // The quoted field name only appears in the exception message if the lookup fails.
    target.insurantName = Utils.findRequiredViewAsType(source, R.id.insurant_name, "field 'insurantName'", FormInfoItem.class);
    target.insurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.insurant_id_card_num, "field 'insurantIdCardNum'", FormInfoItem.class);
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.tvReevaluationDesc = Utils.findRequiredViewAsType(source, R.id.tv_reevaluation_desc, "field 'tvReevaluationDesc'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAssessment = Utils.findRequiredViewAsType(source, R.id.tv_assessment, "field 'tvAssessment'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseAssessmentFormPreviewActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insurantName = null;
    target.insurantIdCardNum = null;
    target.llQuestions = null;
    target.tvType = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.formInfoInsuranceType = null;
    target.tvReevaluationDesc = null;
    target.tvScore = null;
    target.tvAssessment = null;
  }
}
