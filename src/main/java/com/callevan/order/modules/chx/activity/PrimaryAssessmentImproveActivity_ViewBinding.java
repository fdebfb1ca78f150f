/*
 * Connects PrimaryAssessmentImproveActivity to its layout through ButterKnife. The constructor
 * looks up each view by id under a source view and stores it in the activity's fields. Six of
 * those views get debounced click listeners, and every one of them forwards to the activity's
 * onViewClicked. Those six views are also kept in this object's own fields, because unbind needs
 * them to remove the listeners. unbind then nulls every activity field and listener reference, and
 * a second call throws.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class PrimaryAssessmentImproveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private PrimaryAssessmentImproveActivity target;
  
  /**
   * Holds tv_save_draft, which has no activity field, so that unbind can detach its listener.
   */
  private View view7f090568;
  
  /**
   * Holds iv_insurance_card_forground so that unbind can detach its listener.
   */
  private View view7f09020e;
  
  /**
   * Holds iv_insurance_card_background, kept for the same reason.
   */
  private View view7f09020d;
  
  /**
   * Holds ll_primary_assessment_form so that unbind can remove its listener.
   */
  private View view7f0902aa;
  
  /**
   * Holds ll_nursing_assessment_form so that unbind can remove its listener.
   */
  private View view7f09029f;
  
  /**
   * Holds tv_confirm, which, like tv_save_draft, is bound only for its click.
   */
  private View view7f0904d6;
  
  /**
   * Uses the activity's window decor view as the search root, so the layout must already be in the
   * activity's window before this runs, or the lookups throw.
   */
  public PrimaryAssessmentImproveActivity_ViewBinding(PrimaryAssessmentImproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  /**
   * Each findRequired call fails when the id is missing under source. The cast helpers fail when
   * the view is not of the requested class. The quoted strings only name the field or method in
   * that error.
   */
  public PrimaryAssessmentImproveActivity_ViewBinding(PrimaryAssessmentImproveActivity target, View source) {
    this.target = target;
    target.llInsurantIdCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_id_card_info, "field 'llInsurantIdCardInfo'", LinearLayout.class);
    target.llAgentIdCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_id_card_info, "field 'llAgentIdCardInfo'", LinearLayout.class);
    // Clickable views are fetched as a plain View first because the same object is needed twice.
    // castView checks its type for the field, and the untyped reference is kept for the listener
    // and for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_insurance_card_forground, "field 'ivInsuranceCardForground' and method 'onViewClicked'");
    target.ivInsuranceCardForground = Utils.castView(view, R.id.iv_insurance_card_forground, "field 'ivInsuranceCardForground'", ScaleImageView.class);
    this.view7f09020e = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onViewClicked once. The anonymous listener captures target,
    // which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Follows the same pattern as the front image. Both card images call the same onViewClicked
    // and pass the clicked view as v.
    view = Utils.findRequiredView(source, R.id.iv_insurance_card_background, "field 'ivInsuranceCardBackground' and method 'onViewClicked'");
    target.ivInsuranceCardBackground = Utils.castView(view, R.id.iv_insurance_card_background, "field 'ivInsuranceCardBackground'", ScaleImageView.class);
    this.view7f09020d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // These are field-only bindings. A missing id or a view of another class makes the constructor
    // throw before the activity can use any of them.
    target.llInsurantVideoAuth = Utils.findRequiredViewAsType(source, R.id.ll_insurant_video_auth, "field 'llInsurantVideoAuth'", LinearLayout.class);
    target.tvNursingAssessmentForm = Utils.findRequiredViewAsType(source, R.id.tv_nursing_assessment_form, "field 'tvNursingAssessmentForm'", TextView.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
    target.formInfoAddressDetail = Utils.findRequiredViewAsType(source, R.id.form_info_address_detail, "field 'formInfoAddressDetail'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.insurantPhoto = Utils.findRequiredViewAsType(source, R.id.insurant_photo, "field 'insurantPhoto'", UploadImageHorizontalScrollView.class);
    target.insurantHouseholdRegister = Utils.findRequiredViewAsType(source, R.id.insurant_household_register, "field 'insurantHouseholdRegister'", UploadImageHorizontalScrollView.class);
    target.assist = Utils.findRequiredViewAsType(source, R.id.assist, "field 'assist'", UploadImageHorizontalScrollView.class);
    target.supplementInfo = Utils.findRequiredViewAsType(source, R.id.supplement_info, "field 'supplementInfo'", UploadImageHorizontalScrollView.class);
    target.serviceAgreement = Utils.findRequiredViewAsType(source, R.id.service_agreement, "field 'serviceAgreement'", UploadImageHorizontalScrollView.class);
    target.insurantVideoAuth = Utils.findRequiredViewAsType(source, R.id.insurant_video_auth, "field 'insurantVideoAuth'", UploadImageHorizontalScrollView.class);
    target.formInfoInsurantIdCardName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_name, "field 'formInfoInsurantIdCardName'", FormInfoItem.class);
    target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoAgentIdNum = Utils.findRequiredViewAsType(source, R.id.form_info_agent_id_num, "field 'formInfoAgentIdNum'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.tvIsPrimaryAssessmentFormFinish = Utils.findRequiredViewAsType(source, R.id.tv_is_primary_assessment_form_finish, "field 'tvIsPrimaryAssessmentFormFinish'", TextView.class);
    // The primary assessment form row is both a field and a click target, so it goes through
    // findRequiredView and castView like the card images.
    view = Utils.findRequiredView(source, R.id.ll_primary_assessment_form, "field 'llPrimaryAssessmentForm' and method 'onViewClicked'");
    target.llPrimaryAssessmentForm = Utils.castView(view, R.id.ll_primary_assessment_form, "field 'llPrimaryAssessmentForm'", LinearLayout.class);
    this.view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.tvIsNursingAssessmentFormFinish = Utils.findRequiredViewAsType(source, R.id.tv_is_nursing_assessment_form_finish, "field 'tvIsNursingAssessmentFormFinish'", TextView.class);
    // Handled the same way as the primary form row, with its view kept in view7f09029f.
    view = Utils.findRequiredView(source, R.id.ll_nursing_assessment_form, "field 'llNursingAssessmentForm' and method 'onViewClicked'");
    target.llNursingAssessmentForm = Utils.castView(view, R.id.ll_nursing_assessment_form, "field 'llNursingAssessmentForm'", LinearLayout.class);
    this.view7f09029f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // The empty-tip views are plain field bindings; nothing here changes their visibility.
    target.llInsurantSexEmptyTips = Utils.findRequiredViewAsType(source, R.id.ll_insurant_sex_empty_tips, "field 'llInsurantSexEmptyTips'", LinearLayout.class);
    target.tvInsurantIdCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_insurant_id_card_empty_tips, "field 'tvInsurantIdCardEmptyTips'", TextView.class);
    target.tvInsuranceCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_card_empty_tips, "field 'tvInsuranceCardEmptyTips'", TextView.class);
    target.tvAgentIdCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_agent_id_card_empty_tips, "field 'tvAgentIdCardEmptyTips'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvRejectContent = Utils.findRequiredViewAsType(source, R.id.tv_reject_content, "field 'tvRejectContent'", TextView.class);
    target.llRejcetRoot = Utils.findRequiredViewAsType(source, R.id.ll_rejcet_root, "field 'llRejcetRoot'", LinearLayout.class);
    // tv_confirm and tv_save_draft are bound for clicks only. Their description string names just
    // the method, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    this.view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // A tv_save_draft click also reaches onViewClicked, so that method receives clicks from all
    // six listened views.
    view = Utils.findRequiredView(source, R.id.tv_save_draft, "method 'onViewClicked'");
    this.view7f090568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }
  
  /**
   * Breaks the links between the activity and its views so that neither keeps the other reachable.
   * target is cleared first, so only the first call does the work.
   */
  @Override
  public void unbind() {
    PrimaryAssessmentImproveActivity target = this.target;
    if (target != null) {
      this.target = null;
      // Each view field set in the constructor is nulled here. A field added to the constructor
      // must be added here too, or it outlives the binding.
      target.llInsurantIdCardInfo = null;
      target.llAgentIdCardInfo = null;
      target.ivInsuranceCardForground = null;
      target.ivInsuranceCardBackground = null;
      target.llInsurantVideoAuth = null;
      target.tvNursingAssessmentForm = null;
      target.rgSex = null;
      target.rbMan = null;
      target.rbWoman = null;
      target.formInfoInsurantAge = null;
      target.formInfoInsurantLocation = null;
      target.formInfoAddressDetail = null;
      target.formInfoInsuranceType = null;
      target.insurantPhoto = null;
      target.insurantHouseholdRegister = null;
      target.assist = null;
      target.supplementInfo = null;
      target.serviceAgreement = null;
      target.insurantVideoAuth = null;
      target.formInfoInsurantIdCardName = null;
      target.formInfoInsurantIdCardNum = null;
      target.formInfoAgentName = null;
      target.formInfoAgentIdNum = null;
      target.formInfoAgentPhone = null;
      target.tvIsPrimaryAssessmentFormFinish = null;
      target.llPrimaryAssessmentForm = null;
      target.tvIsNursingAssessmentFormFinish = null;
      target.llNursingAssessmentForm = null;
      target.llInsurantSexEmptyTips = null;
      target.tvInsurantIdCardEmptyTips = null;
      target.tvInsuranceCardEmptyTips = null;
      target.tvAgentIdCardEmptyTips = null;
      target.scrollView = null;
      target.tvRejectContent = null;
      target.llRejcetRoot = null;
      // Each listener is detached before its reference is dropped, because the listener holds
      // target and the view could otherwise keep the activity reachable.
      this.view7f09020e.setOnClickListener(null);
      this.view7f09020e = null;
      this.view7f09020d.setOnClickListener(null);
      this.view7f09020d = null;
      this.view7f0902aa.setOnClickListener(null);
      this.view7f0902aa = null;
      this.view7f09029f.setOnClickListener(null);
      this.view7f09029f = null;
      this.view7f0904d6.setOnClickListener(null);
      this.view7f0904d6 = null;
      this.view7f090568.setOnClickListener(null);
      this.view7f090568 = null;
      return;
    } 
    // Reached on any call after the first, since target is then null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
