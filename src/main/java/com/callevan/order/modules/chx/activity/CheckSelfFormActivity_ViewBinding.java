/*
 * Connects CheckSelfFormActivity's fields to views in its layout by id and routes taps on the
 * confirm view to its onViewClicked. The constructor looks up each required view, casts it, stores
 * it on the activity and then attaches a debouncing click listener. unbind reverses this by
 * nulling every field and detaching that listener. Binding must happen before the activity touches
 * those fields, and unbind may run only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class CheckSelfFormActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value marks the binding as released.
   */
  private CheckSelfFormActivity target;

  /**
   * Keeps the confirm view so unbind can detach its listener after the activity's field has been
   * cleared.
   */
  private View view2131297494;

  @UiThread
  public CheckSelfFormActivity_ViewBinding(CheckSelfFormActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckSelfFormActivity_ViewBinding(final CheckSelfFormActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
    target.formInfoMedicalCard = Utils.findRequiredViewAsType(source, R.id.form_info_medical_card, "field 'formInfoMedicalCard'", FormInfoItem.class);
    target.formInfoInsuranceLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_location, "field 'formInfoInsuranceLocation'", FormInfoItem.class);
    target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
    target.formInfoInsurantAddress = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_address, "field 'formInfoInsurantAddress'", FormInfoItem.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.formInfoAgentLocation = Utils.findRequiredViewAsType(source, R.id.form_info_agent_location, "field 'formInfoAgentLocation'", FormInfoItem.class);
    target.formInfoAgentAddress = Utils.findRequiredViewAsType(source, R.id.form_info_agent_address, "field 'formInfoAgentAddress'", FormInfoItem.class);
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.formInfoAttendantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_location, "field 'formInfoAttendantLocation'", FormInfoItem.class);
    target.formInfoAttendantAddress = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_address, "field 'formInfoAttendantAddress'", FormInfoItem.class);
    target.etScore = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'etScore'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // One lookup serves both the tvConfirm field and the click binding, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131297494 = view;
    // The debouncing listener drops a tap that arrives too soon after the previous one, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSelfFormActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoInsurantName = null;
    target.formInfoInsurantIdCardNum = null;
    target.formInfoMedicalCard = null;
    target.formInfoInsuranceLocation = null;
    target.formInfoInsurantLocation = null;
    target.formInfoInsurantAddress = null;
    target.formInfoAgentName = null;
    target.formInfoAgentPhone = null;
    target.formInfoAgentLocation = null;
    target.formInfoAgentAddress = null;
    target.formInfoAttendantName = null;
    target.formInfoAttendantPhone = null;
    target.formInfoAttendantLocation = null;
    target.formInfoAttendantAddress = null;
    target.etScore = null;
    target.etDesc = null;
    target.tvConfirm = null;

    // Removing the listener ends the anonymous class's hold on the activity through the captured
    // target.
    view2131297494.setOnClickListener(null);
    view2131297494 = null;
  }
}
