/*
 * Shows an attendant the order's details: the insured person, contact, agent, quality controller,
 * attendant and care level. It also drives a clock-in button through starting and ending the
 * service. onCreate fills every field from the order passed in the intent, then sets the button's
 * mode from the order status. Start mode runs photo upload, then location, then a startService
 * request, and switches the button to end mode on success. End mode opens the nursing record
 * screen with request code 10029. onActivityResult closes this screen when that record screen
 * returns RESULT_OK.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.Role;
import com.callevan.order.modules.chx.activity.base.ClockInActivity;
import com.callevan.order.modules.chx.bean.Attendant;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.modules.chx.view.ClockInView;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.view.FormInfoItem;

import java.util.HashMap;

/**
 * 照护员打开就是打卡界面（上工服务界面）
 */
public class AttendantClockInActivity extends ClockInActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_location)
    FormInfoItem formInfoInsurantLocation;
    @BindView(R.id.ll_insurant_info)
    LinearLayout llInsurantInfo;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.form_info_contact)
    FormInfoItem formInfoContact;
    @BindView(R.id.form_info_contact_phone)
    FormInfoItem formInfoContactPhone;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.ll_contact_info)
    LinearLayout llContactInfo;
    @BindView(R.id.form_info_quality_controller_name)
    FormInfoItem formInfoQualityControllerName;
    @BindView(R.id.form_info_quality_controller_phone)
    FormInfoItem formInfoQualityControllerPhone;
    @BindView(R.id.ll_agent_info)
    LinearLayout llAgentInfo;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_address)
    FormInfoItem formInfoAddress;
    @BindView(R.id.form_info_nursing_level)
    FormInfoItem formInfoNursingLevel;
    @BindView(R.id.form_info_nursing_plan)
    FormInfoItem formInfoNursingPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This intent copy of the order supplies the displayed details. Ids, status and the plan
        // launch use the inherited mOrderDetail.
        OrderDetail orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        PrimaryAssessmentInfo primaryAssessmentInfo = orderDetail.getReview_info();
        BaseOrderDetail.OrderCreater creater = orderDetail.getReceiver_user();
        formInfoInsurantName.setContent(creater.getServed_name());
        // A sex code of 1 shows 男 (male); any other value shows 女 (female).
        formInfoInsurantSex.setContent(creater.getServed_sex() == 1 ? "男" : "女");
        // Concatenating with an empty string turns the numeric age into display text.
        formInfoInsurantAge.setContent("" + creater.getServed_age());
        formInfoInsurantLocation.setContent(creater.getServedLocation());
        // Insurance type priority: the creator's text name comes first, then the review table's
        // object. If neither exists, the field is left unchanged.
        if (!TextUtils.isEmpty(creater.getInsurant_type_name())) {//创建订单得到的参保情况为字符串
            formInfoInsuranceType.setContent(creater.getInsurant_type_name());
        } else if (primaryAssessmentInfo.getFirst_review_table() != null) {//信息审核时填写的参保情况为对象
            formInfoInsuranceType.setContent(primaryAssessmentInfo.getFirst_review_table().getBase_info().getType().getText());
        }
        formInfoContact.setContent(creater.getReceiver_name());
        formInfoContactPhone.setContent(creater.getReceiver_phone());
        formInfoAgentName.setContent(primaryAssessmentInfo.getAgent_name());
        formInfoAgentPhone.setContent(primaryAssessmentInfo.getAgent_phone());
        formInfoAddress.setType(FormInfoItem.LOCATION);
        // The address parts are joined with no separators, in order: province, city, county,
        // street, then the detail line.
        formInfoAddress.setContent(creater.getReceiver_provname() + creater.getReceiver_cityname() + creater.getReceiver_countyname() + creater.getReceiver_streetname() + creater.getReceiver_addr());
        // The care level id is matched against the global type list. The field becomes visible
        // only on a match, and the loop stops at the first one.
        if (primaryAssessmentInfo.getCare_level() != null) {
            for(ChxTypes.CareLevel careLevel : App.getGlobalParams().getChanghuxian_types().getCare_level()){
                if(primaryAssessmentInfo.getCare_level() == careLevel.getId()){
                    formInfoNursingLevel.setVisibility(View.VISIBLE);
                    formInfoNursingLevel.setContent(careLevel.getName());
                    break;
                }
            }
        }
        Role qualityController = orderDetail.getQuality_user();
        formInfoQualityControllerName.setContent(qualityController.getUsername());
        formInfoQualityControllerPhone.setContent(qualityController.getPhone());
        Attendant attendant = orderDetail.getServer_user();
        formInfoAttendantName.setContent(attendant.getUsername());
        formInfoAttendantPhone.setContent(attendant.getPhone());
        // Opens the plan read-only using the first care plan entry, so the order needs at least
        // one plan when this is pressed.
        formInfoNursingPlan.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, orderDetail.getCare_plan().get(0));
            }
        });
        // Statuses 603 and 1 select start mode and 604 selects end mode. Any other status leaves
        // the button without a listener, but start() is still called below.
        if (mOrderDetail.getOrder_status() == 603 || mOrderDetail.getOrder_status() == 1) {
            clockInView.setContent("开始服务");
            clockInView.setTips("开始服务时请先打卡定位\n并且上传图片哦~");
            clockInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each step begins inside the previous step's callback, so the uploaded image
                    // url is available when the request is built.
                    takeClockInPhoto(new OnClockInPhotoUploadFinishListener() {
                        @Override
                        public void onFinish(final String url) {
                            clockInView.getClockInLocation(new ClockInView.OnLocationListener() {
                                @Override
                                public void onChanged(AMapLocation aMapLocation) {
                                    // A non-zero location error code stops the flow with a toast.
                                    // The photo was already uploaded at this point, but
                                    // startService is not sent.
                                    if (aMapLocation.getErrorCode() != 0) {
                                        Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The start request carries the order id, longitude, latitude,
                                    // address text and the uploaded image url.
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("order_id", mOrderDetail.getId());
                                    params.put("lon", aMapLocation.getLongitude());
                                    params.put("lat", aMapLocation.getLatitude());
                                    params.put("addr", aMapLocation.getAddress());
                                    params.put("img_url", url);
                                    requestManager.request(requestManager.mChxRetrofitService.startService(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                                        @Override
                                        public void onSuccess() {
                                            super.onSuccess();
                                            // On success the button switches to end mode in place,
                                            // without reloading the order.
                                            clockInView.setClockTime("结束服务");
                                            clockInView.setTips("结束服务后请填写\n服务记录表哦~");
                                            clockInView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Request code 10029 is the one onActivityResult
                                                    // checks.
                                                    AttendantNursingRecordActivity.show(getSelfActivity(), mOrderDetail, 10029);
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        } else if (mOrderDetail.getOrder_status() == 604) {
            clockInView.setContent("结束服务");
            clockInView.setTips("结束服务后请填写\n服务记录表哦~");
            clockInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In end mode the location callback opens the nursing record screen.
                    clockInView.getClockInLocation(new ClockInView.OnLocationListener() {
                        @Override
                        public void onChanged(AMapLocation aMapLocation) {
                            AttendantNursingRecordActivity.show(getSelfActivity(), mOrderDetail, 10029);
                        }
                    });
                }
            });
        }
        // Called for every status, after the button's mode has been configured.
        clockInView.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the nursing record screen closes this screen; a cancel keeps it
        // open.
        if (requestCode == 10029 && resultCode == RESULT_OK) {
            Toast.makeText(mContext, "服务记录提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    public boolean shouldFinishService() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendant_clock_in;
    }


    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        // The title is the same in both modes: "order details".
        return "订单详情";
    }

    private void finishService() {

    }

}
