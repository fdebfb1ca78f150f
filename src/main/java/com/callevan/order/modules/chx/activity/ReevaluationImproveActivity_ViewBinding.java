/*
 * Binds ReevaluationImproveActivity's form views and click handlers on top of what the base
 * binding sets up, and undoes all of it in unbind. The constructor finds each required view under
 * source and assigns the typed views to the activity's fields. It also gives four views debounced
 * listeners that all call the activity's onViewClicked(View). Those four views are kept here as
 * well, so unbind can detach their listeners, and unbind may run only once.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class ReevaluationImproveActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
  /**
   * A null value marks the bindings as already cleared.
   */
  private ReevaluationImproveActivity target;

  /**
   * Held only so unbind can remove its click listener; the same goes for the three view fields
   * below.
   */
  private View formTreatmentLevelView;

  private View formInfoContactPhoneView;

  private View formInfoAgentPhoneView;

  private View tvConfirmView;

  public ReevaluationImproveActivity_ViewBinding(ReevaluationImproveActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReevaluationImproveActivity_ViewBinding(final ReevaluationImproveActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view has another class; the
    // quoted text names the field in that error.
    target.formInfoCheckPreliminaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPreliminaryAssessment'", FormInfoItem.class);
    target.formInfoReevaluationForm = Utils.findRequiredViewAsType(source, R.id.form_info_reevaluation_form, "field 'formInfoReevaluationForm'", FormInfoItem.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.etReevaluationDesc = Utils.findRequiredViewAsType(source, R.id.et_reevaluation_desc, "field 'etReevaluationDesc'", EditText.class);
    // Found untyped and then cast, because this view is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.form_treatment_level, "field 'formInfoLevel' and method 'onViewClicked'");
    target.formInfoLevel = Utils.castView(view, R.id.form_treatment_level, "field 'formInfoLevel'", FormInfoItem.class);
    formTreatmentLevelView = view;
    // Quick repeated clicks are dropped before doClick. The clicked view is passed on, so
    // onViewClicked must tell the four sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.formInfoIsPass = Utils.findRequiredViewAsType(source, R.id.form_info_is_pass, "field 'formInfoIsPass'", FormInfoItem.class);
    target.llCareLevel = Utils.findRequiredViewAsType(source, R.id.ll_care_level, "field 'llCareLevel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.form_info_contact_phone, "method 'onViewClicked'");
    formInfoContactPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_info_agent_phone, "method 'onViewClicked'");
    formInfoAgentPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReevaluationImproveActivity target = this.target;
    // A second call fails here rather than touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoCheckPreliminaryAssessment = null;
    target.formInfoReevaluationForm = null;
    target.rg = null;
    target.etReevaluationDesc = null;
    target.formInfoLevel = null;
    target.formInfoIsPass = null;
    target.llCareLevel = null;

    // Detaching the listeners stops these views from keeping the activity reachable through them.
    formTreatmentLevelView.setOnClickListener(null);
    formTreatmentLevelView = null;
    formInfoContactPhoneView.setOnClickListener(null);
    formInfoContactPhoneView = null;
    formInfoAgentPhoneView.setOnClickListener(null);
    formInfoAgentPhoneView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    // The base binding is cleared after this class's own fields and listeners.
    super.unbind();
  }
}
