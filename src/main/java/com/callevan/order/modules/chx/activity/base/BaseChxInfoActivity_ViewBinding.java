/*
 * Fills and clears the bound view fields of a BaseChxInfoActivity by looking each view up by
 * resource id under a root view. Creating an instance performs the binding, and unbind releases
 * the references exactly once.
 */
package com.callevan.order.modules.chx.activity.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class BaseChxInfoActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity until unbind; setting it to null is what marks the bindings as
   * cleared.
   */
  private BaseChxInfoActivity target;

  public BaseChxInfoActivity_ViewBinding(BaseChxInfoActivity target) {
    // Uses the window's decor view as the root for the lookups, so every id must exist somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public BaseChxInfoActivity_ViewBinding(BaseChxInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when an id is missing or the view has another
    // type. The quoted field name is used in that error message.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.formInfoContact = Utils.findRequiredViewAsType(source, R.id.form_info_contact, "field 'formInfoContact'", FormInfoItem.class);
    target.formInfoContactPhone = Utils.findRequiredViewAsType(source, R.id.form_info_contact_phone, "field 'formInfoContactPhone'", FormInfoItem.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.llInsurantInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_info, "field 'llInsurantInfo'", LinearLayout.class);
    target.llContactInfo = Utils.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'llContactInfo'", LinearLayout.class);
    target.llAgentInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_info, "field 'llAgentInfo'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseChxInfoActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoInsurantLocation = null;
    target.formInfoInsuranceType = null;
    target.formInfoContact = null;
    target.formInfoContactPhone = null;
    target.formInfoAgentName = null;
    target.formInfoAgentPhone = null;
    target.llInsurantInfo = null;
    target.llContactInfo = null;
    target.llAgentInfo = null;
    target.llContainer = null;
  }
}
