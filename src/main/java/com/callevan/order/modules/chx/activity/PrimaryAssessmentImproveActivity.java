/*
 * Screen for completing a first-review order: it gathers insurant and agent identity data, ID-card
 * and insurance-card photos, supporting images, an optional video, and three assessment forms,
 * then saves them as a draft, updates an order or submits one. It is opened either with an
 * OrderDetail, which initData renders at once, or with a draft id, which getDraftDetail fetches
 * before it calls initData. initData sets mOrderCreater and the three form objects. The listeners,
 * validators and getChxOrder all read and write those shared objects. The tag on each form tile
 * marks that form as complete and holds the form that gets sent. A Timer posts to a main-thread
 * Handler every five seconds to save a draft quietly while the screen is resumed, and confirm
 * leads through preview and signature to commitOrder.
 */
package com.callevan.order.modules.chx.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.DateUtils;
import com.callevan.gbp.ObjectUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivity;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.AreaSortByFirstLetter;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.bean.IdCardInfo;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.AgentInfo;
import com.callevan.order.modules.chx.bean.ChxOrder;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.ClockInInfo;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.OrderInfo;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.modules.videoTrain.videoupload.TXUGCPublish;
import com.callevan.order.modules.videoTrain.videoupload.TXUGCPublishTypeDef;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.network.ResponseData;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.utils.VideoPublishHelper;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gbp.camera.CameraActivity;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrimaryAssessmentImproveActivity extends BaseChxActivityImpl {
    /**
     * Request codes for the upload views and the clock-in photo. onActivityResult routes results
     * by these values, so they must stay distinct from the literal codes 10012–10039 and 6666 used
     * elsewhere in this class.
     */
    private static final int INSURANT_SOCIAL_INSURANCE = 200;
    private static final int INSURANT_HOUSEHOLD_REGISTER = 201;
    private static final int ASSIST = 203;
    private static final int SUPPLEMENT_INFO = 204;
    private static final int SERVICE_AGREEMENT = 205;
    private static final int INSURANT_PHOTO = 206;//人脸信息
    private static final int INSURANT_VIDEO_AUTH = 207;
    private static final int CLOCK_IN_PHOTO = 208;
    @BindView(R.id.insurant_household_register)
    UploadImageHorizontalScrollView insurantHouseholdRegister;
    @BindView(R.id.assist)
    UploadImageHorizontalScrollView assist;
    @BindView(R.id.supplement_info)
    UploadImageHorizontalScrollView supplementInfo;
    @BindView(R.id.service_agreement)
    UploadImageHorizontalScrollView serviceAgreement;
    @BindView(R.id.insurant_video_auth)
    UploadImageHorizontalScrollView insurantVideoAuth;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.ll_insurant_sex_empty_tips)
    LinearLayout llInsurantSexEmptyTips;
    /**
     * These four image views are not bound by ButterKnife. onCreate looks them up inside the
     * insurant and agent ID-card layouts, because both layouts use the same child ids for the
     * front and back images.
     */
    ScaleImageView insurantIdCardForground;
    ScaleImageView insurantIdCardBackgroud;
    ScaleImageView agentIdCardForground;
    ScaleImageView agentIdCardBackgroud;
    @BindView(R.id.insurant_photo)
    UploadImageHorizontalScrollView insurantPhoto;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.ll_insurant_id_card_info)
    LinearLayout llInsurantIdCardInfo;
    @BindView(R.id.ll_agent_id_card_info)
    LinearLayout llAgentIdCardInfo;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.form_info_insurant_id_card_name)
    FormInfoItem formInfoInsurantIdCardName;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_location)
    FormInfoItem formInfoInsurantLocation;
    @BindView(R.id.form_info_address_detail)
    FormInfoItem formInfoAddressDetail;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_id_num)
    FormInfoItem formInfoAgentIdNum;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.ll_primary_assessment_form)
    LinearLayout llPrimaryAssessmentForm;
    @BindView(R.id.ll_nursing_assessment_form)
    LinearLayout llNursingAssessmentForm;
    @BindView(R.id.tv_is_primary_assessment_form_finish)
    TextView tvIsPrimaryAssessmentFormFinish;
    @BindView(R.id.tv_is_nursing_assessment_form_finish)
    TextView tvIsNursingAssessmentFormFinish;
    @BindView(R.id.ll_insurant_video_auth)
    LinearLayout llInsurantVideoAuth;

    @BindView(R.id.ll_rejcet_root)
    LinearLayout llRejcetRoot;
    @BindView(R.id.tv_reject_content)
    TextView tvRejectContent;
    @BindView(R.id.iv_insurance_card_forground)
    ScaleImageView ivInsuranceCardForground;
    @BindView(R.id.iv_insurance_card_background)
    ScaleImageView ivInsuranceCardBackground;
    @BindView(R.id.tv_insurance_card_empty_tips)
    TextView tvInsuranceCardEmptyTips;

    @BindView(R.id.tv_agent_id_card_empty_tips)
    TextView tvAgentIdCardEmptyTips;
    @BindView(R.id.tv_insurant_id_card_empty_tips)
    TextView tvInsurantIdCardEmptyTips;
    /**
     * Set only by getDraftDetail from the loaded draft. getChxOrder and getOrderRequestBody
     * declare local variables of the same name and do not read this field.
     */
    private ChxOrder chxOrder;
    /**
     * Zero means no draft exists yet. It starts from the intent extra (default 0) and is replaced
     * whenever a save returns an Integer. saveDraft uses it to choose between creating a draft and
     * editing one.
     */
    private int draftId;
    /**
     * Uploaded image URLs for each card side. An empty value means that side has no image yet,
     * which makes a click open the picker instead of the preview and keeps the matching empty tip
     * visible in the check methods.
     */
    private String insurantIdCardForgroundImage;
    private String insurantIdCardBackgroundImage;
    private String agentIdCardForgroundImage;
    private String agentIdCardBackgroundImage;
    private String insuranceCardForgroundImage;
    private String insuranceCardBackgroundImage;
    /**
     * Signature image URLs taken from the signature result: role 0 fills the agent signature and
     * roles 4 or 8 fill the first-review signature. getOrderRequestBody sends both.
     */
    private String insurantAgentSignImage;
    private String insurantFirstReviewSignImage;
    /**
     * Working copies of the three assessment forms, filled by initData. The sex, insurance-type
     * and validation paths write insurant and agent data into them, so they must be non-null
     * before any of those run.
     */
    private PrimaryAssessment.PrimaryAssessmentForm mPrimaryAssessmentForm;
    private PrimaryAssessment.NursingAssessmentForm mNursingAssessmentForm;
    private PrimaryAssessment.DisabilityAssessmentForm mDisabilityAssessmentForm;

    /**
     * Chooses the disability form over the nursing (needs) form for the second tile. initData sets
     * it to true for orders with id 0; otherwise it follows the order's use_new_table flag.
     */
    private boolean useNewTable;
    private BaseOrderDetail.OrderCreater mOrderCreater;
    private HashMap<String, LinearLayout> idCardMap = new HashMap<>();
    private Gson gson = new Gson();
    private OrderDetail mOrderDetail;
    private boolean clockIn = false;//是否已打卡
    @BindView(R.id.tv_nursing_assessment_form)
    TextView tvNursingAssessmentForm;

    /**
     * Opens the screen for an existing order. onCreate sees a non-null orderDetail and calls
     * initData directly, with no network fetch.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, PrimaryAssessmentImproveActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    public static void show(Context context) {
        // A null detail sends onCreate down the draft path. With no draftId extra, draftId stays
        // 0, so getDraftDetail asks for id 0 and later saves create a new draft.
        show(context, (OrderDetail) null);
    }

    /**
     * Opens the screen on a saved draft. No orderDetail extra is set, so onCreate builds an empty
     * OrderDetail and loads the draft through pull-to-refresh.
     */
    public static void show(Context context, int draftId) {
        Intent intent = new Intent(context, PrimaryAssessmentImproveActivity.class);
        intent.putExtra("draftId", draftId);
        context.startActivity(intent);
    }

    @Override
    public BaseActivity.LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener() {
        // A refused location permission closes the screen after a toast. A granted permission
        // needs no action here.
        return new BaseActivity.LocationPermissionIsGrantListener() {
            @Override
            public void isGrant(boolean result) {
                if (!result) {
                    Toast.makeText(mContext, "获取定位权限失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
    }

    @Override
    public AMapLocationListener registerAMapLocationListener() {
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
            }
        };
    }

    @Override
    public String getTitleStr() {
        return "完善初评信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_improve_primary_assessment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are optional: draftId falls back to 0 and orderDetail to null, and the null
        // case decides which loading path runs further down.
        draftId = getIntent().getIntExtra("draftId", 0);
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        // Each upload view gets its own request code, so the pick or capture result comes back to
        // onActivityResult tagged with the section it belongs to.
        insurantPhoto.init(getSelfActivity(), INSURANT_PHOTO);
        insurantPhoto.setPhotoType(3);
        insurantHouseholdRegister.init(getSelfActivity(), INSURANT_HOUSEHOLD_REGISTER);
        assist.init(getSelfActivity(), ASSIST);
        supplementInfo.init(getSelfActivity(), SUPPLEMENT_INFO);
        serviceAgreement.init(getSelfActivity(), SERVICE_AGREEMENT);
        insurantVideoAuth.init(getSelfActivity(), INSURANT_VIDEO_AUTH);
        formInfoInsurantAge.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoAgentPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        // These limits match the exact-length checks in isFinishBaseInfo: 18 characters for both
        // ID numbers and 11 for the phone. Age is held to 3 digits, so Integer.parseInt on it
        // cannot overflow.
        formInfoInsurantAge.setEtContentMaxLength(3);
        formInfoInsurantIdCardNum.setEtContentMaxLength(18);
        formInfoAgentIdNum.setEtContentMaxLength(18);
        formInfoAgentPhone.setEtContentMaxLength(11);
        formInfoAddressDetail.setEtContentMaxLength(50);

        // The chosen sex is coded 1 for the man button and any other id for 2. It is copied into
        // the order and into all three forms so they agree. The listener dereferences
        // mOrderCreater and the forms, so initData must have run first. The empty-sex tip is
        // hidden as soon as a choice is made.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (llInsurantSexEmptyTips.getVisibility() == View.VISIBLE) {
                    llInsurantSexEmptyTips.setVisibility(View.GONE);
                }
                int sex = checkedId == R.id.rb_man ? 1 : 2;
                mOrderCreater.setServed_sex(sex);
                mNursingAssessmentForm.getInsurant_info().setSex(sex);
                mPrimaryAssessmentForm.getBase_info().setInsurant_sex(sex);
                mDisabilityAssessmentForm.getInsurant_info().setSex(sex);
            }
        });
        // Role id 8 makes the video-auth section visible. isUploadPhotoAndVideo requires a video
        // for the same role id.
        if (App.getRoleId() == 8) {
            llInsurantVideoAuth.setVisibility(View.VISIBLE);
        }
        insurantIdCardForground = llInsurantIdCardInfo.findViewById(R.id.iv_id_card_forground);
        // With no uploaded front image yet, a tap opens the pick-or-take popup directly. Otherwise
        // it shows a full-screen preview whose take-photo button reopens the same popup with the
        // same arguments, so a retake behaves like a first pick.
        insurantIdCardForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(insurantIdCardForgroundImage)) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, 10012);
                } else {
                    showIdCardPreviewPopWin(insurantIdCardForgroundImage, new PreviewIdCardBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, 10012);
                        }
                    });
                }
            }
        });
        // Same tap pattern as the insurant front image, with the agent's front image URL and its
        // own popup arguments.
        agentIdCardForground = llAgentIdCardInfo.findViewById(R.id.iv_id_card_forground);
        agentIdCardForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(agentIdCardForgroundImage)) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, 10014);
                } else {
                    showIdCardPreviewPopWin(agentIdCardForgroundImage, new PreviewIdCardBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, 10014);
                        }
                    });
                }
            }
        });

        // The back image follows the same flow, with 2 as the second popup argument in place of
        // the 1 used for the front.
        insurantIdCardBackgroud = llInsurantIdCardInfo.findViewById(R.id.iv_id_card_background);
        insurantIdCardBackgroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(insurantIdCardBackgroundImage)) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, 10013);
                } else {
                    showIdCardPreviewPopWin(insurantIdCardBackgroundImage, new PreviewIdCardBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, 10013);
                        }
                    });
                }
            }
        });

        agentIdCardBackgroud = llAgentIdCardInfo.findViewById(R.id.iv_id_card_background);
        agentIdCardBackgroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(agentIdCardBackgroundImage)) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, 10015);
                } else {
                    showIdCardPreviewPopWin(agentIdCardBackgroundImage, new PreviewIdCardBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, 10015);
                        }
                    });
                }
            }
        });

        // The area picker can return fewer than four levels. County and street are reset to 0 and
        // an empty name when missing, so a previous deeper selection does not survive a shallower
        // one. The displayed text is the names joined with no separator; for example, a province
        // and a city alone display as the two names run together.
        formInfoInsurantLocation.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectAreaSortByFirstLetterPopupWindow(new PopupWindowHelper.SelectAreaSortByFirstLetter.OnSelectFinishListener() {
                    @Override
                    public void onFinish(AreaSortByFirstLetter.Item province,
                                         AreaSortByFirstLetter.Item city,
                                         AreaSortByFirstLetter.Item county,
                                         AreaSortByFirstLetter.Item street) {
                        StringBuilder builder = new StringBuilder();

                        if (province != null) {
                            mOrderCreater.setReceiver_provid(province.getId());
                            mOrderCreater.setReceiver_provname(province.getName());
                            builder.append(province.getName());
                        }
                        if (city != null) {
                            mOrderCreater.setReceiver_cityid(city.getId());
                            mOrderCreater.setReceiver_cityname(city.getName());
                            builder.append(city.getName());
                        }
                        if (county != null) {
                            mOrderCreater.setReceiver_countyid(county.getId());
                            mOrderCreater.setReceiver_countyname(county.getName());
                            builder.append(county.getName());
                        } else {
                            mOrderCreater.setReceiver_countyid(0);
                            mOrderCreater.setReceiver_countyname("");
                        }
                        if (street != null) {
                            mOrderCreater.setReceiver_streetid(street.getId());
                            mOrderCreater.setReceiver_streetname(street.getName());
                            builder.append(street.getName());
                        } else {
                            mOrderCreater.setReceiver_streetid(0);
                            mOrderCreater.setReceiver_streetname("");
                        }

                        formInfoInsurantLocation.setContent(builder.toString());
                    }
                });
            }
        });

        // The choices come from the global params' insurant type list. The popup shows names only,
        // and the callback maps the chosen position back to the same list.
        formInfoInsuranceType.setOnPressListener(view -> {
            ArrayList<ChxTypes.InsuranceType> insurant_type = App.getGlobalParams().getChanghuxian_types().getInsurant_type();
            ArrayList<String> items = new ArrayList<>();
            for (ChxTypes.InsuranceType insuranceType : insurant_type) {
                items.add(insuranceType.getName());
            }
            PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(items, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                @Override
                public void onSelect(int position) {
                    // The position indexes the same list the names were built from, so id and name
                    // always match. The choice is copied into the view, the order being built and
                    // all three assessment forms so they agree. The nursing and disability forms
                    // store the id as a string answer, so id 3 becomes "3".
                    super.onSelect(position);
                    ChxTypes.InsuranceType insuranceType = insurant_type.get(position);
                    formInfoInsuranceType.setContent(insuranceType.getName());
                    mOrderCreater.setInsurant_type(insuranceType.getId());
                    mOrderCreater.setInsurant_type_name(insuranceType.getName());
                    mPrimaryAssessmentForm.getBase_info().setInsurant_type_name(insuranceType.getName());
                    mNursingAssessmentForm.getInsurant_info().setInsurant_type_name(insuranceType.getName());
                    mDisabilityAssessmentForm.getInsurant_info().setInsurant_type_name(insuranceType.getName());
                    mNursingAssessmentForm.getInsurant_info().getInsurant_type().setAnswer(insuranceType.getId() + "");
                    mDisabilityAssessmentForm.getInsurant_info().getInsurant_type().setAnswer(insuranceType.getId() + "");
                }
            });
        });

        // The draft path. An empty OrderDetail has id 0, pull-to-refresh is enabled with
        // getDraftDetail as its action, and autoRefresh starts that refresh after 300 ms. initData
        // then runs from the draft response instead of here.
        if (mOrderDetail == null) {
            mOrderDetail = new OrderDetail();
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getDraftDetail(draftId);
                }
            });
            mRefreshLayout.autoRefresh(300);

        } else {
            initData();
        }
        // The timer fires first at 5 s and then every 5 s on a background thread. It only posts
        // message 0 to the main-thread handler, which does the save. Reading handler into a local
        // before the null check guards against onDestroy clearing the field between the check and
        // the send.
        if (autoSave) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Handler h = handler;
                    if (h != null) {
                        h.sendEmptyMessage(0);
                    }
                }
            }, 5000, 5000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 6666 is the request code used by takeClockInPhoto. An empty grantResults is a cancelled
        // request and counts as refused.
        if (requestCode == 6666) {
            // result starts true only when at least one grant result exists. It is then ANDed with
            // each grant, so a single refusal among several permissions fails the whole request.
            boolean result = grantResults.length > 0;
            for (int grantResult : grantResults) {
                result = result && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (result) {
                takeClockInPhoto();
            } else {
                Toast.makeText(mContext, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only the permissions not yet held are requested. When none are missing, the photo popup
     * opens at once. Otherwise the request uses code 6666, and onRequestPermissionsResult calls
     * this method again after a full grant, which then finds nothing missing.
     */
    public void takeClockInPhoto() {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String[] permissionsStr = new String[permissions.size()];
        permissions.toArray(permissionsStr);
        if (permissionsStr.length > 0) {
            ActivityCompat.requestPermissions(PrimaryAssessmentImproveActivity.this, permissionsStr, 6666);
        } else {
            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 0, 10017);
        }
    }

    /**
     * ButterKnife routes taps on the two insurance-card images, both form tiles and both bottom
     * buttons here. The card images reuse the empty-then-pick, else-preview flow of the ID cards,
     * with codes 10036 and 10037 that onActivityResult sends to onSelectedOrTakePhoto.
     */
    @OnClick({R.id.iv_insurance_card_forground, R.id.iv_insurance_card_background, R.id.ll_primary_assessment_form, R.id.ll_nursing_assessment_form, R.id.tv_confirm, R.id.tv_save_draft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_insurance_card_forground:
                if (TextUtils.isEmpty(insuranceCardForgroundImage)) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 4, 10036);
                } else {
                    showIdCardPreviewPopWin(insuranceCardForgroundImage, new PreviewIdCardBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 4, 10036);
                        }
                    });
                }
                break;
            case R.id.iv_insurance_card_background:
                if (TextUtils.isEmpty(insuranceCardBackgroundImage)) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 5, 10037);
                } else {
                    showIdCardPreviewPopWin(insuranceCardBackgroundImage, new PreviewIdCardBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 5, 10037);
                        }
                    });
                }
                break;
            case R.id.ll_primary_assessment_form:
                jump2PrimaryAssessmentForm();
                break;
            case R.id.ll_nursing_assessment_form:
                // The second tile edits whichever form useNewTable selects. The matching request
                // code (10039 or 10020) decides which field onActivityResult stores the returned
                // form into.
                if (useNewTable) {
                    jump2DisabilityAssessmentForm();
                } else {
                    jump2NursingAssessmentForm();
                }
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_save_draft:
                // An explicit save shows toasts and closes the screen on success, unlike the
                // timer's silent saveDraft(false).
                saveDraft(true);
                break;
        }
    }

    /**
     * Delivered on the main thread because registerEventBus returns true. Tags 2011 and 2014 both
     * start the signature step. Tag 2010 opens the preview for whichever second form useNewTable
     * selects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        switch (eventBusData.getTag()) {
            case 2011:
                signature();
                break;
            case 2014:
                signature();
                break;
            case 2010:
                if (useNewTable) {
                    DisabilityAssessmentFormPreviewActivity.show(mContext, mDisabilityAssessmentForm, true);
                } else {
                    NursingAssessmentFormPreviewActivity.show(mContext, mNursingAssessmentForm, true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so a backed-out picker leaves the
        // current images untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INSURANT_SOCIAL_INSURANCE || requestCode == INSURANT_HOUSEHOLD_REGISTER) {
                onSelectedOrTakePhoto(requestCode, data);
            } else if (requestCode == ASSIST || requestCode == SUPPLEMENT_INFO || requestCode == SERVICE_AGREEMENT || requestCode == INSURANT_PHOTO) {
                onSelectedOrTakePhoto(requestCode, data);
            } else if (requestCode == CLOCK_IN_PHOTO) {
                onSelectedOrTakePhoto(requestCode, data);
            } else if (requestCode == INSURANT_VIDEO_AUTH) {
                onSelectedOrTokeVideo(data);
            } else if (requestCode == 10012
                    || requestCode == 10013
                    || requestCode == 10014
                    || requestCode == 10015
            ) {
                dealIdCardPhoto(requestCode, data);
            } else if (requestCode == 10018) {
                // The returned primary form replaces the working copy and becomes the tile's tag.
                // A non-null tag is what confirm treats as finished and what getChxOrder sends,
                // and the tile text switches to the view label.
                if (data != null) {
                    mPrimaryAssessmentForm = (PrimaryAssessment.PrimaryAssessmentForm) data.getSerializableExtra("assessmentForm");
                    tvIsPrimaryAssessmentFormFinish.setText("查看");
                    tvIsPrimaryAssessmentFormFinish.getPaint().setFakeBoldText(true);
                    tvIsPrimaryAssessmentFormFinish.setTextColor(getResources().getColor(R.color.gray_text));
                    llPrimaryAssessmentForm.setBackgroundResource(R.drawable.shape_bg_corner_white);
                    llPrimaryAssessmentForm.setTag(mPrimaryAssessmentForm);
                }
            } else if (requestCode == 10020) {
                if (data != null) {
                    mNursingAssessmentForm = (PrimaryAssessment.NursingAssessmentForm) data.getSerializableExtra("nursingAssessmentForm");
                    tvIsNursingAssessmentFormFinish.setText("查看");
                    tvIsNursingAssessmentFormFinish.getPaint().setFakeBoldText(true);
                    tvIsNursingAssessmentFormFinish.setTextColor(getResources().getColor(R.color.gray_text));
                    llNursingAssessmentForm.setBackgroundResource(R.drawable.shape_bg_corner_white);
                    llNursingAssessmentForm.setTag(mNursingAssessmentForm);
                }
            } else if (requestCode == 10039) {
                if (data != null) {
                    mDisabilityAssessmentForm = (PrimaryAssessment.DisabilityAssessmentForm) data.getSerializableExtra("disabilityAssessmentForm");
                    tvIsNursingAssessmentFormFinish.setText("查看");
                    tvIsNursingAssessmentFormFinish.getPaint().setFakeBoldText(true);
                    tvIsNursingAssessmentFormFinish.setTextColor(getResources().getColor(R.color.gray_text));
                    llNursingAssessmentForm.setBackgroundResource(R.drawable.shape_bg_corner_white);
                    llNursingAssessmentForm.setTag(mDisabilityAssessmentForm);
                }
            } else if (requestCode == 10021) {
                // Each returned signature is sorted by role id: 0 fills the agent signature and 4
                // or 8 the first-review signature; other role ids are skipped. The order is
                // submitted right after, so both URLs are in place before getOrderRequestBody
                // reads them.
                if (data != null) {
                    ArrayList<ObsoleteSignatureActivity.Signature> signatures = (ArrayList<ObsoleteSignatureActivity.Signature>) data.getSerializableExtra("signatures");
                    for (ObsoleteSignatureActivity.Signature signature : signatures) {
                        switch (signature.getRoleId()) {
                            case 0:
                                insurantAgentSignImage = signature.getSignature();
                                break;
                            case 4:
                            case 8:
                                insurantFirstReviewSignImage = signature.getSignature();
                                break;
                        }
                    }
                    commitOrder();
                }
            } else if (requestCode == 10036) {
                onSelectedOrTakePhoto(requestCode, data);
            } else if (requestCode == 10037) {
                onSelectedOrTakePhoto(requestCode, data);
            }
        }
    }

    private void initData() {
        // New orders (id 0) always use the newer disability form. This includes drafts, because
        // getDraftDetail leaves the id at 0, so the draft's use_new_table value has no effect
        // here.
        if (mOrderDetail.getId() == 0) {
            useNewTable = true;
        } else {
            useNewTable = mOrderDetail.getUse_new_table() == 1;
        }
        tvNursingAssessmentForm.setText(useNewTable ? "失能评估申请表" : "需求评估申请表");
        OrderInfo order_info = mOrderDetail.getOrder_info();
        // A non-empty content on the order info is shown in the reject banner; otherwise the
        // banner keeps its layout visibility.
        if (order_info != null && !TextUtils.isEmpty(order_info.getContent())) {
            llRejcetRoot.setVisibility(View.VISIBLE);
            tvRejectContent.setText(order_info.getContent());
        }

        PrimaryAssessment first_review_tables = App.getGlobalParams().getFirst_review_tables();
        PrimaryAssessmentInfo review_info = mOrderDetail.getReview_info();
        PrimaryAssessment.PrimaryAssessmentForm firstReviewTable = mOrderDetail.getReview_info().getFirst_review_table();
        mPrimaryAssessmentForm = firstReviewTable;
        // A saved primary table counts only if it has base info with an insurant name. Otherwise a
        // copy of the global template is used. Serializing to JSON and parsing back makes a deep
        // copy, so edits never change the shared template held by App.
        if (firstReviewTable == null || firstReviewTable.getBase_info() == null || TextUtils.isEmpty(mPrimaryAssessmentForm.getBase_info().getInsurant_name())) {
            mPrimaryAssessmentForm = gson.fromJson(gson.toJson(App.getGlobalParams().getFirst_review_tables().getFirst_review_table()), PrimaryAssessment.PrimaryAssessmentForm.class);
        } else {
            // The form is complete when no question with not_blank 1 has an empty answer. For
            // example, one required question left blank among ten answered keeps the tile
            // untagged, so confirm later flags it as unfilled.
            boolean allFill = true;
            for (FormQuestion child : mPrimaryAssessmentForm.getChildren()) {
                if (TextUtils.isEmpty(child.getAnswer()) && child.getNot_blank() == 1) {
                    allFill = false;
                    break;
                }
            }
            if (allFill) {
                llPrimaryAssessmentForm.setTag(mPrimaryAssessmentForm);
                tvIsPrimaryAssessmentFormFinish.setText("查看");
                tvIsPrimaryAssessmentFormFinish.getPaint().setFakeBoldText(true);
                tvIsPrimaryAssessmentFormFinish.setTextColor(getResources().getColor(R.color.gray_text));
            }
        }

        mNursingAssessmentForm = review_info.getNeeds_table();
        // The saved nursing and disability tables are tested by the agent name instead of the
        // insurant name. A table without one is replaced by a deep copy of its template, the same
        // way as the primary form.
        if (mNursingAssessmentForm == null || mNursingAssessmentForm.getInsurant_info() == null || TextUtils.isEmpty(mNursingAssessmentForm.getAgent_info().getName())) {
            mNursingAssessmentForm = gson.fromJson(gson.toJson(first_review_tables.getNeeds_table()), PrimaryAssessment.NursingAssessmentForm.class);
        }

        mDisabilityAssessmentForm = review_info.getDisability_review_table();
        if (mDisabilityAssessmentForm == null || mDisabilityAssessmentForm.getInsurant_info() == null || TextUtils.isEmpty(mDisabilityAssessmentForm.getAgent_info().getName())) {
            mDisabilityAssessmentForm = gson.fromJson(gson.toJson(first_review_tables.getDisability_review_table()), PrimaryAssessment.DisabilityAssessmentForm.class);
        }

        // The completeness test for the second tile runs only over the form that useNewTable
        // selects. The other form is still initialised, because the sex and type listeners write
        // into all three.
        boolean allFill = true;
        ArrayList<FormQuestion> formQuestions = mNursingAssessmentForm.getChildren();
        if (useNewTable) {
            formQuestions = mDisabilityAssessmentForm.getChildren();
        }
        for (FormQuestion child : formQuestions) {
            if (TextUtils.isEmpty(child.getAnswer()) && child.getNot_blank() == 1) {
                allFill = false;
                break;
            }
        }
        if (allFill) {
            llNursingAssessmentForm.setTag(useNewTable ? mDisabilityAssessmentForm : mNursingAssessmentForm);
            tvIsNursingAssessmentFormFinish.setText("查看");
            tvIsNursingAssessmentFormFinish.getPaint().setFakeBoldText(true);
            tvIsNursingAssessmentFormFinish.setTextColor(getResources().getColor(R.color.gray_text));
        }

        // A missing receiver user is created and attached to the order detail, so every later
        // mOrderCreater access has an object to work on.
        mOrderCreater = mOrderDetail.getReceiver_user();
        if (mOrderCreater == null) {
            mOrderCreater = new BaseOrderDetail.OrderCreater();
            mOrderDetail.setReceiver_user(mOrderCreater);
        }
        // performClick on the radio button fires the sex listener, which writes the sex back into
        // all three forms. That is why the forms are assigned above before this point. A stored 0
        // leaves both buttons unchecked.
        int sex = mOrderCreater.getServed_sex();
        if (sex == 1) {
            rgSex.getChildAt(0).performClick();
        } else if (sex == 2) {
            rgSex.getChildAt(1).performClick();
        }
        // An age of 0 or less is treated as unset and leaves the field empty.
        int servedAge = mOrderCreater.getServed_age();
        if (servedAge > 0) {
            formInfoInsurantAge.setContent(String.valueOf(servedAge));
        }
        formInfoInsurantLocation.setContent(mOrderCreater.getReceiverLocation());
        formInfoInsuranceType.setContent(mOrderCreater.getInsurant_type_name());
        if (!TextUtils.isEmpty(mOrderCreater.getReceiver_addr())) {
            formInfoAddressDetail.setContent(mOrderCreater.getReceiver_addr());
        }

        PrimaryAssessmentInfo reviewInfo = mOrderDetail.getReview_info();
        if (reviewInfo != null) {
            formInfoAgentName.setContent(reviewInfo.getAgent_name());
            formInfoAgentIdNum.setContent(reviewInfo.getAgent_identity());
            formInfoAgentPhone.setContent(reviewInfo.getAgent_phone());

            formInfoInsurantIdCardName.setContent(reviewInfo.getInsurant_name());
            formInfoInsurantIdCardNum.setContent(reviewInfo.getInsurant_identity());

            // Each card image loads from its stored URL with a placeholder drawable as the error
            // image, so a missing URL shows the blank card artwork.
            Glide.with(mContext).load(GlideHelper.getGlideUrl(reviewInfo.getInsurant_identity_img_positive()))
                    .error(R.mipmap.img_chx_id_card_forground)
                    .into(insurantIdCardForground);
            Glide.with(mContext).load(GlideHelper.getGlideUrl(reviewInfo.getInsurant_identity_img_other()))
                    .error(R.mipmap.img_chx_id_card_background)
                    .into(insurantIdCardBackgroud);
            Glide.with(mContext).load(GlideHelper.getGlideUrl(reviewInfo.getAgent_identity_img_positive()))
                    .error(R.mipmap.img_chx_id_card_forground)
                    .into(agentIdCardForground);
            Glide.with(mContext).load(GlideHelper.getGlideUrl(reviewInfo.getAgent_identity_img_other()))
                    .error(R.mipmap.img_chx_id_card_background)
                    .into(agentIdCardBackgroud);

            Glide.with(mContext).load(GlideHelper.getGlideUrl(reviewInfo.getInsurant_social_insurance_img_urls_positive()))
                    .error(R.mipmap.img_chx_sbk_forground)
                    .into(ivInsuranceCardForground);
            Glide.with(mContext).load(GlideHelper.getGlideUrl(reviewInfo.getInsurant_social_insurance_img_urls_other()))
                    .error(R.mipmap.img_chx_sbk_background)
                    .into(ivInsuranceCardBackground);
            insurantPhoto.setSelectedImages(reviewInfo.getInsurant_face_urls());
            insurantHouseholdRegister.setSelectedImages(reviewInfo.getInsurant_household_book_img_urls());
            assist.setSelectedImages(reviewInfo.getAssist_files_img_urls());
            supplementInfo.setSelectedImages(reviewInfo.getSupport_files_img_urls());
            serviceAgreement.setSelectedImages(reviewInfo.getContract_img_urls());
            // Copying the URLs into the fields lets the check methods and getChxOrder treat images
            // from an earlier save as already uploaded.
            insurantIdCardForgroundImage = reviewInfo.getInsurant_identity_img_positive();
            insurantIdCardBackgroundImage = reviewInfo.getInsurant_identity_img_other();
            agentIdCardForgroundImage = reviewInfo.getAgent_identity_img_positive();
            agentIdCardBackgroundImage = reviewInfo.getAgent_identity_img_other();
            insuranceCardForgroundImage = reviewInfo.getInsurant_social_insurance_img_urls_positive();
            insuranceCardBackgroundImage = reviewInfo.getInsurant_social_insurance_img_urls_other();

            String videoAuthImage = reviewInfo.getFirst_review_team_video_img();
            String videoAuthVideo = reviewInfo.getFirst_review_team_video_url();
            // The video section is made visible whenever a saved cover and video are both present,
            // even for roles that onCreate did not show it for.
            if (!TextUtils.isEmpty(videoAuthImage) && !TextUtils.isEmpty(videoAuthVideo)) {
                llInsurantVideoAuth.setVisibility(View.VISIBLE);
                insurantVideoAuth.setSelectedVideo(videoAuthImage, videoAuthVideo);
            }
        }
    }

    /**
     * Validation runs first, and on success it already copies the base data into every form.
     * Returning early keeps the form editor closed until the base info is valid. The insurance
     * type's display text goes along with the form, and the edited form comes back under 10018.
     */
    private void jump2PrimaryAssessmentForm() {
        if (!isFinishBaseInfo()) {
            return;
        }
        setInsurantInfo(this.mPrimaryAssessmentForm.getBase_info());
        PrimaryAssessmentFormActivity.show(getSelfActivity(), this.mPrimaryAssessmentForm, formInfoInsuranceType.getContent(), 10018);
    }

    private void jump2NursingAssessmentForm() {
        if (!isFinishBaseInfo()) {
            return;
        }
        // The agent and insurant data are copied again right before the form is handed to the
        // editor, so it opens with the latest field values. The edited form comes back under
        // 10020.
        setAgentInfo(mNursingAssessmentForm.getAgent_info());
        setInsurantInfo(mNursingAssessmentForm.getInsurant_info());
        Intent intent = new Intent(mContext, NursingAssessmentFormActivity.class);
        intent.putExtra("nursingAssessmentForm", this.mNursingAssessmentForm);
        startActivityForResult(intent, 10020);
    }

    private void jump2DisabilityAssessmentForm() {
        if (!isFinishBaseInfo()) {
            return;
        }
        // Same hand-off as the nursing form, but with the disability form and result code 10039.
        setAgentInfo(mDisabilityAssessmentForm.getAgent_info());
        setInsurantInfo(mDisabilityAssessmentForm.getInsurant_info());
        Intent intent = new Intent(mContext, DisabilityAssessmentFormActivity.class);
        intent.putExtra("disabilityAssessmentForm", this.mDisabilityAssessmentForm);
        startActivityForResult(intent, 10039);
    }

    /**
     * Copies the agent's name, ID number and phone, plus the receiver area ids and names from
     * mOrderCreater and the detail address, into each given agent block. Varargs let
     * isFinishBaseInfo fill both second forms in one call.
     */
    private void setAgentInfo(AgentInfo... objects) {
        String agentName = formInfoAgentName.getContent();
        String agentIdNum = formInfoAgentIdNum.getContent();
        String agentPhone = formInfoAgentPhone.getContent();

        for (AgentInfo obj : objects) {
            obj.setName(agentName);
            obj.setIdentity(agentIdNum);
            obj.setPhone(agentPhone);
            obj.setProvince_id(mOrderCreater.getReceiver_provid());
            obj.setCity_id(mOrderCreater.getReceiver_cityid());
            obj.setCounty_id(mOrderCreater.getReceiver_countyid());
            obj.setStreet_id(mOrderCreater.getReceiver_streetid());
            obj.setProvname(mOrderCreater.getReceiver_provname());
            obj.setCityname(mOrderCreater.getReceiver_cityname());
            obj.setCountyname(mOrderCreater.getReceiver_countyname());
            obj.setStreetname(mOrderCreater.getReceiver_streetname());
            obj.setAddr(formInfoAddressDetail.getContent());
        }
    }

    private void setInsurantInfo(InsurantInfo... objects) {
        String insurantName = formInfoInsurantIdCardName.getContent();
        String insurantIdNum = formInfoInsurantIdCardNum.getContent();
        String insurantAge = formInfoInsurantAge.getContent();
        int insurantSex = mOrderCreater.getServed_sex();
        String insurantAddrDetail = formInfoAddressDetail.getContent();
        // The insurance type id is sent as a string answer, so type id 3 becomes "3", matching how
        // the type popup stores it.
        String insurant_type = mOrderCreater.getInsurant_type() + "";
        // Every given insurant block gets the same values. The insurance-type answer is written
        // only for blocks that have that question, and the age only when the field is non-empty,
        // so an empty age keeps the block's previous value.
        for (InsurantInfo obj : objects) {
            if (obj.getInsurant_type() != null) {
                obj.getInsurant_type().setAnswer(insurant_type);
            }
            obj.setSex(insurantSex);
            if (!TextUtils.isEmpty(insurantAge)) {
                obj.setAge(Integer.parseInt(insurantAge));
            }
            obj.setInsurant_name(insurantName);
            obj.setInsurant_identity(insurantIdNum);
            obj.setName(insurantName);
            obj.setIdentity(insurantIdNum);
            obj.setProvince_id(mOrderCreater.getReceiver_provid());
            obj.setCity_id(mOrderCreater.getReceiver_cityid());
            obj.setCounty_id(mOrderCreater.getReceiver_countyid());
            obj.setStreet_id(mOrderCreater.getReceiver_streetid());
            obj.setProvname(mOrderCreater.getReceiver_provname());
            obj.setCityname(mOrderCreater.getReceiver_cityname());
            obj.setCountyname(mOrderCreater.getReceiver_countyname());
            obj.setStreetname(mOrderCreater.getReceiver_streetname());
            obj.setAddr(formInfoAddressDetail.getContent());
            if (!TextUtils.isEmpty(insurantAddrDetail)) {
                obj.setAddr(insurantAddrDetail);
            }
        }
    }

    /**
     * State shared by all validators during one round. smoothTo holds the top offset of the first
     * invalid view (-1 for none), and smooth allows a single scroll. isFinishBaseInfo resets both,
     * so it must run before isUploadPhotoAndVideo, which keeps any offset already found.
     */
    boolean smooth = true;
    int smoothTo = -1;

    private void confirm() {
        // Both checks are evaluated into variables instead of being combined with && in one
        // condition, so every missing field shows its tip in a single pass even when an earlier
        // check already failed.
        boolean isFinishBaseInfo = isFinishBaseInfo();
        boolean isUploadPhotoAndVideo = isUploadPhotoAndVideo();
        boolean isFinishPrimaryForm = true;
        // A null tile tag means the form was never returned complete. The tile turns red with the
        // unfilled label, and the view scrolls to the bottom at most once per round because the
        // smooth flag is cleared.
        if (llPrimaryAssessmentForm.getTag() == null) {
            isFinishPrimaryForm = false;
            llPrimaryAssessmentForm.setBackgroundResource(R.drawable.shape_chx_form_unfinish);
            tvIsPrimaryAssessmentFormFinish.setText("未填写");
            tvIsPrimaryAssessmentFormFinish.setTextColor(getResources().getColor(R.color.red));
            if (smooth) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                smooth = false;
            }
        }
        boolean isFinishNursingForm = true;
        if (llNursingAssessmentForm.getTag() == null) {
            isFinishNursingForm = false;
            llNursingAssessmentForm.setBackgroundResource(R.drawable.shape_chx_form_unfinish);
            tvIsNursingAssessmentFormFinish.setText("未填写");
            tvIsNursingAssessmentFormFinish.setTextColor(getResources().getColor(R.color.red));
            if (smooth) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                smooth = false;
            }
        }
        // The preview screen opens only when all four checks pass. The signature and commit steps
        // continue from the events this class receives afterwards.
        if (isFinishBaseInfo && isUploadPhotoAndVideo && isFinishPrimaryForm && isFinishNursingForm) {
            PrimaryAssessmentFormPreviewActivity.show(mContext, mPrimaryAssessmentForm, true);
        }
    }

    private void dealIdCardPhoto(int requestCode, Intent data) {
        if (data != null) {
            // A gallery pick arrives as a Photo list, and only its first entry is used. With no
            // list, the camera result is read instead. An empty path means nothing was chosen and
            // the method stops.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            String path;
            if (photos != null) {
                path = photos.get(0).path;
            } else {
                path = CameraActivity.getResult(data);
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The image is compressed and uploaded first. On success the returned URL is shown,
            // stored in the matching field, and its check re-run to hide the empty tip. An upload
            // error is silently ignored, so the previous image stays.
            compressAndUploadImage(path, new BaseActivityImpl.OnUploadFinishListener() {
                @Override
                public void onSuccess(String result) {
                    HashMap<String, String> body = new HashMap<>();
                    body.put("img_url", result);
                    switch (requestCode) {
                        case 10012:
                            Glide.with(mContext).load(GlideHelper.getGlideUrl(result))
                                    .error(R.mipmap.img_id_card_forground)
                                    .into(insurantIdCardForground);
                            insurantIdCardForgroundImage = result;
                            checkInsurantIdCard();

                            // For the insurant front, the uploaded URL is also sent to the ID-card
                            // recognition call. Only non-empty recognised values overwrite the
                            // fields, so a partial result keeps whatever the user already typed.
                            requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(body)), new BaseObserverImpl<IdCardInfo>() {
                                @Override
                                public void onSuccess(IdCardInfo idCardInfo) {
                                    super.onSuccess(idCardInfo);
                                    if (idCardInfo != null) {
                                        if (!TextUtils.isEmpty(idCardInfo.getName())) {
                                            formInfoInsurantIdCardName.setContent(idCardInfo.getName());
                                        }
                                        if (!TextUtils.isEmpty(idCardInfo.getIdentity())) {
                                            formInfoInsurantIdCardNum.setContent(idCardInfo.getIdentity());
                                        }
                                        if (!TextUtils.isEmpty(idCardInfo.getBirthday())) {
                                            try {
                                                // The birthday is parsed with a year-month-day
                                                // pattern written with Chinese unit characters, and
                                                // DateUtils.getAge turns it into the age. A value in
                                                // any other format throws ParseException, which is
                                                // logged and leaves the age field unchanged.
                                                String mPatternB = "yyyy年MM月dd日";
                                                SimpleDateFormat formatB = new SimpleDateFormat(mPatternB);
                                                Date dateB = formatB.parse(idCardInfo.getBirthday());
                                                int age = DateUtils.getAge(dateB);
                                                formInfoInsurantAge.setContent(age + "");
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Setting a radio button checked fires the group's change
                                        // listener, so the recognised sex also reaches the order
                                        // and all three forms. A value that is neither string
                                        // leaves the selection as it was.
                                        String sex = idCardInfo.getSex();
                                        if ("男".equals(sex)) {
                                            rbMan.setChecked(true);
                                        }
                                        if ("女".equals(sex)) {
                                            rbWoman.setChecked(true);
                                        }
                                    }
                                }
                            });
                            break;
                        case 10013: {
                            Glide.with(mContext).load(GlideHelper.getGlideUrl(result))
                                    .error(R.mipmap.img_id_card_background)
                                    .into(insurantIdCardBackgroud);
                            insurantIdCardBackgroundImage = result;
                            checkInsurantIdCard();
                            break;
                        }
                        case 10014:
                            Glide.with(mContext).load(GlideHelper.getGlideUrl(result))
                                    .error(R.mipmap.img_id_card_forground)
                                    .into(agentIdCardForground);
                            agentIdCardForgroundImage = result;
                            checkAgentIdCard();
                            // For the agent front, only the recognised name and ID number are
                            // applied. Age and sex belong to the insurant and are not touched.
                            requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(body)), new BaseObserverImpl<IdCardInfo>() {
                                @Override
                                public void onSuccess(IdCardInfo idCardInfo) {
                                    super.onSuccess(idCardInfo);
                                    if (idCardInfo != null) {
                                        if (!TextUtils.isEmpty(idCardInfo.getName())) {
                                            formInfoAgentName.setContent(idCardInfo.getName());
                                        }
                                        if (!TextUtils.isEmpty(idCardInfo.getIdentity())) {
                                            formInfoAgentIdNum.setContent(idCardInfo.getIdentity());
                                        }
                                    }
                                }
                            });
                            break;
                        case 10015: {
                            Glide.with(mContext).load(GlideHelper.getGlideUrl(result))
                                    .error(R.mipmap.img_id_card_background)
                                    .into(agentIdCardBackgroud);
                            agentIdCardBackgroundImage = result;
                            checkAgentIdCard();
                            break;
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }


    private void onSelectedOrTokeVideo(Intent data) {
        // A freshly recorded video path held by the popup helper takes priority. A gallery pick is
        // read only when that path is empty and result data exists.
        String videoPath = PopupWindowHelper.getInstance(getSelfActivity()).getVideoPath();
        if (TextUtils.isEmpty(videoPath) && data != null) {
            ArrayList<Photo> videos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            videoPath = videos.get(0).path;
        }
        if (!TextUtils.isEmpty(videoPath)) {
            // The local file is opened with MediaPlayer just to read its duration. Anything over
            // 20 × 1000 = 20000 ms is rejected, so a 25000 ms clip shows a toast and stops. The
            // finally block releases the player on both the early return and the normal path.
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(videoPath);
                player.prepare();
                long duration = player.getDuration();
                if (duration > 20 * 1000) {
                    Toast.makeText(mContext, "视频时长不能超过20秒", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                player.release();
            }


            String finalVideoPath = videoPath;
            // Glide decodes a frame of the video as a Drawable. It is written as a JPEG at quality
            // 100 into a newly created, timestamp-named folder under the external cache directory.
            // The resulting file is the cover passed with the video to publish.
            Glide.with(mContext).load(videoPath).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    String pathname = "/DCIM/Camera/bnyy/image/CoverImg/" + System.currentTimeMillis() + ".jpg";
                    File path = new File(getExternalCacheDir(), pathname);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    File file = new File(path, System.currentTimeMillis() + ".jpg");
                    BitmapDrawable bd = (BitmapDrawable) resource;
                    Bitmap bitmap = bd.getBitmap();
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        String coverImage = file.getAbsolutePath();

                        publish(coverImage, finalVideoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Uploads the video and cover with the video publish helper and shows progress in a dialog. A
     * non-zero code from publishVideo means the upload never started, so the dialog is closed at
     * once and the code is shown in a toast.
     */
    private void publish(String coverImage, String videoPath) {
        ProgressDialog progress = new ProgressDialog(mContext);
        progress.show();

        TXUGCPublish publisher;
        publisher = new TXUGCPublish(this.getApplicationContext(), "independence_android");

        publisher.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // The product is taken as long before dividing, so large byte counts do not
                // overflow. For example, 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                int percent = (int) (uploadBytes * 100 / totalBytes);
                progress.setMessage("正在上传视频 " + percent + "%");
            }

            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                String videoUrl = result.videoURL;
                if (!videoUrl.contains("htttps")) {
                    result.videoURL = videoUrl.replace("http", "https");
                }
                String coverImg = result.coverURL;
                if (!coverImg.contains("htttps")) {
                    result.coverURL = coverImg.replace("http", "https");
                }
                // The cover and video URLs go to the video-auth view. getChxOrder later reads them
                // through getVideoMap, and the dialog closes once the upload is complete.
                insurantVideoAuth.setSelectedVideo(coverImg, videoUrl);
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
        // 发布
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = VideoPublishHelper.getSignature();
        param.videoPath = videoPath;
        param.coverPath = coverImage;
        int publishCode = publisher.publishVideo(param);
        if (publishCode != 0) {
            progress.dismiss();
            Toast.makeText(mContext, "发布失败，错误码：" + publishCode, Toast.LENGTH_SHORT).show();
        }
    }

    private void onSelectedOrTakePhoto(int requestCode, Intent data) {
        ArrayList<String> selectedImages = new ArrayList<>();
        // A camera result, if any, is used as a single image. Otherwise every gallery pick is
        // taken, so one album selection can add several images to a section.
        String resultImage = CameraActivity.getResult(data);
        if (!TextUtils.isEmpty(resultImage)) {
            selectedImages.add(resultImage);
        } else if (data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null) {
                for (Photo photo : photos) {
                    selectedImages.add(photo.path);
                }
            }
        }
        if (selectedImages.size() > 0) {
            for (String selectedImage : selectedImages) {
                // Each image is compressed and uploaded on its own, so results arrive one at a
                // time and possibly out of order. Each success appends or sets the URL for the
                // section named by the request code, and failures are dropped without a message.
                compressAndUploadImage(selectedImage, new BaseActivityImpl.OnUploadFinishListener() {
                    @Override
                    public void onSuccess(String result) {
                        switch (requestCode) {
                            case INSURANT_HOUSEHOLD_REGISTER:
                                insurantHouseholdRegister.setSelectedImages(result);
                                break;
                            case ASSIST:
                                assist.setSelectedImages(result);
                                break;
                            case SUPPLEMENT_INFO:
                                supplementInfo.setSelectedImages(result);
                                break;
                            case SERVICE_AGREEMENT:
                                serviceAgreement.setSelectedImages(result);
                                break;
                            case INSURANT_PHOTO:
                                insurantPhoto.setSelectedImages(result);
                                break;
                            // For the insurance card, the URL replaces the stored side and the
                            // image view, and checkInsuranceCard re-runs so its empty tip hides
                            // once both sides exist.
                            case 10036:
                                insuranceCardForgroundImage = result;
                                Glide.with(mContext).load(GlideHelper.getGlideUrl(result))
                                        .error(R.mipmap.img_sbk_forground)
                                        .into(ivInsuranceCardForground);
                                checkInsuranceCard();
                                break;
                            case 10037:
                                insuranceCardBackgroundImage = result;
                                Glide.with(mContext).load(GlideHelper.getGlideUrl(result))
                                        .error(R.mipmap.img_sbk_background)
                                        .into(ivInsuranceCardBackground);
                                checkInsuranceCard();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
    }

    private void signature() {
        // Existing signature URLs are passed on only when both are present, so a half-signed order
        // starts signing from scratch. The role array pairs role 0 with the current role, matching
        // the ids the result handler sorts into agent and first-review signatures.
        PrimaryAssessmentInfo info = mOrderDetail.getReview_info();
        if (!TextUtils.isEmpty(info.getFirst_review_sign_img_url()) &&
                !TextUtils.isEmpty(info.getAgent_sign_img_url())) {
            ObsoleteSignatureActivity.show(getSelfActivity(),
                    info.getAgent_sign_img_url(),
                    info.getFirst_review_sign_img_url(),
                    new int[]{0, App.getRoleId()});
        } else {
            ObsoleteSignatureActivity.show(getSelfActivity(),
                    new int[]{0, App.getRoleId()});
        }
    }

    /**
     * Built on the main thread, so saveDraft runs there and can read the views. The autoSave check
     * inside is needed because the timer keeps posting while the screen is paused.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (autoSave) {
                saveDraft(false);
            }
        }
    };
    boolean autoSave = true;
    private Timer timer;

    @Override
    protected void onPause() {
        // Ticks that arrive while the screen is in the background are ignored, and onResume turns
        // saving back on.
        super.onPause();
        autoSave = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoSave = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks. Clearing the handler makes a tick already in
        // flight see null and skip its send.
        if (timer != null) {
            timer.cancel();
            handler = null;
            timer = null;
            autoSave = true;
        }
    }

    private void saveDraft(boolean showToast) {
        RequestBody requestBody;
        // Orders without a server id are saved as drafts. An existing order is saved with a
        // non-commit update, which leaves out attendance and the second-confirm flag.
        Integer orderId = mOrderDetail.getId();
        if (orderId == 0) {
            requestBody = getDraftRequestBody();
        } else {
            requestBody = getOrderRequestBody(false);
        }
        // A null body means the draft had nothing to save. An explicit save then just closes the
        // screen, while an autosave does nothing.
        if (requestBody == null) {
            if (showToast) {
                finish();
            }
            return;
        }
        // A silent save passes no context to the observer and shows no toast. When the server
        // returns an Integer it becomes draftId, so the next save edits that draft instead of
        // creating another.
        BaseObserverImpl observerImpl = new BaseObserverImpl(showToast ? mContext : null) {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (result instanceof Integer) {
                    draftId = (int) result;
                }
                if (showToast) {
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (showToast) {
                    Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (orderId == 0) {
            if (draftId == 0) {
                requestManager.request(requestManager.mChxJavaRetrofitService.newDraft(requestBody), observerImpl);
            } else {
                requestManager.request(requestManager.mChxJavaRetrofitService.editDraft(requestBody), observerImpl);
            }
        } else {
            requestManager.request(requestManager.mChxJavaRetrofitService.updateChxOrder(requestBody), observerImpl);
        }
    }

    /**
     * Submits the order built with commit=true, creating it when there is no id and updating it
     * otherwise. On success the timer is cancelled so no autosave follows the submit, and the
     * screen closes.
     */
    private void commitOrder() {
        RequestBody requestBody = getOrderRequestBody(true);
        BaseObserverImpl observerImpl = new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "订单提交成功", Toast.LENGTH_SHORT).show();
                if (timer != null) {
                    timer.cancel();
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "订单提交失败", Toast.LENGTH_SHORT).show();
            }
        };
        if (mOrderDetail.getId() == 0) {
            requestManager.request(requestManager.mChxJavaRetrofitService.newChxOrder(requestBody), observerImpl);
        } else {
            requestManager.request(requestManager.mChxJavaRetrofitService.updateChxOrder(requestBody), observerImpl);
        }
    }

    @Nullable
    private RequestBody getOrderRequestBody(boolean commit) {
        ChxOrder chxOrder = getChxOrder();
        // Only a commit carries the attendance record and the second-confirm flag, which is 1 for
        // role id 4 and 0 for any other role.
        if (commit) {
            chxOrder.setAttendance(mOrderDetail.getAttendance());
            chxOrder.setSecond_confirm(App.getRoleId() == 4 ? 1 : 0);
        }
        if (mOrderDetail.getId() != 0) {
            chxOrder.setOrder_id(mOrderDetail.getId());
        }
        chxOrder.setFirst_review_sign_img_url(insurantFirstReviewSignImage);
        chxOrder.setAgent_sign_img_url(insurantAgentSignImage);
        return RequestManager.getJsonRequestBody(chxOrder);
    }

    @Nullable
    private RequestBody getDraftRequestBody() {
        ChxOrder chxOrder = getChxOrder();
        // Returns null when ObjectUtils reports all fields null on the review info, the order, the
        // receiver user and the attendance. This spares autosave an empty draft.
        if (ObjectUtils.checkObjAllFieldsIsNull(chxOrder.getReview_info())
                && ObjectUtils.checkObjAllFieldsIsNull(chxOrder.getOrder())
                && ObjectUtils.checkObjAllFieldsIsNull(mOrderCreater)
                && ObjectUtils.checkObjAllFieldsIsNull(chxOrder.getAttendance())) {
            return null;
        }
        HashMap<String, Object> body = new HashMap<>();
        // An existing draft is addressed by id and also gets the id inside the order JSON. A new
        // draft instead sends draft_type 1 at the top level.
        if (draftId != 0) {
            body.put("id", draftId);
            chxOrder.setDraft_id(draftId);
        } else {
            body.put("draft_type", 1);
        }
        chxOrder.setDraft_type(1);
        body.put("json", chxOrder);
        return RequestManager.getJsonRequestBody(body);
    }

    /**
     * Builds a fresh order from the current views and fields on every call. The receiver user is
     * mOrderCreater itself, updated in place, so those edits persist between calls.
     */
    @NonNull
    private ChxOrder getChxOrder() {
        String agentName = formInfoAgentName.getContent();
        String agentIdNum = formInfoAgentIdNum.getContent();
        String agentPhone = formInfoAgentPhone.getContent();

        String insurantName = formInfoInsurantIdCardName.getContent();
        String insurantIdNum = formInfoInsurantIdCardNum.getContent();

        ArrayList<String> insurantHouseholdRegisterImages = insurantHouseholdRegister.getImages();
        ArrayList<String> insurantPhotos = insurantPhoto.getImages();
        ArrayList<String> assistImages = assist.getImages();
        ArrayList<String> supplementInfoImages = supplementInfo.getImages();
        ArrayList<String> serviceAgreementImages = serviceAgreement.getImages();
        HashMap<String, String> videoAuthImages = insurantVideoAuth.getVideoMap();

        PrimaryAssessmentInfo reviewInfo = new PrimaryAssessmentInfo();
        reviewInfo.setAgent_name(agentName);
        reviewInfo.setAgent_identity(agentIdNum);
        reviewInfo.setAgent_phone(agentPhone);
        reviewInfo.setInsurant_name(insurantName);
        reviewInfo.setInsurant_identity(insurantIdNum);
        reviewInfo.setInsurant_household_book_img_urls(insurantHouseholdRegisterImages);
        reviewInfo.setInsurant_face_urls(insurantPhotos);
        reviewInfo.setAssist_files_img_urls(assistImages);
        reviewInfo.setSupport_files_img_urls(supplementInfoImages);
        reviewInfo.setContract_img_urls(serviceAgreementImages);
        reviewInfo.setInsurant_identity_img_positive(insurantIdCardForgroundImage);
        reviewInfo.setInsurant_identity_img_other(insurantIdCardBackgroundImage);
        reviewInfo.setAgent_identity_img_positive(agentIdCardForgroundImage);
        reviewInfo.setAgent_identity_img_other(agentIdCardBackgroundImage);
        reviewInfo.setInsurant_social_insurance_img_urls_positive(insuranceCardForgroundImage);
        reviewInfo.setInsurant_social_insurance_img_urls_other(insuranceCardBackgroundImage);

        Set<Map.Entry<String, String>> entries = videoAuthImages.entrySet();
        // Only the first video entry with both a cover (key) and a URL (value) is sent. Entries
        // with either part empty are skipped.
        for (Map.Entry<String, String> entry : entries) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                reviewInfo.setFirst_review_team_video_img(entry.getKey());
                reviewInfo.setFirst_review_team_video_url(entry.getValue());
                break;
            }
        }

        // The forms are taken from the tile tags, not the working fields, so a form is sent only
        // after its editor returned it or initData found it complete. The tag's runtime type must
        // match useNewTable for the cast to succeed.
        if (llNursingAssessmentForm.getTag() != null) {
            if (useNewTable) {
                reviewInfo.setDisability_review_table((PrimaryAssessment.DisabilityAssessmentForm) llNursingAssessmentForm.getTag());
            } else {
                reviewInfo.setNeeds_table((PrimaryAssessment.NursingAssessmentForm) llNursingAssessmentForm.getTag());
            }
        }
        if (llPrimaryAssessmentForm.getTag() != null) {
            reviewInfo.setFirst_review_table((PrimaryAssessment.PrimaryAssessmentForm) llPrimaryAssessmentForm.getTag());
        }

        ChxOrder.Order order = new ChxOrder.Order();
        if (mOrderCreater != null) {
            // The receiver name and phone come from the agent fields, while the served name and ID
            // come from the insurant fields. The age is parsed only when non-empty, so a cleared
            // age field keeps the previous value.
            mOrderCreater.setReceiver_name(formInfoAgentName.getContent());
            mOrderCreater.setReceiver_phone(formInfoAgentPhone.getContent());
            mOrderCreater.setReceiver_addr(formInfoAddressDetail.getContent());
            String servedAge = formInfoInsurantAge.getContent();
            if (!TextUtils.isEmpty(servedAge)) {
                mOrderCreater.setServed_age(Integer.parseInt(servedAge));
            }
            mOrderCreater.setServed_name(formInfoInsurantIdCardName.getContent());
            mOrderCreater.setServed_identity(formInfoInsurantIdCardNum.getContent());
        }

        ChxOrder chxOrder = new ChxOrder();
        chxOrder.setReceiver_user(mOrderCreater);
        chxOrder.setReview_info(reviewInfo);
        chxOrder.setOrder(order);
        chxOrder.setDraft_id(draftId);
        return chxOrder;
    }

    private void getDraftDetail(int draftId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", draftId);
        // A network error closes the screen after a toast. A non-zero response code also closes
        // it, but without finishing the refresh animation.
        requestManager.request(requestManager.mChxJavaRetrofitService.getDraftDeatil(RequestManager.getJsonRequestBody(body)), new BaseObserverImpl<ChxOrder>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.finishRefresh();
                Toast.makeText(mContext, "获取草稿失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(ResponseData<ChxOrder> responseData) {
                super.onResponse(responseData);
                if (responseData.getCode() == 0) {
                    // A missing draft or missing parts fall back to empty objects, so initData can
                    // dereference the attendance, receiver user and review info without null
                    // checks.
                    chxOrder = responseData.getData();
                    if (chxOrder == null) {
                        chxOrder = new ChxOrder();
                    }
                    chxOrder.setDraft_id(draftId);
                    ClockInInfo attendance = chxOrder.getAttendance();
                    if (attendance == null) {
                        attendance = new ClockInInfo();
                    }
                    mOrderDetail.setAttendance(attendance);
                    BaseOrderDetail.OrderCreater receiverUser = chxOrder.getReceiver_user();
                    if (receiverUser != null) {
                        mOrderCreater = receiverUser;
                    }
                    mOrderDetail.setReceiver_user(mOrderCreater);
                    PrimaryAssessmentInfo reviewInfo = chxOrder.getReview_info();
                    // A draft with no review info gets deep copies of the primary and nursing
                    // templates. initData supplies the disability template when that table is
                    // absent.
                    if (reviewInfo == null) {
                        reviewInfo = new PrimaryAssessmentInfo();
                        reviewInfo.setFirst_review_table(gson.fromJson(gson.toJson(App.getGlobalParams().getFirst_review_tables().getFirst_review_table()), PrimaryAssessment.PrimaryAssessmentForm.class));
                        reviewInfo.setNeeds_table(gson.fromJson(gson.toJson(App.getGlobalParams().getFirst_review_tables().getNeeds_table()), PrimaryAssessment.NursingAssessmentForm.class));
                    }
                    mOrderDetail.setReview_info(reviewInfo);
                    mOrderDetail.setUse_new_table(chxOrder.getUse_new_table());

                    ChxOrder.Order order = chxOrder.getOrder();
                    if (order != null) {
                        ArrayList<String> list = order.getServe_date_list();
                        // The serve time is the first date in the list joined to serve_time with a
                        // single space. Later dates are not used, and an empty or missing list
                        // leaves the value unset.
                        if (list != null && list.size() > 0) {
                            mOrderDetail.setServe_datetime(list.get(0) + " " + order.getServe_time());
                        }
                    }

                    // initData runs only after mOrderDetail is fully populated, because it reads
                    // the review info, receiver user and use_new_table set just above.
                    initData();
                    mRefreshLayout.finishRefresh();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Shows a full-screen image preview from the bottom of the window. Tapping the image or the
     * back icon closes it. The take-photo button closes it first and then calls back, so the
     * picker does not open underneath the popup. A background drawable plus focusable lets outside
     * taps and the back key dismiss it.
     */
    private void showIdCardPreviewPopWin(String url, PreviewIdCardBack callback) {
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.pop_win_photo_preview, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        Glide.with(mContext).load(url).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callback.takePhoto();
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Callback used by the preview popup to restart the picker for the image being previewed.
     */
    interface PreviewIdCardBack {
        void takePhoto();
    }

    /**
     * Checks the insurant and agent base data and returns true only when everything passes. Every
     * check runs, so all problems show at once, and the parent top of the first failing view is
     * kept as the scroll target. On success it copies the data into all three forms, which is how
     * the form editors and submit get current values.
     */
    private boolean isFinishBaseInfo() {
        boolean isValid = true;
        smooth = true;
        smoothTo = -1;
        ArrayList<FormInfoItem> list = new ArrayList<>();
        list.add(formInfoInsurantIdCardName);
        list.add(formInfoInsurantIdCardNum);
        list.add(formInfoInsurantAge);
        list.add(formInfoAddressDetail);
        list.add(formInfoInsurantLocation);

        list.add(formInfoAgentIdNum);
        list.add(formInfoAgentName);
        list.add(formInfoAgentPhone);
        list.add(formInfoInsuranceType);
        // Nine items are checked only for emptiness here. The exact-length checks below apply on
        // top, so an ID field that is not empty but has 17 characters still fails.
        for (FormInfoItem item : list) {
            if (item.isEmpty()) {
                isValid = false;
                if (smoothTo == -1) {
                    ViewGroup parent = (ViewGroup) item.getParent();
                    smoothTo = parent.getTop();
                }
            }
        }
        if (rgSex.getCheckedRadioButtonId() == -1) {
            isValid = false;
            llInsurantSexEmptyTips.setVisibility(View.VISIBLE);
            if (smoothTo == -1) {
                ViewGroup parent = (ViewGroup) llInsurantSexEmptyTips.getParent();
                smoothTo = parent.getTop();
            }
        }

        // Both ID numbers must be exactly 18 characters and the phone exactly 11. For example, a
        // 10-digit phone sets isValid to false and shows the phone tip.
        if (formInfoInsurantIdCardNum.getContent().length() != 18) {
            isValid = false;
            formInfoInsurantIdCardNum.showEmptyTips("请输入正确的18位身份证号码");
            if (smoothTo == -1) {
                ViewGroup parent = (ViewGroup) formInfoInsurantIdCardNum.getParent();
                smoothTo = parent.getTop();
            }
        }

        if (formInfoAgentIdNum.getContent().length() != 18) {
            isValid = false;
            formInfoAgentIdNum.showEmptyTips("请输入正确的18位身份证号码");
            if (smoothTo == -1) {
                ViewGroup parent = (ViewGroup) formInfoAgentIdNum.getParent();
                smoothTo = parent.getTop();
            }
        }


        if (formInfoAgentPhone.getContent().length() != 11) {
            isValid = false;
            formInfoAgentPhone.showEmptyTips("请填写正确的联系电话");
            if (smoothTo == -1) {
                ViewGroup parent = (ViewGroup) formInfoAgentPhone.getParent();
                smoothTo = parent.getTop();
            }
        }
        if (isValid) {
            setAgentInfo(this.mNursingAssessmentForm.getAgent_info(), this.mDisabilityAssessmentForm.getAgent_info());
            setInsurantInfo(this.mPrimaryAssessmentForm.getBase_info(), this.mNursingAssessmentForm.getInsurant_info(), this.mDisabilityAssessmentForm.getInsurant_info());
        } else {
            // The scroll is posted so it runs after layout has applied the tip visibility changes.
            // smooth is cleared inside the runnable, which limits the round to one scroll.
            if (smooth && smoothTo != -1) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, smoothTo);
                        smooth = false;
                    }
                });
            }
        }
        return isValid;
    }

    private boolean isUploadPhotoAndVideo() {
        // Only the assist and face-photo sections are checked, and only when their view marks them
        // as required. Household, supplement and agreement images are never required here.
        ArrayList<UploadImageHorizontalScrollView> needCheckEmptyUploadViews = new ArrayList<>();
        needCheckEmptyUploadViews.add(assist);
        needCheckEmptyUploadViews.add(insurantPhoto);
        boolean isVaild = true;
        for (UploadImageHorizontalScrollView hs : needCheckEmptyUploadViews) {
            if (hs.isMustInput()) {
                if (hs.getImages(true).size() <= 0) {
                    isVaild = false;
                    if (smoothTo == -1) {
                        smoothTo = hs.getTop();
                    }
                }
            }
        }

        // The three card checks run unconditionally so their empty tips are refreshed even when an
        // earlier check has already failed.
        boolean checkIdCard = checkInsurantIdCard();
        boolean checkAgent = checkAgentIdCard();
        boolean checkSocialInsurance = checkInsuranceCard();

        // Role id 8 must attach a video, matching onCreate, which shows the video section for that
        // role.
        if (App.getRoleId() == 8) {
            if (insurantVideoAuth.getVideoMap(true).size() <= 0) {
                isVaild = false;
                if (smoothTo == -1) {
                    smoothTo = insurantVideoAuth.getTop();
                }
            }
        }

        if (!checkIdCard || !checkAgent || !checkSocialInsurance) {
            isVaild = false;
        }
        if (!isVaild) {
            if (smooth && smoothTo != -1) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, smoothTo);
                        smooth = false;
                    }
                });
            }
        }
        return isVaild;
    }

    /**
     * Both sides must be uploaded for the card to count. The tip is shown or hidden to match, and
     * when missing, the section title's top becomes the scroll target unless an earlier failure
     * already set one.
     */
    private boolean checkInsurantIdCard() {
        boolean hasIdCard = !TextUtils.isEmpty(insurantIdCardForgroundImage) && !TextUtils.isEmpty(insurantIdCardBackgroundImage);
        tvInsurantIdCardEmptyTips.setVisibility(hasIdCard ? View.GONE : View.VISIBLE);
        if (!hasIdCard) {
            if (smoothTo == -1) {
                smoothTo = findViewById(R.id.tv_insurant_id_card_info).getTop();
            }
        }
        return hasIdCard;
    }

    /**
     * Same rule as the insurant ID card, applied to the agent's two images with the agent info
     * title as the scroll target.
     */
    private boolean checkAgentIdCard() {
        boolean hasAgentIdCard = !TextUtils.isEmpty(agentIdCardForgroundImage) && !TextUtils.isEmpty(agentIdCardBackgroundImage);
        tvAgentIdCardEmptyTips.setVisibility(hasAgentIdCard ? View.GONE : View.VISIBLE);
        if (!hasAgentIdCard) {
            if (smoothTo == -1) {
                smoothTo = findViewById(R.id.tv_agent_info).getTop();
            }
        }
        return hasAgentIdCard;
    }

    /**
     * Same rule for the insurance card. It is also called after each side uploads, so the tip
     * disappears as soon as the second side arrives.
     */
    private boolean checkInsuranceCard() {
        boolean hasInsuranceCard = !TextUtils.isEmpty(insuranceCardForgroundImage) && !TextUtils.isEmpty(insuranceCardBackgroundImage);
        tvInsuranceCardEmptyTips.setVisibility(hasInsuranceCard ? View.GONE : View.VISIBLE);
        if (!hasInsuranceCard) {
            if (smoothTo == -1) {
                smoothTo = findViewById(R.id.tv_insurance_card_info).getTop();
            }
        }
        return hasInsuranceCard;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Returning true subscribes this activity to EventBus, which is what delivers onEvent.
     */
    @Override
    public boolean registerEventBus() {
        return true;
    }


}
