/*
 * Runs the quality controller's visit screen: it prefills three quality tables from a private copy
 * of the global template and from the order's people, lets each table be edited in its own
 * activity, takes three photos, records a located clock-in and picks the next check time. Edited
 * tables and uploaded photo URLs live in this activity's fields, and the editors hand tables back
 * through onActivityResult. Confirm copies the tables into the order and opens the preview, and a
 * later event tagged 2008 carrying signatures triggers the final submission, after which the
 * screen returns RESULT_OK and closes.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.chx.CameraUtils;
import com.callevan.order.modules.chx.activity.base.ClockInActivity;
import com.callevan.order.modules.chx.bean.AgentInfo;
import com.callevan.order.modules.chx.bean.ClockInInfo;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.QualityControllerForm;
import com.callevan.order.modules.chx.view.ClockInView;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Layout binding, the clock-in view, mOrderDetail, requestManager and the photo upload helpers
 * come from ClockInActivity and its supertypes; this class adds the quality-control forms, photos
 * and submission.
 */
public class QualityControllerClockInActivity extends ClockInActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_controller_clock_in;
    }

    /**
     * Started for a result so that the caller learns of a completed submission, since onEvent sets
     * RESULT_OK before finishing; the order travels under the extra key orderDetail.
     */
    public static void show(Activity activity, OrderDetail orderDetail, int requestCode) {
        Intent intent = new Intent(activity, QualityControllerClockInActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @BindView(R.id.iv_with_insurant)
    ScaleImageView ivWithInsurant;
    @BindView(R.id.iv_with_attendant)
    ScaleImageView ivWithAttendant;
    @BindView(R.id.iv_attendant_with_insurant)
    ScaleImageView ivAttendantWithInsurant;
    @BindView(R.id.form_info_quality_form)
    FormInfoItem formInfoQualityForm;
    @BindView(R.id.form_info_Inspection_record_form)
    FormInfoItem formInfoInspectionRecordForm;
    @BindView(R.id.form_info_self_form)
    FormInfoItem formInfoSelfForm;
    @BindView(R.id.form_info_next)
    FormInfoItem formInfoNext;

    /**
     * File path the camera is currently writing to, set when a photo is launched and read back in
     * onActivityResult; only one capture can be pending, because a second launch overwrites it.
     */
    String tempPath;

    /**
     * Server URLs of the three uploaded photos, each null until its upload succeeds, and sent as
     * they are in onEvent.
     */
    String withInsurant;//本人与服务对象合影
    String withAttendant;
    String attendantWithInsurant;

    /**
     * Working copies of the three tables; the editor activities return replacement objects, so
     * these references are swapped in onActivityResult rather than edited in place.
     */
    FormQuestion qualityForm;
    QualityControllerForm.InspectionRecordForm inspectionRecordForm;
    QualityControllerForm.CheckSelfForm checkSelfForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 深拷贝全局表单模板，避免修改全局参数
        QualityControllerForm form = gson.fromJson(gson.toJson(App.getGlobalParams().getQulity_tables()), QualityControllerForm.class);

        // Replaces the order's quality tables with an empty object. The edited tables are copied
        // back in onViewClicked, just before the preview.
        mOrderDetail.setQulity_tables(new QualityControllerForm());

        // The receiver user, the review info and the server user are dereferenced below with no
        // null checks, so the order passed in must carry all three.
        BaseOrderDetail.OrderCreater orderCreater = mOrderDetail.getReceiver_user();
        qualityForm = form.getStandard_table();
        inspectionRecordForm = form.getPatrol_table();
        InsurantInfo insurantInfo = inspectionRecordForm.getBase_info();
        insurantInfo.setInsurant_name(orderCreater.getServed_name());
        insurantInfo.setInsurant_birth(orderCreater.getServed_birth());
        insurantInfo.setSex(orderCreater.getServed_sex());

        checkSelfForm = form.getSelf_check_table();
        QualityControllerForm.CheckSelfForm.CheckSelfInsurantInfo insurant = checkSelfForm.getInsurant();
        insurant.setName(orderCreater.getServed_name());

        insurant.setServed_provname(orderCreater.getServed_provname());
        insurant.setServed_cityname(orderCreater.getServed_cityname());
        insurant.setServed_countyname(orderCreater.getServed_countyname());
        insurant.setStreetname(orderCreater.getServed_streetname());

        insurant.setMedical_card(orderCreater.getMedical_card());
        // The identity number is the only insurant field taken from the review info rather than
        // from the receiver user.
        insurant.setIdentity(mOrderDetail.getReview_info().getInsurant_identity());

        // The insurant's plain address fields are filled from the served address, the same source
        // as its served fields, while the agent below takes its plain address fields from the
        // receiver's address.
        insurant.setProvname(orderCreater.getServed_provname());
        insurant.setCityname(orderCreater.getServed_cityname());
        insurant.setCountyname(orderCreater.getServed_countyname());
        insurant.setStreetname(orderCreater.getServed_streetname());
        insurant.setAddr(orderCreater.getReceiver_addr());
        insurant.setNow_addr(orderCreater.getReceiver_addr());//现在居住地址


        AgentInfo agent = checkSelfForm.getAgent();
        agent.setName(orderCreater.getReceiver_name());
        agent.setPhone(orderCreater.getReceiver_phone());

        agent.setServed_provname(orderCreater.getServed_provname());
        agent.setServed_cityname(orderCreater.getServed_cityname());
        agent.setServed_countyname(orderCreater.getServed_countyname());

        agent.setProvname(orderCreater.getReceiver_provname());
        agent.setCityname(orderCreater.getReceiver_cityname());
        agent.setCountyname(orderCreater.getReceiver_countyname());
        agent.setStreetname(orderCreater.getReceiver_streetname());
        agent.setAddr(orderCreater.getReceiver_addr());

        // The self-check table receives the order's server user, and its name is then set from
        // that user's username, read again from the order.
        checkSelfForm.setServer_user(mOrderDetail.getServer_user());
        checkSelfForm.getServer_user().setName(mOrderDetail.getServer_user().getUsername());


        // Each table row opens its editor with its own request code, 10023, 10024 or 10025, which
        // onActivityResult matches to put the returned table back in the right field.
        formInfoQualityForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QualityFormActivity.show(getSelfActivity(), qualityForm, 10023);
            }
        });

        formInfoInspectionRecordForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InspectionRecordFormActivity.show(getSelfActivity(), inspectionRecordForm, 10024);
            }
        });

        formInfoSelfForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckSelfFormActivity.show(getSelfActivity(), checkSelfForm, 10025);
            }
        });

        formInfoNext.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is passed now plus 24 × 3600 × 1000 = 86,400,000 ms, one day ahead;
                // the chosen time text is kept only as the row's content, which onEvent sends as
                // next_check_datetime.
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(false, System.currentTimeMillis() + 24L * 3600 * 1000, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                    @Override
                    public void onSelected(String time, long timestamp, int year, int month, int day, int hour, int min) {
                        formInfoNext.setContent(time);
                    }
                });

            }
        });

        // An attendance with a non-empty address means the order was already clocked in, so the
        // view is frozen on the recorded time and address instead of offering a new clock-in.
        ClockInInfo clockInInfo = mOrderDetail.getAttendance();
        if (clockInInfo != null && !TextUtils.isEmpty(clockInInfo.getAddr())) {
            clockInView.stop();
            // Only the part after the first space is shown, so a timestamp made of a date, a space
            // and 08:15:00 displays 08:15:00; create_datetime must contain a space or this index
            // fails.
            clockInView.setContent("已打卡", clockInInfo.getCreate_datetime().split(" ")[1]);
            clockInView.setAddress(clockInInfo.getAddr());
        } else {
            clockInView.start();
            clockInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The steps run in a fixed order: the photo is taken and uploaded first, its
                    // URL then waits for a location fix, and only then is the clock-in request
                    // built and sent.
                    takeClockInPhoto(new ClockInActivity.OnClockInPhotoUploadFinishListener() {
                        @Override
                        public void onFinish(String url) {//url是打卡照片链接
                            clockInView.getClockInLocation(new ClockInView.OnLocationListener() {
                                @Override
                                public void onChanged(AMapLocation aMapLocation) {
                                    // A non-zero AMap error code means the fix failed; the user is
                                    // told and nothing is recorded, and since the listener stays
                                    // set, a further tap starts again from the photo.
                                    if (aMapLocation.getErrorCode() != 0) {
                                        Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    int orderId = mOrderDetail.getId();
                                    ClockInInfo info = new ClockInInfo();
                                    info.setUser_id(App.getCurrentLoginUser().getUserInfo().getId());
                                    info.setRole_id(App.getRoleId());
                                    info.setLat(aMapLocation.getLatitude());
                                    info.setLon(aMapLocation.getLongitude());
                                    info.setAddr(aMapLocation.getAddress());
                                    info.setImg_url(url);
                                    info.setOrder_id(orderId);
                                    // The attendance is stored on the order before the request is
                                    // sent, so it is there whether or not the server accepts it;
                                    // the view shows the clocked-in state only on success.
                                    mOrderDetail.setAttendance(info);
                                    requestManager.request(requestManager.mChxRetrofitService.clockIn(RequestManager.getJsonRequestBody(info)), new BaseObserverImpl<Object>() {
                                        @Override
                                        public void onSuccess() {
                                            clockInView.stop("已打卡");
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so an editor closed without saving leaves the previous
        // table and a cancelled camera leaves the previous photo; a missing data intent also
        // leaves the table unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10023:
                    if (null != data) {
                        qualityForm = (FormQuestion) data.getSerializableExtra("qualityForm");
                        formInfoQualityForm.setContent("查看");
                    }
                    break;
                case 10024:
                    if (null != data) {
                        inspectionRecordForm = (QualityControllerForm.InspectionRecordForm) data.getSerializableExtra("inspectionRecordForm");
                        formInfoInspectionRecordForm.setContent("查看");
                    }
                    break;
                case 10025:
                    if (null != data) {
                        checkSelfForm = (QualityControllerForm.CheckSelfForm) data.getSerializableExtra("checkSelfForm");
                        formInfoSelfForm.setContent("查看");
                    }
                    break;
                case 10026:
                case 10027:
                case 10028:
                    // tempPath is the file the camera was told to write in onViewClicked(View);
                    // all three photo codes share it, and only the request code decides which
                    // field and image receive the uploaded URL.
                    compressAndUploadImage(tempPath, new BaseActivityImpl.OnUploadFinishListener() {
                        @Override
                        public void onSuccess(String url) {
                            ScaleImageView view = null;
                            // The callback reads the outer requestCode parameter, so each upload
                            // lands in the slot of the photo that produced it even though this
                            // switch runs later.
                            switch (requestCode) {
                                case 10026:
                                    withInsurant = url;
                                    view = ivWithInsurant;
                                    break;
                                case 10027:
                                    withAttendant = url;
                                    view = ivWithAttendant;
                                    break;
                                case 10028:
                                    attendantWithInsurant = url;
                                    view = ivAttendantWithInsurant;
                                    break;
                            }

                            if (view != null) {
                                Glide.with(mContext).load(GlideHelper.getGlideUrl(url)).centerCrop().error(R.mipmap.default_1_1).into(view);
                            }
                        }

                        // An upload error changes nothing: the photo's URL field and its image
                        // stay as they were.
                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
                    break;
            }
        }
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The three tables go into the order for the preview chain, which reads each from there.
        mOrderDetail.getQulity_tables().setStandard_table(qualityForm);//赋值
        mOrderDetail.getQulity_tables().setPatrol_table(inspectionRecordForm);
        mOrderDetail.getQulity_tables().setSelf_check_table(checkSelfForm);
        QualityFormActivity.preview(mContext, mOrderDetail);
    }

    @OnClick({R.id.iv_with_insurant, R.id.iv_with_attendant, R.id.iv_attendant_with_insurant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_with_insurant:
                tempPath = CameraUtils.getInstance().takePhoto(getSelfActivity(), 10026);
                break;
            case R.id.iv_with_attendant:
                tempPath = CameraUtils.getInstance().takePhoto(getSelfActivity(), 10027);
                break;
            case R.id.iv_attendant_with_insurant:
                tempPath = CameraUtils.getInstance().takePhoto(getSelfActivity(), 10028);
                break;
        }

    }

    /**
     * Declared below onCreate but initialised with the instance, before onCreate runs, so the deep
     * copy there can already use it.
     */
    Gson gson = new Gson();

    /**
     * Returning true opts this screen into event bus delivery, which onEvent needs in order to
     * receive the signatures and submit the report.
     */
    @Override
    public boolean registerEventBus() {
        return true;
    }

    /**
     * Submits the report once an event tagged 2008 arrives on the main thread with a list of
     * signatures as its data, ignoring other tags; everything else in the body is read from this
     * activity's fields and views at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        if (data.getTag() == 2008) {
            ArrayList<ObsoleteSignatureActivity.Signature> signature = (ArrayList<ObsoleteSignatureActivity.Signature>) data.getData();
            HashMap<String, Object> map = new HashMap<>();
            map.put("order_id", mOrderDetail.getId());
            // A photo that was never taken, or whose upload failed, is sent as null.
            map.put("insurant_img_urls", withInsurant);
            map.put("server_img_urls", withAttendant);
            map.put("together_img_urls", attendantWithInsurant);
            map.put("quality_table", qualityForm);
            map.put("patrol_table", inspectionRecordForm);
            map.put("self_check_table", checkSelfForm);
            map.put("next_check_datetime", formInfoNext.getContent());

            // Each signature is keyed by its role id; role ids other than 0, 6 and 7 are dropped,
            // and when two signatures share a role the later one wins.
            for (ObsoleteSignatureActivity.Signature sign : signature) {
                switch (sign.getRoleId()) {
                    case 0:
                        map.put("agent_sign_img_url", sign.getSignature());//委托人签字
                        break;
                    case 6:
                        map.put("health_user_sign_img_url", sign.getSignature());//护理员签字
                        break;
                    case 7:
                        map.put("quality_sign_img_url", sign.getSignature());//质控员签字
                        break;
                }
            }

            requestManager.request(requestManager.mChxRetrofitService.qualityControl(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    // RESULT_OK reaches the caller that started this screen for a result;
                    // QualityControllerDetailActivity, which uses code 10030, hides its clock-in
                    // button on it.
                    super.onSuccess();
                    Toast.makeText(mContext, "质控报告提交成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public boolean shouldFinishService() {
        return false;
    }
}
