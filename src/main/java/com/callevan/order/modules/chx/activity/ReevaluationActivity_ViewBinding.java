/*
 * Butter Knife view binding for ReevaluationActivity. The constructor finds each of the thirteen
 * @BindView targets in the source view and assigns it to the activity's package-private field.
 * unbind clears those fields and the stored target so the views can be released, and it may run
 * only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class ReevaluationActivity_ViewBinding implements Unbinder {
  private ReevaluationActivity target;

  public ReevaluationActivity_ViewBinding(ReevaluationActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ReevaluationActivity_ViewBinding(ReevaluationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.insurantName = Utils.findRequiredViewAsType(source, R.id.insurant_name, "field 'insurantName'", FormInfoItem.class);
    target.insurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.insurant_id_card_num, "field 'insurantIdCardNum'", FormInfoItem.class);
    target.insurantOnTheJobType = Utils.findRequiredViewAsType(source, R.id.insurant_on_the_job_type, "field 'insurantOnTheJobType'", FormInfoItem.class);
    target.tvIllnessDesc = Utils.findRequiredViewAsType(source, R.id.tv_Illness_desc, "field 'tvIllnessDesc'", TextView.class);
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.tvIfPass = Utils.findRequiredViewAsType(source, R.id.tv_if_pass, "field 'tvIfPass'", TextView.class);
    target.tvReevaluationResult = Utils.findRequiredViewAsType(source, R.id.tv_reevaluation_result, "field 'tvReevaluationResult'", TextView.class);
    target.formInfoCareLevel = Utils.findRequiredViewAsType(source, R.id.form_info_care_level, "field 'formInfoCareLevel'", FormInfoItem.class);
    target.llCareLevel = Utils.findRequiredViewAsType(source, R.id.ll_care_level, "field 'llCareLevel'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    target.llReevaluationStatus = Utils.findRequiredViewAsType(source, R.id.ll_reevaluation_status, "field 'llReevaluationStatus'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    ReevaluationActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insurantName = null;
    target.insurantIdCardNum = null;
    target.insurantOnTheJobType = null;
    target.tvIllnessDesc = null;
    target.llQuestions = null;
    target.tvIfPass = null;
    target.tvReevaluationResult = null;
    target.formInfoCareLevel = null;
    target.llCareLevel = null;
    target.tvConfirm = null;
    target.llConfirm = null;
    target.llReevaluationStatus = null;
    target.tvScore = null;
  }
}
