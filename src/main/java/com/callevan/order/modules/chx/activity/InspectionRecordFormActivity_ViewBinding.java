/*
 * Fills InspectionRecordFormActivity's annotated fields by looking up their ids under a root view,
 * and sends clicks on the confirm view to onViewClicked. unbind reverses both steps and may run
 * only once per instance. The activity's layout must already be set when the binding is built,
 * because every lookup is required.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class InspectionRecordFormActivity_ViewBinding implements Unbinder {
  private InspectionRecordFormActivity target;

  /**
   * Keeps the confirm view so unbind can remove its click listener.
   */
  private View view7f0904d6;

  @UiThread
  public InspectionRecordFormActivity_ViewBinding(InspectionRecordFormActivity target) {
    // Uses the window's decor view as root, so the ids are searched through the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionRecordFormActivity_ViewBinding(final InspectionRecordFormActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantBirth = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_birth, "field 'formInfoInsurantBirth'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoBloodPressure = Utils.findRequiredViewAsType(source, R.id.form_info_blood_pressure, "field 'formInfoBloodPressure'", FormInfoItem.class);
    target.formInfoBreathing = Utils.findRequiredViewAsType(source, R.id.form_info_breathing, "field 'formInfoBreathing'", FormInfoItem.class);
    target.formInfoPulse = Utils.findRequiredViewAsType(source, R.id.form_info_pulse, "field 'formInfoPulse'", FormInfoItem.class);
    target.formInfoTemperature = Utils.findRequiredViewAsType(source, R.id.form_info_temperature, "field 'formInfoTemperature'", FormInfoItem.class);
    target.llLiveInfo = Utils.findRequiredViewAsType(source, R.id.ll_live_info, "field 'llLiveInfo'", LinearLayout.class);
    target.llQualityInfo = Utils.findRequiredViewAsType(source, R.id.ll_quality_info, "field 'llQualityInfo'", LinearLayout.class);
    target.llSkillInfo = Utils.findRequiredViewAsType(source, R.id.ll_skill_info, "field 'llSkillInfo'", LinearLayout.class);
    // The confirm view is looked up once and then cast, because it serves both as a field and as
    // the holder of the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f0904d6 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // double tap does not confirm twice.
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
    InspectionRecordFormActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the activity.
    this.target = null;

    target.formInfoInsurantName = null;
    target.formInfoInsurantBirth = null;
    target.formInfoInsurantSex = null;
    target.formInfoBloodPressure = null;
    target.formInfoBreathing = null;
    target.formInfoPulse = null;
    target.formInfoTemperature = null;
    target.llLiveInfo = null;
    target.llQualityInfo = null;
    target.llSkillInfo = null;
    target.tvConfirm = null;

    // The listener's inner class refers to target, so it is removed to release that reference.
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
  }
}
