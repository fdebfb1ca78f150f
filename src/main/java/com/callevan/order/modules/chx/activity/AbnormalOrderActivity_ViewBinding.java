/*
 * Assigns the activity's view fields from views looked up by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup requires the view to exist with the given type. unbind drops the target and nulls every
 * field, and a second call throws.
 */
package com.callevan.order.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class AbnormalOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private AbnormalOrderActivity target;

  public AbnormalOrderActivity_ViewBinding(AbnormalOrderActivity target) {
    // Delegates with the activity window's decor view, so every id is searched in the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public AbnormalOrderActivity_ViewBinding(AbnormalOrderActivity target, View source) {
    this.target = target;

    // The quoted text names the field, for use in the error raised when the id is absent or the
    // view has a different type.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoAttendant = Utils.findRequiredViewAsType(source, R.id.form_info_attendant, "field 'formInfoAttendant'", FormInfoItem.class);
    target.formInfoAbnormalTime = Utils.findRequiredViewAsType(source, R.id.form_info_abnormal_time, "field 'formInfoAbnormalTime'", FormInfoItem.class);
    target.llInsurantBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_base_info, "field 'llInsurantBaseInfo'", LinearLayout.class);
    target.abnormalPhoto = Utils.findRequiredViewAsType(source, R.id.abnormal_photo, "field 'abnormalPhoto'", UploadImageHorizontalScrollView.class);
    target.groupPhoto = Utils.findRequiredViewAsType(source, R.id.group_photo, "field 'groupPhoto'", UploadImageHorizontalScrollView.class);
    target.locationPhoto = Utils.findRequiredViewAsType(source, R.id.location_photo, "field 'locationPhoto'", UploadImageHorizontalScrollView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.supplementInfo = Utils.findRequiredViewAsType(source, R.id.supplement_info, "field 'supplementInfo'", UploadImageHorizontalScrollView.class);
    target.llSupplementInfo = Utils.findRequiredViewAsType(source, R.id.ll_supplement_info, "field 'llSupplementInfo'", LinearLayout.class);
    target.improveInfo = Utils.findRequiredViewAsType(source, R.id.improve_info, "field 'improveInfo'", UploadImageHorizontalScrollView.class);
    target.llImproveInfo = Utils.findRequiredViewAsType(source, R.id.ll_improve_info, "field 'llImproveInfo'", LinearLayout.class);
    // Each lookup is independent, so the order of these assignments does not matter.
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbnormalOrderActivity target = this.target;
    // A repeated unbind fails here instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields records the cleared state, even though the local copy
    // is still used below.
    this.target = null;

    // Nulling each field releases the view references, so the activity no longer points at views
    // after unbinding.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoAttendant = null;
    target.formInfoAbnormalTime = null;
    target.llInsurantBaseInfo = null;
    target.abnormalPhoto = null;
    target.groupPhoto = null;
    target.locationPhoto = null;
    target.etRemark = null;
    target.tvCountDown = null;
    target.scrollView = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.supplementInfo = null;
    target.llSupplementInfo = null;
    target.improveInfo = null;
    target.llImproveInfo = null;
    target.llRemark = null;
  }
}
