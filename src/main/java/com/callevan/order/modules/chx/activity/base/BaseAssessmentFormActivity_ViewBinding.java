/*
 * Binds each view field of BaseAssessmentFormActivity from a root view by id and type, and clears
 * them again. The constructor must run after the content view is set, because
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type. unbind
 * nulls every bound field and may be called only once.
 */
package com.callevan.order.modules.chx.activity.base;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class BaseAssessmentFormActivity_ViewBinding implements Unbinder {
  private BaseAssessmentFormActivity target;

  public BaseAssessmentFormActivity_ViewBinding(BaseAssessmentFormActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseAssessmentFormActivity_ViewBinding(BaseAssessmentFormActivity target, View source) {
    this.target = target;

    // Each quoted field name is only used in the exception message when its lookup fails.
    target.insurantName = Utils.findRequiredViewAsType(source, R.id.insurant_name, "field 'insurantName'", FormInfoItem.class);
    target.insurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.insurant_id_card_num, "field 'insurantIdCardNum'", FormInfoItem.class);
    target.etIllnessDesc = Utils.findRequiredViewAsType(source, R.id.et_illness_desc, "field 'etIllnessDesc'", EditText.class);
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etAssessment = Utils.findRequiredViewAsType(source, R.id.et_assessment, "field 'etAssessment'", EditText.class);
    target.tvTotalScore1 = Utils.findRequiredViewAsType(source, R.id.tv_total_score_1, "field 'tvTotalScore1'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.tvIllnessDescEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_illness_desc_empty_tips, "field 'tvIllnessDescEmptyTips'", TextView.class);
    target.tvAssessmentEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_assessment_empty_tips, "field 'tvAssessmentEmptyTips'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BaseAssessmentFormActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields so this binding no longer holds the
    // activity.
    this.target = null;

    // All fourteen fields bound in the constructor are nulled here, so the views are no longer
    // held through the activity.
    target.insurantName = null;
    target.insurantIdCardNum = null;
    target.etIllnessDesc = null;
    target.llQuestions = null;
    target.tvType = null;
    target.etAssessment = null;
    target.tvTotalScore1 = null;
    target.tvTotalScore = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.formInfoInsuranceType = null;
    target.tvIllnessDescEmptyTips = null;
    target.tvAssessmentEmptyTips = null;
    target.scrollView = null;
  }
}
