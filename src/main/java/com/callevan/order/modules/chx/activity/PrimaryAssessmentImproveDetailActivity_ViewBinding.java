/*
 * Binds the five view fields that PrimaryAssessmentImproveDetailActivity declares itself, on top
 * of what BaseChxInfoActivity_ViewBinding binds. The constructor lets the superclass bind first
 * from the same source, then fills the five fields. unbind clears them and then hands over to the
 * superclass, and it throws if called again.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity_ViewBinding;
import com.callevan.order.view.FormInfoItem;

public class PrimaryAssessmentImproveDetailActivity_ViewBinding extends BaseChxInfoActivity_ViewBinding {
  /**
   * Kept apart from the superclass's own reference so this class can tell by itself whether its
   * fields were already cleared.
   */
  private PrimaryAssessmentImproveDetailActivity target;
  
  public PrimaryAssessmentImproveDetailActivity_ViewBinding(PrimaryAssessmentImproveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  public PrimaryAssessmentImproveDetailActivity_ViewBinding(PrimaryAssessmentImproveDetailActivity target, View source) {
    // The superclass must be constructed first, as Java requires, and it binds the base class's
    // views from the same source.
    super(target, source);
    this.target = target;
    target.formInfoSalesmanName = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_name, "field 'formInfoSalesmanName'", FormInfoItem.class);
    target.formInfoSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_phone, "field 'formInfoSalesmanPhone'", FormInfoItem.class);
    target.formInfoCheckPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPrimaryAssessment'", FormInfoItem.class);
    target.formInfoNursingStation = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_station, "field 'formInfoNursingStation'", FormInfoItem.class);
    target.llNursingStation = Utils.findRequiredViewAsType(source, R.id.ll_nursing_station, "field 'llNursingStation'", LinearLayout.class);
  }
  
  @Override
  public void unbind() {
    PrimaryAssessmentImproveDetailActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.formInfoSalesmanName = null;
      target.formInfoSalesmanPhone = null;
      target.formInfoCheckPrimaryAssessment = null;
      target.formInfoNursingStation = null;
      target.llNursingStation = null;
      // Runs only on the first unbind. On a second call, the throw below happens before the
      // superclass is reached.
      super.unbind();
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
