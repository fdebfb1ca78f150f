/*
 * Connects a DisabilityAssessmentFormActivity to its views through Butter Knife. The constructor
 * finds each required view under source, casts it, and stores it in the matching activity field.
 * Only the confirm button gets a listener, which forwards clicks to the activity's onViewClicked.
 * Every other bound view is only looked up, so any input handling for it lives outside this
 * binding. unbind nulls all the fields and detaches the confirm listener, and it may run only once
 * per binding object.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

/**
 * Implements Unbinder so the activity can release every bound view through one unbind call.
 */
public class DisabilityAssessmentFormActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is what makes a second unbind throw.
   */
  private DisabilityAssessmentFormActivity target;

  /**
   * The confirm button's View, kept so unbind can still remove its listener after the activity's
   * tvConfirm is nulled.
   */
  private View view7f0904d6;

  /**
   * Binds against the window's decor view, so it must run after the activity's content is set.
   * Before that, the required lookups find nothing and throw IllegalStateException.
   */
  @UiThread
  public DisabilityAssessmentFormActivity_ViewBinding(DisabilityAssessmentFormActivity target) {
    // Delegates, so both constructors share one binding path.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisabilityAssessmentFormActivity_ViewBinding(final DisabilityAssessmentFormActivity target, View source) {
    // Stored first, so unbind can find the activity even if only part of the binding succeeded.
    this.target = target;

    // Holds only the confirm button: it is the one view here that needs both a field and a
    // listener.
    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // given class. The description string names the field in that message, so the error points at
    // the broken binding.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // FormInfoItem is the app's own view class, so each of these ids must be a FormInfoItem or a
    // subclass in the layout, or the cast fails.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
    target.formInfoAddressDetail = Utils.findRequiredViewAsType(source, R.id.form_info_address_detail, "field 'formInfoAddressDetail'", FormInfoItem.class);
    target.formInfoAgentIdNum = Utils.findRequiredViewAsType(source, R.id.form_info_agent_id_num, "field 'formInfoAgentIdNum'", FormInfoItem.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoRelation = Utils.findRequiredViewAsType(source, R.id.form_info_relation, "field 'formInfoRelation'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    // Both the radio buttons and their RadioGroup are bound, so the layout must hold all three
    // ids. The activity can then read the group and reach each button directly.
    target.rbAgent = Utils.findRequiredViewAsType(source, R.id.rb_agent, "field 'rbAgent'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.rgFamilyType = Utils.findRequiredViewAsType(source, R.id.rg_family_type, "field 'rgFamilyType'", RadioGroup.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.rgAttendantSex = Utils.findRequiredViewAsType(source, R.id.rg_attendant_sex, "field 'rgAttendantSex'", RadioGroup.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.formInfoAttendantAge = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_age, "field 'formInfoAttendantAge'", FormInfoItem.class);
    target.formInfoAttendantRelation = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_relation, "field 'formInfoAttendantRelation'", FormInfoItem.class);
    target.formInfoAttendantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_id_card_num, "field 'formInfoAttendantIdCardNum'", FormInfoItem.class);
    target.llAttendantBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_base_info, "field 'llAttendantBaseInfo'", LinearLayout.class);
    target.rgBecomeAttendant = Utils.findRequiredViewAsType(source, R.id.rg_become_attendant, "field 'rgBecomeAttendant'", RadioGroup.class);
    target.llAttendantCertInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_info, "field 'llAttendantCertInfo'", LinearLayout.class);
    target.rgIfHaveAttendantCert = Utils.findRequiredViewAsType(source, R.id.rg_if_have_attendant_cert, "field 'rgIfHaveAttendantCert'", RadioGroup.class);
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // The description names both the field and onViewClicked, since this id serves as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f0904d6 = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread re-enables
    // them after the current one. A quick double tap on confirm therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked View; confirm is the only view routed here by this binding.
        target.onViewClicked(p0);
      }
    });
    // Bound after the confirm button; the order matters only in that the first missing id stops
    // binding with an exception, leaving every later field null.
    target.rbBecomeAttendantYes = Utils.findRequiredViewAsType(source, R.id.rb_become_attendant_yes, "field 'rbBecomeAttendantYes'", RadioButton.class);
    target.rbBecomeAttendantNo = Utils.findRequiredViewAsType(source, R.id.rb_become_attendant_no, "field 'rbBecomeAttendantNo'", RadioButton.class);
    target.rbIfHaveAttendantCertYes = Utils.findRequiredViewAsType(source, R.id.rb_if_have_attendant_cert_yes, "field 'rbIfHaveAttendantCertYes'", RadioButton.class);
    target.rbIfHaveAttendantCertNo = Utils.findRequiredViewAsType(source, R.id.rb_if_have_attendant_cert_no, "field 'rbIfHaveAttendantCertNo'", RadioButton.class);
    target.llAttendantCertContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_container, "field 'llAttendantCertContainer'", LinearLayout.class);
    target.formInfoCertName = Utils.findRequiredViewAsType(source, R.id.form_info_cert_name, "field 'formInfoCertName'", FormInfoItem.class);
    target.formInfoCertNum = Utils.findRequiredViewAsType(source, R.id.form_info_cert_num, "field 'formInfoCertNum'", FormInfoItem.class);
    target.formInfoTime = Utils.findRequiredViewAsType(source, R.id.form_info_time, "field 'formInfoTime'", FormInfoItem.class);
    target.formInfoPhone = Utils.findRequiredViewAsType(source, R.id.form_info_phone, "field 'formInfoPhone'", FormInfoItem.class);
    // Bound like the other containers; only the id and class are checked here, not how the
    // activity uses it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.llAttendantSexEmptyTips = Utils.findRequiredViewAsType(source, R.id.ll_attendant_sex_empty_tips, "field 'llAttendantSexEmptyTips'", LinearLayout.class);
    target.llIfJoinTrain = Utils.findRequiredViewAsType(source, R.id.ll_if_join_train, "field 'llIfJoinTrain'", LinearLayout.class);
    target.rgIfJoinTrain = Utils.findRequiredViewAsType(source, R.id.rg_if_join_train, "field 'rgIfJoinTrain'", RadioGroup.class);
    target.rbIfJoinTrainYes = Utils.findRequiredViewAsType(source, R.id.rb_if_join_train_yes, "field 'rbIfJoinTrainYes'", RadioButton.class);
    target.rbIfJoinTrainNo = Utils.findRequiredViewAsType(source, R.id.rb_if_join_train_no, "field 'rbIfJoinTrainNo'", RadioButton.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.formInfoCertCompany = Utils.findRequiredViewAsType(source, R.id.form_info_cert_company, "field 'formInfoCertCompany'", FormInfoItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisabilityAssessmentFormActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the cleanup, so the binding no longer refers to the activity.
    this.target = null;

    // Every field the constructor set is nulled here, so the activity keeps no view references
    // after unbinding.
    target.llContent = null;
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoInsurantIdCardNum = null;
    target.formInfoInsuranceType = null;
    target.formInfoAddress = null;
    target.formInfoAddressDetail = null;
    target.formInfoAgentIdNum = null;
    target.formInfoAgentName = null;
    target.formInfoRelation = null;
    target.formInfoAgentPhone = null;
    target.rbAgent = null;
    target.rbOther = null;
    target.rgFamilyType = null;
    target.llAttendantInfo = null;
    target.formInfoAttendantName = null;
    target.rgAttendantSex = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.formInfoAttendantAge = null;
    target.formInfoAttendantRelation = null;
    target.formInfoAttendantIdCardNum = null;
    target.llAttendantBaseInfo = null;
    target.rgBecomeAttendant = null;
    target.llAttendantCertInfo = null;
    target.rgIfHaveAttendantCert = null;
    target.llQuestions = null;
    target.cb = null;
    target.tvConfirm = null;
    target.rbBecomeAttendantYes = null;
    target.rbBecomeAttendantNo = null;
    target.rbIfHaveAttendantCertYes = null;
    target.rbIfHaveAttendantCertNo = null;
    target.llAttendantCertContainer = null;
    target.formInfoCertName = null;
    target.formInfoCertNum = null;
    target.formInfoTime = null;
    target.formInfoPhone = null;
    target.scrollView = null;
    target.llAttendantSexEmptyTips = null;
    target.llIfJoinTrain = null;
    target.rgIfJoinTrain = null;
    target.rbIfJoinTrainYes = null;
    target.rbIfJoinTrainNo = null;
    target.formInfoAttendantPhone = null;
    target.formInfoCertCompany = null;

    // The listener is removed before the reference is dropped. The anonymous listener captures the
    // activity as target, so leaving it on the View would keep the activity reachable through that
    // button.
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
  }
}
