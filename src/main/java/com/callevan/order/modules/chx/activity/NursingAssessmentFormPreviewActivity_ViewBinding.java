/*
 * Wires the nursing assessment form preview screen's view fields to the views in its layout, and
 * releases them again. The constructors look up each view by id under a root view and store it in
 * the matching field of the activity. unbind later sets those fields back to null. Construction
 * must happen after the activity's content view is set, because every lookup is required. unbind
 * may run only once per binding.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class NursingAssessmentFormPreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is kept so unbind can clear the same instance, and
   * unbind sets it to null to mark the binding as released.
   */
  private NursingAssessmentFormPreviewActivity target;

  /**
   * This form searches the whole window. The decor view is the root that holds the content view
   * set by the activity, so every layout id below is reachable from it.
   */
  @UiThread
  public NursingAssessmentFormPreviewActivity_ViewBinding(
      NursingAssessmentFormPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the lookups from the given root. Each findRequiredViewAsType call throws if the id is
   * absent under source or the view is not of the requested class, and its description string
   * names the field in that error. A layout missing any of these ids therefore makes construction
   * fail instead of leaving a null field.
   */
  @UiThread
  public NursingAssessmentFormPreviewActivity_ViewBinding(
      NursingAssessmentFormPreviewActivity target, View source) {
    // Stored before the lookups so unbind later refers to this same activity, even though the
    // fields are assigned through the parameter.
    this.target = target;

    // Insurant detail rows. Each is requested as a FormInfoItem, so the layout must declare that
    // custom view class for these ids, not a plain TextView.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
    target.formInfoOnTheJobType = Utils.findRequiredViewAsType(source, R.id.form_info_on_the_job_type, "field 'formInfoOnTheJobType'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
    // This container is requested as a LinearLayout, unlike the FormInfoItem rows around it. A
    // view of any other class under this id fails the type check and throws.
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoRelation = Utils.findRequiredViewAsType(source, R.id.form_info_relation, "field 'formInfoRelation'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.formInfoMailAddress = Utils.findRequiredViewAsType(source, R.id.form_info_mail_address, "field 'formInfoMailAddress'", FormInfoItem.class);
    target.formInfoBecomeAttendant = Utils.findRequiredViewAsType(source, R.id.form_info_become_attendant, "field 'formInfoBecomeAttendant'", FormInfoItem.class);
    target.formInfoIfHaveAttendantCert = Utils.findRequiredViewAsType(source, R.id.form_info_if_have_attendant_cert, "field 'formInfoIfHaveAttendantCert'", FormInfoItem.class);
    target.formInfoCertNum = Utils.findRequiredViewAsType(source, R.id.form_info_cert_num, "field 'formInfoCertNum'", FormInfoItem.class);
    target.formInfoCertName = Utils.findRequiredViewAsType(source, R.id.form_info_cert_name, "field 'formInfoCertName'", FormInfoItem.class);
    target.formInfoTime = Utils.findRequiredViewAsType(source, R.id.form_info_time, "field 'formInfoTime'", FormInfoItem.class);
    target.formInfoCertCompany = Utils.findRequiredViewAsType(source, R.id.form_info_cert_company, "field 'formInfoCertCompany'", FormInfoItem.class);
    target.llAttendantCertInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_info, "field 'llAttendantCertInfo'", LinearLayout.class);
    target.llAttendantCertContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_container, "field 'llAttendantCertContainer'", LinearLayout.class);
    // The confirm control is bound only as a TextView field; this binding attaches no click
    // listener to it.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Attendant detail rows and their enclosing layout. They are bound unconditionally like every
    // other field, so these ids must exist in the layout.
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantSex = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_sex, "field 'formInfoAttendantSex'", FormInfoItem.class);
    target.formInfoAttendantAge = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_age, "field 'formInfoAttendantAge'", FormInfoItem.class);
    target.formInfoAttendantRelation = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_relation, "field 'formInfoAttendantRelation'", FormInfoItem.class);
    target.formInfoAttendantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_id_card_num, "field 'formInfoAttendantIdCardNum'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
  }

  /**
   * Releases the view references so the activity no longer holds its views once it is torn down.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the null check, so the fields can still be cleared after
    // this.target is reset.
    NursingAssessmentFormPreviewActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset first so the guard above trips on any later call.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to one list must also
    // be added to the other, or its view stays referenced after unbind.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoInsurantIdCardNum = null;
    target.formInfoOnTheJobType = null;
    target.formInfoInsuranceType = null;
    target.formInfoAddress = null;
    target.llQuestions = null;
    target.formInfoAgentName = null;
    target.formInfoRelation = null;
    target.formInfoAgentPhone = null;
    target.formInfoMailAddress = null;
    target.formInfoBecomeAttendant = null;
    target.formInfoIfHaveAttendantCert = null;
    target.formInfoCertNum = null;
    target.formInfoCertName = null;
    target.formInfoTime = null;
    target.formInfoCertCompany = null;
    target.llAttendantCertInfo = null;
    target.llAttendantCertContainer = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.formInfoAttendantName = null;
    target.formInfoAttendantSex = null;
    target.formInfoAttendantAge = null;
    target.formInfoAttendantRelation = null;
    target.formInfoAttendantIdCardNum = null;
    target.formInfoAttendantPhone = null;
    target.llAttendantInfo = null;
  }
}
