/*
 * Builds the account page: it fills the header with the logged-in user's avatar, name and phone,
 * shows a version label, and routes taps on the page's rows to other screens. Form rows get their
 * handlers through setOnPressListener inside onViewCreated. Text rows are bound by annotation and
 * dispatched by view id in onViewClicked. Logging out goes through a confirmation dialog, then
 * sends an alias-removal request and a logout request through RequestManager, and only a
 * successful logout calls App.loginInvalid. The annotated fields are filled by
 * MineFragment_ViewBinding and are null again after it unbinds.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.order.R;
import com.callevan.order.activity.AboutActivity;
import com.callevan.order.activity.AccountSecurityActivity;
import com.callevan.order.activity.OrderManageActivity;
import com.callevan.order.activity.PermissionExplainActivity;
import com.callevan.order.activity.ThirdPartyCooperationListActivity;
import com.callevan.order.activity.WebViewActivity;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivity;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.User;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.order.modules.chx.activity.MyTeamActivity;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.callevan.order.view.FormInfoItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragmentImpl {
    /**
     * Annotated fields stay non-private so the generated binding class in this package can assign
     * them directly.
     */
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_my_team)
    TextView tvMyTeam;
    @BindView(R.id.tv_repair_signature)
    TextView tvRepairSignature;
    @BindView(R.id.form_agreement)
    FormInfoItem formAgreement;
    @BindView(R.id.form_privacy_rights)
    FormInfoItem formPrivacyRights;
    @BindView(R.id.form_video_account)
    FormInfoItem formVideoAccount;
    @BindView(R.id.form_order)
    FormInfoItem formOrder;
    @BindView(R.id.form_about)
    FormInfoItem formAbout;
    @BindView(R.id.tv_self_info)
    TextView tvSelfInfo;
    @BindView(R.id.form_account_security)
    FormInfoItem formAccountSecurity;
    @BindView(R.id.tv_my_alarm)
    TextView tvMyAlarm;
    @BindView(R.id.tv_award)
    TextView tvAward;
    @BindView(R.id.tv_certificate_manage)
    TextView tvCertificateManage;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.tv_find_device)
    TextView tvFindDevice;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.form_permission_explain)
    FormInfoItem formPermissionExplain;
    @BindView(R.id.form_third_party_cooperation_list)
    FormInfoItem formThirdPartyCooperationList;

    /**
     * Factory that takes no arguments, because the page reads everything it shows from the
     * logged-in user when its view is created.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user is null when nobody is logged in; then the avatar, name and phone views keep
        // what the layout gives them.
        User user = App.getCurrentLoginUser();
        if (user != null) {
            UserInfo userInfo = user.getUserInfo();
            // The avatar is drawn through a circular transform, and Glide shows the error drawable
            // in its place when the load fails.
            Glide.with(mContext).load(userInfo.getUser_img()).apply(new RequestOptions().transform(new CircleTransform(mContext,2,-1))).error(R.mipmap.icon_nurse).into(ivHeader);
            tvUsername.setText(userInfo.getUsername());
            tvPhone.setText(userInfo.getPhone());
        }
        tvVersion.setText("当前版本：2.1.0");

        formAbout.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivityImpl.show(mContext, AboutActivity.class);
            }
        });
        formOrder.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivityImpl.show(mContext, OrderManageActivity.class);
            }
        });
        formVideoAccount.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the user again at tap time instead of reusing the earlier user, so the id
                // sent belongs to whoever is logged in at that moment, and the tap is ignored when
                // nobody is.
                User clickUser = App.getCurrentLoginUser();
                if (clickUser == null) {
                    return;
                }
                UserInfoActivity.show(mContext, clickUser.getUserInfo().getId());
            }
        });
        formAgreement.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address is the base URL joined to a fixed route by plain concatenation,
                // so the base must end with a slash; a base of host/ gives
                // host/html/h5/#/serve_agreement2.
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_agreement2");
            }
        });
        formPrivacyRights.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_privacy2");
            }
        });
        formAccountSecurity.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivityImpl.show(mContext, AccountSecurityActivity.class);
            }
        });
        formPermissionExplain.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityImpl.show(mContext,PermissionExplainActivity.class);
            }
        });
        formThirdPartyCooperationList.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityImpl.show(mContext,ThirdPartyCooperationListActivity.class);
            }
        });
    }

    /**
     * Only the ids listed here reach this method, each through a debouncing listener set up by
     * MineFragment_ViewBinding; the switch then picks the action by the tapped view's id.
     */
    @OnClick({R.id.tv_self_info,R.id.tv_award,R.id.tv_certificate_manage,R.id.tv_report,R.id.tv_suggestion,R.id.tv_find_device,R.id.tv_logout,R.id.tv_my_team,R.id.tv_my_alarm,R.id.tv_repair_signature})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                // Nothing is sent until the dialog's right-hand choice is taken, since only
                // onRightClick is overridden.
                DialogHelper.showNormalDialog(mContext, "温馨提示", "是否退出登录", "否", "是", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        super.onRightClick(dialog);


                        Map<String,Object> paramsMap=new HashMap<>();
                        // The alias is a fixed prefix plus the current user's id, so id 42 gives
                        // bnyy_server_42; a logged-in user is needed to build it.
                        paramsMap.put("alias",String.format("bnyy_server_%s",App.getCurrentLoginUser().getUserInfo().getId()));

                        RequestManager instance = RequestManager.getInstance();
                        // This observer overrides nothing, so the outcome of the alias removal has
                        // no effect on the logout request issued right after it.
                        instance.request(instance.mJavaRetrofitService.deleteAlias(RequestManager.getJsonRequestBody(paramsMap)), new BaseObserverImpl<Object>() {
                        });

                        // This observer gets mContext, and only its onSuccess ends the session
                        // through App.loginInvalid; if the logout call fails, this code leaves the
                        // login state untouched.
                        instance.request(instance.mJavaRetrofitService.logout(), new BaseObserverImpl<Object>(mContext) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                App.loginInvalid();

                            }
                        });


                    }
                });

                break;
            case R.id.tv_my_alarm:
                BaseActivity.show(mContext, TotalAlarmActivity.class);
                break;
            case R.id.tv_repair_signature:
                // Signature repair starts through ObsoleteSignatureActivity's own static helper
                // rather than a plain screen launch like the other cases.
                ObsoleteSignatureActivity.repairSignature(mContext);
                break;
            case R.id.tv_my_team:
                BaseActivity.show(mContext, MyTeamActivity.class);
                break;
        }
    }
}
