/*
 * Connects the views of MineFragment's layout to its annotated fields and routes clicks on ten
 * text rows to its onViewClicked(View). The constructor finds each view by id in the source view
 * and fails when an id is missing or the view has the wrong type. It stores each clickable view in
 * a field of its own so unbind can find it later. Each click listener passes the tapped view
 * through, which lets the fragment's single handler tell the rows apart by id. unbind may run only
 * once; it nulls every field it set on the fragment and detaches the ten listeners.
 */
package com.callevan.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.order.R;
import com.callevan.order.view.FormInfoItem;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * One field per clickable row, kept because unbind nulls the fragment's own field for that row
   * before it has to remove the row's listener.
   */
  private View tvMyTeamClickView;

  private View tvRepairSignatureClickView;

  private View tvSelfInfoClickView;

  private View tvMyAlarmClickView;

  private View tvAwardClickView;

  private View tvCertificateManageClickView;

  private View tvReportClickView;

  private View tvSuggestionClickView;

  private View tvFindDeviceClickView;

  private View tvLogoutClickView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Views that are both a field and a click target are looked up once as a View and then cast,
    // so the same instance serves as the field, the saved click view and the listener's owner.
    view = Utils.findRequiredView(source, R.id.tv_my_team, "field 'tvMyTeam' and method 'onViewClicked'");
    target.tvMyTeam = Utils.castView(view, R.id.tv_my_team, "field 'tvMyTeam'", TextView.class);
    tvMyTeamClickView = view;
    // The debouncing listener ignores a repeat click that comes before its reset, so one quick
    // double tap becomes one call; p0 is the tapped view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair_signature, "field 'tvRepairSignature' and method 'onViewClicked'");
    target.tvRepairSignature = Utils.castView(view, R.id.tv_repair_signature, "field 'tvRepairSignature'", TextView.class);
    tvRepairSignatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Form rows are only assigned here; the fragment sets their press handlers itself in
    // onViewCreated, so unbind has no listener of theirs to detach.
    target.formAgreement = Utils.findRequiredViewAsType(source, R.id.form_agreement, "field 'formAgreement'", FormInfoItem.class);
    target.formPrivacyRights = Utils.findRequiredViewAsType(source, R.id.form_privacy_rights, "field 'formPrivacyRights'", FormInfoItem.class);
    target.formVideoAccount = Utils.findRequiredViewAsType(source, R.id.form_video_account, "field 'formVideoAccount'", FormInfoItem.class);
    target.formOrder = Utils.findRequiredViewAsType(source, R.id.form_order, "field 'formOrder'", FormInfoItem.class);
    target.formAbout = Utils.findRequiredViewAsType(source, R.id.form_about, "field 'formAbout'", FormInfoItem.class);
    view = Utils.findRequiredView(source, R.id.tv_self_info, "field 'tvSelfInfo' and method 'onViewClicked'");
    target.tvSelfInfo = Utils.castView(view, R.id.tv_self_info, "field 'tvSelfInfo'", TextView.class);
    tvSelfInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.formAccountSecurity = Utils.findRequiredViewAsType(source, R.id.form_account_security, "field 'formAccountSecurity'", FormInfoItem.class);
    view = Utils.findRequiredView(source, R.id.tv_my_alarm, "field 'tvMyAlarm' and method 'onViewClicked'");
    target.tvMyAlarm = Utils.castView(view, R.id.tv_my_alarm, "field 'tvMyAlarm'", TextView.class);
    tvMyAlarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_award, "field 'tvAward' and method 'onViewClicked'");
    target.tvAward = Utils.castView(view, R.id.tv_award, "field 'tvAward'", TextView.class);
    tvAwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certificate_manage, "field 'tvCertificateManage' and method 'onViewClicked'");
    target.tvCertificateManage = Utils.castView(view, R.id.tv_certificate_manage, "field 'tvCertificateManage'", TextView.class);
    tvCertificateManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    tvReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggestion, "field 'tvSuggestion' and method 'onViewClicked'");
    target.tvSuggestion = Utils.castView(view, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    tvSuggestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_device, "field 'tvFindDevice' and method 'onViewClicked'");
    target.tvFindDevice = Utils.castView(view, R.id.tv_find_device, "field 'tvFindDevice'", TextView.class);
    tvFindDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two rows are looked up last, and the order of lookups only decides which missing view
    // is reported first.
    target.formPermissionExplain = Utils.findRequiredViewAsType(source, R.id.form_permission_explain, "field 'formPermissionExplain'", FormInfoItem.class);
    target.formThirdPartyCooperationList = Utils.findRequiredViewAsType(source, R.id.form_third_party_cooperation_list, "field 'formThirdPartyCooperationList'", FormInfoItem.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above still fires on a later call even if
    // a step below throws.
    this.target = null;

    // Dropping these references means the fragment no longer keeps its old views alive once they
    // are gone.
    target.ivHeader = null;
    target.tvUsername = null;
    target.tvPhone = null;
    target.tvVersion = null;
    target.tvMyTeam = null;
    target.tvRepairSignature = null;
    target.formAgreement = null;
    target.formPrivacyRights = null;
    target.formVideoAccount = null;
    target.formOrder = null;
    target.formAbout = null;
    target.tvSelfInfo = null;
    target.formAccountSecurity = null;
    target.tvMyAlarm = null;
    target.tvAward = null;
    target.tvCertificateManage = null;
    target.tvReport = null;
    target.tvSuggestion = null;
    target.tvFindDevice = null;
    target.tvLogout = null;
    target.formPermissionExplain = null;
    target.formThirdPartyCooperationList = null;

    // Listeners are removed because each one captures the fragment, and leaving them would keep
    // the fragment reachable from the views.
    tvMyTeamClickView.setOnClickListener(null);
    tvMyTeamClickView = null;
    tvRepairSignatureClickView.setOnClickListener(null);
    tvRepairSignatureClickView = null;
    tvSelfInfoClickView.setOnClickListener(null);
    tvSelfInfoClickView = null;
    tvMyAlarmClickView.setOnClickListener(null);
    tvMyAlarmClickView = null;
    tvAwardClickView.setOnClickListener(null);
    tvAwardClickView = null;
    tvCertificateManageClickView.setOnClickListener(null);
    tvCertificateManageClickView = null;
    tvReportClickView.setOnClickListener(null);
    tvReportClickView = null;
    tvSuggestionClickView.setOnClickListener(null);
    tvSuggestionClickView = null;
    tvFindDeviceClickView.setOnClickListener(null);
    tvFindDeviceClickView = null;
    tvLogoutClickView.setOnClickListener(null);
    tvLogoutClickView = null;
  }
}
