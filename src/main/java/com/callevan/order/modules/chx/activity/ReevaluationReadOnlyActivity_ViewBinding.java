/*
 * Binds seven views of the read-only reevaluation screen to ReevaluationReadOnlyActivity's fields
 * after the base binding has run, and clears them in unbind. No click listeners are attached here.
 * unbind therefore only nulls fields before handing over to the base class's unbind, and calling
 * it twice throws.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class ReevaluationReadOnlyActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
  private ReevaluationReadOnlyActivity target;

  public ReevaluationReadOnlyActivity_ViewBinding(ReevaluationReadOnlyActivity target) {
    // Uses the decor view as the search root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ReevaluationReadOnlyActivity_ViewBinding(ReevaluationReadOnlyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, so every
    // field below is non-null once the constructor returns.
    target.formInfoNursingLevel = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_level, "field 'formInfoNursingLevel'", FormInfoItem.class);
    target.formInfoCheckPreliminaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPreliminaryAssessment'", FormInfoItem.class);
    target.formInfoReevaluationForm = Utils.findRequiredViewAsType(source, R.id.form_info_reevaluation_form, "field 'formInfoReevaluationForm'", FormInfoItem.class);
    target.tvIfPass = Utils.findRequiredViewAsType(source, R.id.tv_if_pass, "field 'tvIfPass'", TextView.class);
    target.tvReevaluationResult = Utils.findRequiredViewAsType(source, R.id.tv_reevaluation_result, "field 'tvReevaluationResult'", TextView.class);
    target.formInfoCareLevel = Utils.findRequiredViewAsType(source, R.id.form_info_care_level, "field 'formInfoCareLevel'", FormInfoItem.class);
    target.llCareLevel = Utils.findRequiredViewAsType(source, R.id.ll_care_level, "field 'llCareLevel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReevaluationReadOnlyActivity target = this.target;
    // Guards against a second unbind; target is nulled right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoNursingLevel = null;
    target.formInfoCheckPreliminaryAssessment = null;
    target.formInfoReevaluationForm = null;
    target.tvIfPass = null;
    target.tvReevaluationResult = null;
    target.formInfoCareLevel = null;
    target.llCareLevel = null;

    // Base bindings are released after this class's fields.
    super.unbind();
  }
}
