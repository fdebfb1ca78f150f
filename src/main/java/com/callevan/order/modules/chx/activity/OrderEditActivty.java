/*
 * Drives one screen that creates, edits or completes a care order: an insurant section, an agent
 * section and, for organ-change orders, an origin-organ and attendant section, each with ID,
 * insurance-card and supporting photos. The static show methods put a ChxOrderItem, an order type
 * or a push message into the intent. onCreate fixes isPerfected first, because every init method
 * branches on it to make fields read-only or editable; getOrderDetail then fills the views and
 * replaces the shared orderDetail. Picked or photographed images come back through
 * onActivityResult, are uploaded and routed by request code into orderDetail and the matching
 * view. commitOrder copies form text into orderDetail and posts it as a draft (manual, or every
 * five seconds from the Timer through the main-thread Handler) or as a final submission once
 * checkNoEmpty passes.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ObjectUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.bean.IdCardInfo;
import com.callevan.order.bean.PushMessage;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.ClockInRecord;
import com.callevan.order.modules.chx.bean.OrderDetail_;
import com.callevan.order.modules.chx.bean.SearchIdCardResult;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.gbp.camera.CameraActivity;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新建订单
 * 订单完善 - 补充完善照片
 * 原机构订单补充完善
 */
public class OrderEditActivty extends BaseActivityImpl {

    /**
     * Request codes handed to the photo pickers and upload strips; each comes back as requestCode
     * in onActivityResult, whose switch decides which orderDetail field and which view receive the
     * uploaded URL. IMPROVE_INFO only updates the strip; improveInfo() reads its images back from
     * the view.
     */
    private static final int ASSIST = 1001, SUPPLEMENT_INFO = 1002, INSURANT_PHOTO = 1003,
            NURSING_ASSESSMENT_FORM = 1004, IMPROVE_INFO = 1005,
            INSURANT_ID_CARD_FORGROUND = 1006, INSURANT_ID_CARD_BACKGROUND = 1007,
            AGENT_ID_CARD_FORGROUND = 1008, AGENT_ID_CARD_BACKGROUND = 1009,
            INSURANT_INSURANCE_CARD_FORGROUND = 1010, INSURANT_INSURANCE_CARD_BACKGROUND = 1011;
    /**
     * Compared with the type taken from the intent or the ChxOrderItem; type 2 adds the
     * origin-organ and attendant sections and hides the assessment form and the insurant photo
     * strip.
     */
    public static final int  ORDER_TYPE_NORMAL = 1, ORDER_TYPE_CHANGE_ORGAN = 2;
    @BindView(R.id.assist)                                    UploadImageHorizontalScrollView assist;
    @BindView(R.id.improve_info)                              UploadImageHorizontalScrollView improveInfo;
    @BindView(R.id.tv_insurant_base_info)                     TextView                        tvInsurantBaseInfo;
    @BindView(R.id.ll_insurant_base_info)                     LinearLayout                    llInsurantBaseInfo;
    @BindView(R.id.form_info_insurant_name)                   FormInfoItem                    formInfoInsurantName;
    @BindView(R.id.form_info_insurant_id_card_num)            FormInfoItem                    formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_insurant_sex)                    FormInfoItem                    formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)                    FormInfoItem                    formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_location)               FormInfoItem                    formInfoInsurantLocation;
    @BindView(R.id.form_info_insurant_address)                FormInfoItem                    formInfoInsurantAddress;
    @BindView(R.id.iv_insurant_id_card_forground)             ScaleImageView                  ivInsurantIdCardForground;
    @BindView(R.id.iv_insurant_id_card_background)            ScaleImageView                  ivInsurantIdCardBackground;
    @BindView(R.id.tv_insurant_id_card_empty_tips)            TextView                        tvInsurantIdCardEmptyTips;
    @BindView(R.id.ll_supplement_info)                        LinearLayout                    llSupplementInfo;
    @BindView(R.id.ll_publicity_info)                         LinearLayout                    llPublicityInfo;
    @BindView(R.id.form_treatment_level)                      FormInfoItem                    formTreatmentLevel;
    @BindView(R.id.ll_publicity_time)                         LinearLayout                    llPublicityTime;
    @BindView(R.id.tv_publicity_time)                         TextView                        tvPublicityTime;
    @BindView(R.id.ll_treatment_term_of_validity)             LinearLayout                    llTreatmentTermOfValidity;
    @BindView(R.id.tv_treatment_term_of_validity)             TextView                        tvTreatmentTermOfValidity;
    @BindView(R.id.tv_insurance_card)                         TextView                        tvInsuranceCard;
    @BindView(R.id.tv_insurant_id_card_info)                  TextView                        tvInsurantIdCardInfo;
    @BindView(R.id.ll_insurant_info)                          LinearLayout                    llInsurantInfo;
    @BindView(R.id.insurant_photo)                            UploadImageHorizontalScrollView insurantPhoto;
    @BindView(R.id.ll_nursing_assessment_form)                LinearLayout                    llNursingAssessmentForm;
    @BindView(R.id.nursing_assessment_form)                   UploadImageHorizontalScrollView nursingAssessmentForm;
    @BindView(R.id.tv_agent_info)                             TextView                        tvAgentInfo;
    @BindView(R.id.ll_agent_info)                             LinearLayout                    llAgentInfo;
    @BindView(R.id.ll_agent_base_info)                        LinearLayout                    llAgentBaseInfo;
    @BindView(R.id.form_info_agent_name)                      FormInfoItem                    formInfoAgentName;
    @BindView(R.id.form_info_relation)                        FormInfoItem                    formInfoRelation;
    @BindView(R.id.form_info_agent_id_num)                    FormInfoItem                    formInfoAgentIdNum;
    @BindView(R.id.form_info_agent_phone)                     FormInfoItem                    formInfoAgentPhone;
    @BindView(R.id.tv_agent_id_card)                          TextView                        tvAgentIdCard;
    @BindView(R.id.iv_agent_id_card_forground)                ScaleImageView                  ivAgentIdCardForground;
    @BindView(R.id.iv_agent_id_card_background)               ScaleImageView                  ivAgentIdCardBackground;
    @BindView(R.id.ll_attendant_info)                         LinearLayout                    llAttendantInfo;
    @BindView(R.id.form_info_attendant_info)                  FormInfoItem                    formInfoAttendantInfo;
    @BindView(R.id.ll_organ_info)                             LinearLayout                    llOrganInfo;
    @BindView(R.id.form_info_organ_name)                      FormInfoItem                    formInfoOrganName;
    @BindView(R.id.form_info_organ_withdraw_bed_time)         FormInfoItem                    formInfoOrganWithdrawBedTime;
    @BindView(R.id.form_info_organ_ability_level)             FormInfoItem                    formInfoOrganAbilityLevel;
    @BindView(R.id.et_remark)                                 EditText                        etRemark;
    @BindView(R.id.tv_count_down)                             TextView                        tvCountDown;
    @BindView(R.id.ll_remark)                                 LinearLayout                    llRemark;
    @BindView(R.id.tv_confirm)                                TextView                        tvConfirm;
    @BindView(R.id.tv_save_draft)                             TextView                        tvSaveDraft;
    @BindView(R.id.iv_insurance_card_forground)               ScaleImageView                  ivInsuranceCardForground;
    @BindView(R.id.iv_insurance_card_background)              ScaleImageView                  ivInsuranceCardBackground;
    @BindView(R.id.tv_agent_id_card_empty_tips)               TextView                        tvAgentIdCardEmptyTips;
    @BindView(R.id.tv_insurance_card_empty_tips)              TextView                        tvInsuranceCardEmptyTips;
    @BindView(R.id.ll_clock_in_record)                        LinearLayout                    llClockInRecord;
    @BindView(R.id.form_info_clock_in_count)                  FormInfoItem                    formInfoClockInCount;
    @BindView(R.id.form_info_clock_in_more)                   FormInfoItem                    formInfoClockInMore;
    @BindView(R.id.divider)                                   View                            divider;
    @BindView(R.id.ll_improve_info)                           LinearLayout                    llImproveInfo;
    @BindView(R.id.scroll_view)                               ScrollView                      scrollView;
    @BindView(R.id.ll_statement_perfect)                      LinearLayout                    llStatementPerfect;
    @BindView(R.id.ll_statement_imperfect)                    LinearLayout                    llStatementImperfect;
    @BindView(R.id.supplement_info)                           UploadImageHorizontalScrollView supplementInfo;
    @BindView(R.id.ll_attendant_info_imperfect)               LinearLayout                    llAttendantInfoImperfect;
    @BindView(R.id.ll_attendant_info_perfect)                 LinearLayout                    llAttendantInfoPerfect;
    /**
     * Created only by autoSave() for the statuses that allow drafts; onDestroy cancels it so no
     * further runs are scheduled after the screen is gone.
     */
    private Timer                            timer;
    /**
     * -1 when no ChxOrderItem was passed, which is how a new order is marked; otherwise the item's
     * status. autoSave and commitOrder both branch on it.
     */
    private int                              orderStatus;
    private int                              orderType;
    /**
     * Starts as an empty object so click handlers and checks have something to read before
     * getOrderDetail's response replaces it; uploads and selections are written here and the whole
     * object is serialized on commit.
     */
    private OrderDetail_                     orderDetail = new OrderDetail_();
    /**
     * Bound to the main looper because the Timer task runs on its own thread while autoSaveDraft
     * reads and writes views; the timer only sends an empty message and all the work happens here.
     */
    private Handler                          handler     = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if (!ObjectUtils.checkObjAllFieldsIsNull(orderDetail)) {//对象内不全是空的
                autoSaveDraft();
            }
        }
    };
    /**
     * JSON of the last draft sent; an auto-save whose JSON equals it is dropped in commitOrder. It
     * starts empty so the first draft is never skipped.
     */
    private String                           lastCommitData = "";
    /**
     * True in completion mode: insurant, agent and organ fields become read-only, photos can only
     * be browsed, the draft button is hidden and confirm goes through improveInfo. Set once in
     * onCreate before any init method runs.
     */
    private boolean                          isPerfected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_order;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public String getTitleStr() {
        // A blank title is shown until onCreate sets one from the order type.
        return " ";
    }

    @Override
    public boolean isChx() {
        return true;
    }

    /**
     * 新增订单
     */
    public static void show(Context mContext, int orderType) {
        // For a brand-new order no ChxOrderItem is passed, so onCreate sets orderStatus to -1 and
        // auto-save starts.
        Intent intent = new Intent(mContext, OrderEditActivty.class);
        intent.putExtra("orderType", orderType);
        mContext.startActivity(intent);
    }

    /**
     * 新增订单 / 订单完善 / 原机构订单完善
     */
    public static void show(Context mContext, ChxOrderItem orderItem) {

        // Statuses 21, 61 and -1 open an editable form; any other value, for example 5, opens
        // completion mode. autoSave accepts the same three values.
        int orderStatus = orderItem.getOrder_status();
        show(mContext, orderItem, orderStatus != 21 && orderStatus != 61 && orderStatus != -1);
    }

    /**
     * Carries the item and the chosen mode; onCreate reads isPerfected from this extra unless the
     * launch came from a push message.
     */
    private static void show(Context mContext, ChxOrderItem orderItem, boolean isPerfected) {
        Intent intent = new Intent(mContext, OrderEditActivty.class);
        intent.putExtra("chxOrderItem", orderItem);
        intent.putExtra("isPerfected", isPerfected);
        mContext.startActivity(intent);
    }

    /**
     * 从推送消息打开
     */
    public static void show(Context mContext, PushMessage pushMessage) {
        // Round-trips the push payload through Gson JSON to turn its generic data into a
        // ChxOrderItem; the payload's order_id becomes the item id and the type is forced to 1,
        // the normal order type.
        Gson         gson         = new Gson();
        ChxOrderItem chxOrderItem = gson.fromJson(gson.toJson(pushMessage.getData()), ChxOrderItem.class);
        chxOrderItem.setId(chxOrderItem.getOrder_id());
        chxOrderItem.setOrder_type(1);
        Intent intent = new Intent(mContext, OrderEditActivty.class);
        // NEW_TASK lets this start from a context that is not an activity; SINGLE_TOP reuses this
        // screen if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("chxOrderItem", chxOrderItem);
        intent.putExtra("fromMessage", true);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent  intent      = getIntent();
        // A push message always opens completion mode and also starts OrderExitActivity for the
        // same order id, which opens over this screen.
        boolean fromMessage = intent.getBooleanExtra("fromMessage", false);
        // Null for the type-only show overload; the branch further down uses that to tell a new
        // order from a loaded one.
        ChxOrderItem chxOrderItem = (ChxOrderItem) intent.getSerializableExtra("chxOrderItem");
        if (fromMessage) {
            isPerfected = true;
            //消息处理
            OrderExitActivity.show(mContext, chxOrderItem.getId());
        } else {
            isPerfected = intent.getBooleanExtra("isPerfected", false);
        }
        // Order matters: isPerfected must be settled here because the supplement strip,
        // initInsurantInfo and initAgentInfo below each choose read-only or editable setup from
        // it.
        if (isPerfected) {
            supplementInfo.initReadOnly(this);
            formInfoAttendantInfo.setMustInput(false);
        } else {
            supplementInfo.init(this, new UploadImageHorizontalScrollView.CallBack(SUPPLEMENT_INFO) {
                @Override
                public void onRemoved(String url) {
                    // Keeps orderDetail's support list in step with the strip so a removed image
                    // is not sent on the next commit.
                    orderDetail.getSupport_imgs().remove(url);
                }
            });
        }
        initInsurantInfo();
        initAgentInfo();
        // Without an item the type comes from the type-only show overload, defaulting to -1, which
        // matches neither order type. With an item the detail is requested asynchronously and its
        // response later replaces orderDetail, so the id set here only matters until then.
        if (chxOrderItem == null) {
            orderType = intent.getIntExtra("orderType", -1);
            orderStatus = -1;
        } else {
            orderType = chxOrderItem.getOrder_type();
            getOrderDetail(chxOrderItem);
            orderStatus = chxOrderItem.getOrder_status();
            orderDetail.setId(chxOrderItem.getId());
        }
        if (isPerfected) {
            // Role 4 additionally gets the improve-info upload strip; improveInfo() sends its new
            // images on confirm.
            if (App.getRoleId() == 4) {
                llImproveInfo.setVisibility(View.VISIBLE);
                // Initialised only for role 4; other roles never see this strip.
                improveInfo.init(this, IMPROVE_INFO);
            }
            tvSaveDraft.setVisibility(View.GONE);
        }

        if (orderType == ORDER_TYPE_NORMAL) {
            setTitleStr("新增订单");

        } else if (orderType == ORDER_TYPE_CHANGE_ORGAN) {
            setTitleStr("转机构订单");
            llOrganInfo.setVisibility(View.VISIBLE);
            llAttendantInfo.setVisibility(View.VISIBLE);
            llNursingAssessmentForm.setVisibility(View.GONE);
            insurantPhoto.setVisibility(View.GONE);
            // Opens the attendant screen read-only in completion mode and editable otherwise; the
            // edited info returns through onActivityResult with AttendantInfoActivity.REQUESTCODE.
            formInfoAttendantInfo.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPerfected) {
                        AttendantInfoActivity.showReadOnly(getSelfActivity(), orderDetail.getNurse_info());
                    } else {
                        AttendantInfoActivity.show(getSelfActivity(), orderDetail.getNurse_info());
                    }
                }
            });
            // Runs only for organ-change orders; for other types the organ fields keep their
            // layout defaults and checkOrganInfo skips them.
            initOrganInfo();
        }
        // Placed after orderStatus is known, since autoSave decides from it whether to start the
        // timer.
        autoSave();//自动保存
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // For normal orders whose attendant data is marked 1 and already has a nurse name, asks
        // before leaving; the dialog's right button calls the superclass method directly so this
        // check is not run again.
        if (orderType == 1 && orderDetail.getNurse_info_is_perfect() == 1 && !TextUtils.isEmpty(orderDetail.getNurse_info().getNurse_name())) {
            DialogHelper.showNormalDialog(mContext, "护理员资料尚未提交，确定要退出吗", new DialogHelper.Callback() {
                @Override
                public void onRightClick(AlertDialog dialog) {
                    super.onRightClick(dialog);
                    OrderEditActivty.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void showOrganAbilityLevelPopupWindow() {
        ArrayList<String> list = new ArrayList<>();
        // Needs the global params to be loaded; callers request them first when
        // App.getGlobalParams() is null. The chosen name goes to the form and the id at the same
        // position goes into the origin organ info.
        ArrayList<ChxTypes.AbilityLevel> abilityLevels = App.getGlobalParams().getChanghuxian_types().getOrigin_able_level();
        for (ChxTypes.AbilityLevel level : abilityLevels) {
            list.add(level.getName());
        }
        PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow("原能力等级", list, new PopupWindowHelper.SingleSelect.CallBackImpl() {
            @Override
            public void onSelect(int position) {
                formInfoOrganAbilityLevel.setContent(list.get(position));
                orderDetail.getOrigin_organ_info().setOrigin_organ_able_id(abilityLevels.get(position).getId());
            }
        });
    }

    private void showRelationPopupWindow() {
        ArrayList<String> list = new ArrayList<>();
        // Only the chosen name is kept, in the form; commitOrder later copies it into
        // agent_relation.
        for (GlobalParams.ServeRelationship.Relationship relationship : App.getGlobalParams().getServe_relationship().getParams()) {
            list.add(relationship.getName());
        }
        PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(list, new PopupWindowHelper.SingleSelect.CallBackImpl() {
            @Override
            public void onSelect(int position) {
                formInfoRelation.setContent(list.get(position));
            }
        });
    }

    private void initInsurantInfo() {
        // Limits ID number input to 18 characters in both modes.
        formInfoInsurantIdCardNum.setEtContentMaxLength(18);
        // In completion mode every insurant field is read-only and not required, and the section
        // headers lose their drawables.
        if (isPerfected) {

            // These strips are read-only, so images can be viewed but not added or removed.
            insurantPhoto.initReadOnly(this);
            assist.initReadOnly(this);
            nursingAssessmentForm.initReadOnly(this);
            formInfoInsurantName.setType(FormInfoItem.READ_ONLY);
            formInfoInsurantIdCardNum.setType(FormInfoItem.READ_ONLY);
            formInfoInsurantSex.setType(FormInfoItem.READ_ONLY);
            formInfoInsurantLocation.setType(FormInfoItem.READ_ONLY);
            formInfoInsurantAddress.setType(FormInfoItem.READ_ONLY);
            formInfoInsurantName.setMustInput(false);
            formInfoInsurantIdCardNum.setMustInput(false);
            formInfoInsurantAge.setMustInput(false);
            formInfoInsurantSex.setMustInput(false);
            formInfoInsurantLocation.setMustInput(false);
            formInfoInsurantAddress.setMustInput(false);
            tvInsurantBaseInfo.setCompoundDrawables(null, null, null, null);
            tvInsuranceCard.setCompoundDrawables(null, null, null, null);
        } else {
            //性别
            formInfoInsurantSex.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is 男, stored as 1, and position 1 is 女, stored as 2: the same
                    // coding getSex returns and the detail loader reads back.
                    ArrayList<String> list = new ArrayList<>();
                    list.add("男");
                    list.add("女");
                    PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(list, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                        @Override
                        public void onSelect(String item, int position) {
                            super.onSelect(item, position);
                            formInfoInsurantSex.setContent(item);
                            orderDetail.getInsurant_info().setInsurant_sex(position + 1);
                        }
                    });
                }
            });
            // Removing an image deletes its URL from insurant_imgs so the next commit no longer
            // sends it; the 3 is passed through to the strip.
            insurantPhoto.init(this, 3, new UploadImageHorizontalScrollView.CallBack(INSURANT_PHOTO) {
                @Override
                public void onRemoved(String url) {
                    orderDetail.getInsurant_info().getInsurant_imgs().remove(url);
                }
            });
            // Removing an assessment image drops it from need_table_imgs, which checkNoEmpty
            // requires to be non-empty for normal orders.
            nursingAssessmentForm.init(this, new UploadImageHorizontalScrollView.CallBack(NURSING_ASSESSMENT_FORM) {
                @Override
                public void onRemoved(String url) {
                    orderDetail.getNeed_table_imgs().remove(url);
                }
            });
            // Removing an assist image drops it from insurant_assist_imgs, which checkInsurantInfo
            // requires for every order type.
            assist.init(this, new UploadImageHorizontalScrollView.CallBack(ASSIST) {
                @Override
                public void onRemoved(String url) {
                    orderDetail.getInsurant_info().getInsurant_assist_imgs().remove(url);
                }
            });

            formInfoInsurantIdCardNum.setEtContentMaxLength(18);
            formInfoInsurantIdCardNum.setTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The duplicate check runs once the 18th character is typed and only while
                    // orderDetail holds no identity, so an order loaded with an identity, or one
                    // whose identity a commit has already copied in, is not checked again.
                    if (s.length() == 18 && TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_identity())) {
                        //查重
                        searchIdCard(s.toString());
                    }
                }
            });
            formInfoInsurantLocation.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectGZAreaSortByFirstLetterPopupWindow(new PopupWindowHelper.SelectGZAreaSortByFirstLetter.OnSelectFinishListener() {
                        @Override
                        public void onFinish(PopupWindowHelper.SelectGZAreaSortByFirstLetter.Target province, PopupWindowHelper.SelectGZAreaSortByFirstLetter.Target city, PopupWindowHelper.SelectGZAreaSortByFirstLetter.Target county, PopupWindowHelper.SelectGZAreaSortByFirstLetter.Target street) {
                            // Each level the picker leaves null is stored as id 0 and adds no
                            // text; for example a province and a city with no county or street
                            // store ids (p, c, 0, 0) and show the two names joined with no
                            // separator.
                            StringBuilder sb            = new StringBuilder();
                            OrderDetail_.InsurantInfo insurantInfo = orderDetail.getInsurant_info();
                            insurantInfo.setInsurant_reside_province_id(province == null ? 0 : province.getId());
                            insurantInfo.setInsurant_reside_city_id(city == null ? 0 : city.getId());
                            insurantInfo.setInsurant_reside_county_id(county == null ? 0 : county.getId());
                            insurantInfo.setInsurant_reside_street_id(street == null ? 0 : street.getId());
                            if (province != null) {
                                sb.append(province.getName());
                            }
                            if (city != null) {
                                sb.append(city.getName());
                            }
                            if (county != null) {
                                sb.append(county.getName());
                            }
                            if (street != null) {
                                sb.append(street.getName());
                            }
                            formInfoInsurantLocation.setContent(sb.toString());
                        }
                    });
                }
            });
        }
        // All four insurant card images follow one rule: in completion mode a click only opens the
        // stored URL in the browser and does nothing when it is empty; in edit mode an empty slot
        // opens the picker and a filled one opens a preview whose retake button opens the same
        // picker. The request code decides where the uploaded URL lands.
        ivInsurantIdCardForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPerfected) {
                    if (!TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_identity_positive())) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(orderDetail.getInsurant_info().getInsurant_identity_positive())
                                .show();
                    }
                } else {
                    if (TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_identity_positive())) {
                        PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, INSURANT_ID_CARD_FORGROUND);
                    } else {
                        PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(orderDetail.getInsurant_info().getInsurant_identity_positive(), new PopupWindowHelper.PhotoPerview.CallBack() {
                            @Override
                            public void takePhoto() {
                                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, INSURANT_ID_CARD_FORGROUND);
                            }
                        });
                    }
                }
            }
        });
        ivInsurantIdCardBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPerfected) {
                    if (!TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_identity_other())) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(orderDetail.getInsurant_info().getInsurant_identity_other())
                                .show();
                    }
                } else {
                    if (TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_identity_other())) {
                        PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, INSURANT_ID_CARD_BACKGROUND);
                    } else {
                        PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(orderDetail.getInsurant_info().getInsurant_identity_other(), new PopupWindowHelper.PhotoPerview.CallBack() {
                            @Override
                            public void takePhoto() {
                                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, INSURANT_ID_CARD_BACKGROUND);
                            }
                        });
                    }
                }
            }
        });
        ivInsuranceCardForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPerfected) {
                    if (!TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_social_positive())) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(orderDetail.getInsurant_info().getInsurant_social_positive())
                                .show();
                    }
                } else {
                    if (TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_social_positive())) {
                        PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 4, INSURANT_INSURANCE_CARD_FORGROUND);
                    } else {
                        PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(orderDetail.getInsurant_info().getInsurant_social_positive(), new PopupWindowHelper.PhotoPerview.CallBack() {
                            @Override
                            public void takePhoto() {
                                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 4, INSURANT_INSURANCE_CARD_FORGROUND);
                            }
                        });
                    }
                }
            }
        });
        ivInsuranceCardBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPerfected) {
                    if (!TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_social_other())) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(orderDetail.getInsurant_info().getInsurant_social_other())
                                .show();
                    }
                } else {
                    if (TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_social_other())) {
                        PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 5, INSURANT_INSURANCE_CARD_BACKGROUND);
                    } else {
                        PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(orderDetail.getInsurant_info().getInsurant_social_other(), new PopupWindowHelper.PhotoPerview.CallBack() {
                            @Override
                            public void takePhoto() {
                                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 5, INSURANT_INSURANCE_CARD_BACKGROUND);
                            }
                        });
                    }
                }
            }
        });
    }

    private void initAgentInfo() {
        if (isPerfected) {
            formInfoAgentName.setType(FormInfoItem.READ_ONLY);
            formInfoAgentIdNum.setType(FormInfoItem.READ_ONLY);
            formInfoAgentPhone.setType(FormInfoItem.READ_ONLY);
            formInfoRelation.setType(FormInfoItem.READ_ONLY);
            formInfoAgentName.setMustInput(false);
            formInfoAgentIdNum.setMustInput(false);
            formInfoAgentPhone.setMustInput(false);
            formInfoRelation.setMustInput(false);
            // Read-only mode also removes the ID card header drawable; the photo clicks below
            // still open stored images for viewing.
            tvAgentIdCard.setCompoundDrawables(null, null, null, null);
        } else {
            // Agent ID is limited to 18 characters and the phone to 11 numeric characters.
            formInfoAgentIdNum.setEtContentMaxLength(18);
            formInfoAgentPhone.setEtContentMaxLength(11);
            formInfoAgentPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

            formInfoRelation.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Global params may not be loaded yet; they are requested first and the popup
                    // opens from the success callback, so a failed request shows no popup.
                    if (App.getGlobalParams() == null) {
                        requestGlobalParams(new BaseObserverImpl<GlobalParams>() {
                            @Override
                            public void onSuccess(GlobalParams globalParams) {
                                super.onSuccess(globalParams);
                                showRelationPopupWindow();
                            }
                        });
                    } else {
                        showRelationPopupWindow();
                    }
                }
            });
        }
        ivAgentIdCardForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPerfected) {
                    if (!TextUtils.isEmpty(orderDetail.getAgent_info().getAgent_identity_positive())) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(orderDetail.getAgent_info().getAgent_identity_positive())
                                .show();
                    }
                } else {
                    if (TextUtils.isEmpty(orderDetail.getAgent_info().getAgent_identity_positive())) {
                        PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, AGENT_ID_CARD_FORGROUND);
                    } else {
                        PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(orderDetail.getAgent_info().getAgent_identity_positive(), new PopupWindowHelper.PhotoPerview.CallBack() {
                            @Override
                            public void takePhoto() {
                                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, AGENT_ID_CARD_FORGROUND);
                            }
                        });
                    }
                }
            }
        });
        ivAgentIdCardBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPerfected) {
                    if (!TextUtils.isEmpty(orderDetail.getAgent_info().getAgent_identity_other())) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(orderDetail.getAgent_info().getAgent_identity_other())
                                .show();
                    }
                } else {
                    if (TextUtils.isEmpty(orderDetail.getAgent_info().getAgent_identity_other())) {
                        PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, AGENT_ID_CARD_BACKGROUND);
                    } else {
                        PopupWindowHelper.getInstance(getSelfActivity()).showPhotoPreviewPopWin(orderDetail.getAgent_info().getAgent_identity_other(), new PopupWindowHelper.PhotoPerview.CallBack() {
                            @Override
                            public void takePhoto() {
                                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 2, AGENT_ID_CARD_BACKGROUND);
                            }
                        });
                    }
                }
            }
        });
    }

    private void initOrganInfo() {
        if (isPerfected) {
            formInfoOrganName.setType(FormInfoItem.READ_ONLY);
            formInfoOrganWithdrawBedTime.setType(FormInfoItem.READ_ONLY);
            formInfoOrganAbilityLevel.setType(FormInfoItem.READ_ONLY);
            formInfoOrganName.setMustInput(false);
            formInfoOrganWithdrawBedTime.setMustInput(false);
            formInfoOrganAbilityLevel.setMustInput(false);

            // In completion mode the remark counter is hidden and the remark box takes no typed
            // input.
            tvCountDown.setVisibility(View.GONE);
            etRemark.setInputType(InputType.TYPE_NULL);
        } else {
            formInfoOrganWithdrawBedTime.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picker range runs from January 1 of the year fixed in the code to December
                    // 31 ten years after the current year, both at the current time of day.
                    // Calendar months are zero-based, so 0 is January and 11 is December.
                    Calendar instance = Calendar.getInstance();
                    instance.set(Calendar.YEAR, 2021);
                    instance.set(Calendar.MONTH, 0);
                    instance.set(Calendar.DATE, 1);
                    long startTimeInMillis = instance.getTimeInMillis();
                    Calendar instance2 = Calendar.getInstance();
                    instance2.add(Calendar.YEAR, 10);
                    instance2.set(Calendar.MONTH, 11);
                    instance2.set(Calendar.DATE, 31);
                    long endTimeInMillis = instance2.getTimeInMillis();
                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YMD, "", startTimeInMillis, endTimeInMillis, true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                        @Override
                        public void onSelected(String time, long millis, int year, int month, int day, int hour, int minute) {
                            // Only the form shows the chosen date; commitOrder copies it into
                            // origin_organ_remove_datetime.
                            formInfoOrganWithdrawBedTime.setContent(time);
                        }
                    });
                }
            });
            formInfoOrganAbilityLevel.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getGlobalParams() == null) {
                        requestGlobalParams(new BaseObserverImpl<GlobalParams>() {
                            @Override
                            public void onSuccess(GlobalParams globalParams) {
                                super.onSuccess(globalParams);
                                showOrganAbilityLevelPopupWindow();
                            }
                        });
                    } else {
                        showOrganAbilityLevelPopupWindow();
                    }
                }
            });
            etRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the typed length over 500, for example "12/500"; no limit is applied
                    // here.
                    tvCountDown.setText(s.length() + "/500");
                }
            });
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(ChxOrderItem chxOrderItem) {
        // Both requests below send the same id and status body and run independently, so either
        // response may arrive first.
        int              orderStatus          = chxOrderItem.getOrder_status();
        HashMap<String, Object> map                  = new HashMap<>();
        map.put("id", chxOrderItem.getId());
        map.put("status", orderStatus);
        //获取打卡明细
        requestManager.request(requestManager.mChxJavaRetrofitService.getClockInRecord(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<ClockInRecord>>() {
            @Override
            public void onSuccess(ArrayList<ClockInRecord> clockInRecords) {
                super.onSuccess(clockInRecords);
                Log.e("clockInRecords", "" + clockInRecords.size());
                // Each record's total is increased by its details' counts and the totals are
                // summed: one record with details counting 2 and 3 and another with 4 get totals 5
                // and 4, and the form shows "9次". The total is added to rather than reset, so it
                // starts from whatever the record already held. An empty list leaves the section
                // hidden.
                if (clockInRecords.size() > 0) {
                    int count = 0;//总次数
                    for (ClockInRecord clockInRecord : clockInRecords) {
                        for (ClockInRecord.Detail detail : clockInRecord.getList()) {
                            clockInRecord.setTotal(clockInRecord.getTotal() + detail.getCount());
                        }
                        count += clockInRecord.getTotal();
                    }
                    llClockInRecord.setVisibility(View.VISIBLE);
                    formInfoClockInCount.setContent(count + "次");
                    formInfoClockInMore.setOnPressListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClockInDetailActivity.show(mContext, clockInRecords);
                        }
                    });
                }
            }
        });

        requestManager.request(requestManager.mChxJavaRetrofitService._getChxOrderDetail(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<OrderDetail_>(mContext) {
            @Override
            public void onSuccess(OrderDetail_ orderDetail) {
                super.onSuccess(orderDetail);

                // Replaces the shared object, so values held in the old object are not carried
                // over; text already typed stays in the views, and commitOrder reads names and
                // numbers back from them.
                OrderEditActivty.this.orderDetail = orderDetail;
                nursingAssessmentForm.setSelectedImages(orderDetail.getNeed_table_imgs());
                OrderDetail_.InsurantInfo insurantInfo = orderDetail.getInsurant_info();
                assist.setSelectedImages(insurantInfo.getInsurant_assist_imgs());
                formInfoInsurantName.setContent(insurantInfo.getInsurant_name());//参保人姓名
                // Any sex value other than 1 is shown as 女.
                formInfoInsurantSex.setContent(insurantInfo.getInsurant_sex() == 1 ? "男" : "女");//性别
                formInfoInsurantAge.setContent(insurantInfo.getInsurant_age() + "");//年龄
                formInfoInsurantIdCardNum.setContent(insurantInfo.getInsurant_identity());//身份证号
                //参保人照片
                insurantPhoto.setSelectedImages(insurantInfo.getInsurant_imgs());
                //参保人归属地
                formInfoInsurantLocation.setContent(insurantInfo.getLocation());
                //参保人现住地址
                formInfoInsurantAddress.setContent(insurantInfo.getInsurant_reside_addr());
                //参保人身份证照片（正面照 背面照）
                if (!TextUtils.isEmpty(insurantInfo.getInsurant_identity_positive())) {
                    GlideHelper.loadUrl(mContext, insurantInfo.getInsurant_identity_positive(), ivInsurantIdCardForground);
                }
                if (!TextUtils.isEmpty(insurantInfo.getInsurant_identity_other())) {
                    GlideHelper.loadUrl(mContext, insurantInfo.getInsurant_identity_other(), ivInsurantIdCardBackground);
                }
                //参保人社保卡照片
                if (!TextUtils.isEmpty(insurantInfo.getInsurant_social_positive())) {
                    GlideHelper.loadUrl(mContext, insurantInfo.getInsurant_social_positive(), ivInsuranceCardForground);
                }
                if (!TextUtils.isEmpty(insurantInfo.getInsurant_social_other())) {
                    GlideHelper.loadUrl(mContext, insurantInfo.getInsurant_social_other(), ivInsuranceCardBackground);
                }
                //公示信息
                OrderDetail_.PublicityInfo publicityInfo = orderDetail.getPublicity_info();
                // Timestamps arrive as "yyyy-MM-dd HH:mm:ss" and are shown as "yyyy/MM/dd"
                // start-end pairs.
                SimpleDateFormat          format       = new SimpleDateFormat("yyyy/MM/dd");
                SimpleDateFormat          inFormat     = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The section appears when the five fields joined together are non-empty; inside
                // it, each row hides on its own when its start value or level text is empty.
                if (!TextUtils.isEmpty(publicityInfo.getPublicity_edt() + publicityInfo.getPublicity_sdt() + publicityInfo.getTreatment_edt() + publicityInfo.getTreatment_sdt() + publicityInfo.getTreatment_level_str())) {
                    llPublicityInfo.setVisibility(View.VISIBLE);
                    try {
                        if (TextUtils.isEmpty(publicityInfo.getTreatment_level_str())) {
                            formTreatmentLevel.setVisibility(View.GONE);
                        } else {
                            formTreatmentLevel.setContent(publicityInfo.getTreatment_level_str());
                        }
                        if (TextUtils.isEmpty(publicityInfo.getPublicity_sdt())) {
                            llPublicityTime.setVisibility(View.GONE);
                        } else {
                            tvPublicityTime.setText(format.format(inFormat.parse(publicityInfo.getPublicity_sdt())) + "-" + format.format(inFormat.parse(publicityInfo.getPublicity_edt())));
                        }
                        if (TextUtils.isEmpty(publicityInfo.getTreatment_sdt())) {
                            llTreatmentTermOfValidity.setVisibility(View.GONE);
                        } else {
                            tvTreatmentTermOfValidity.setText(format.format(inFormat.parse(publicityInfo.getTreatment_sdt())) + "-" + format.format(inFormat.parse(publicityInfo.getTreatment_edt())));
                        }
                    } catch (ParseException e) {
                        // A parse failure skips the remaining publicity rows, but the rest of
                        // onSuccess continues after the catch.
                        e.printStackTrace();
                    }
                }
                //订单类型
                if (orderType == ORDER_TYPE_CHANGE_ORGAN) {
                    // Origin organ fields are filled only for organ-change orders, matching the
                    // section onCreate made visible.
                    OrderDetail_.OrganInfo organInfo = orderDetail.getOrigin_organ_info();
                    formInfoOrganName.setContent(organInfo.getOrigin_organ_name());
                    formInfoOrganWithdrawBedTime.setContent(organInfo.getOrigin_organ_remove_datetime());
                    formInfoOrganAbilityLevel.setContent(organInfo.getOrigin_organ_able_name());
                    etRemark.setText(organInfo.getChange_organ_remark());
                    // The empty remark row is hidden only in completion mode; in edit mode it
                    // stays so it can be filled.
                    if (isPerfected && TextUtils.isEmpty(organInfo.getChange_organ_remark())) {
                        llRemark.setVisibility(View.GONE);
                    }
                    // The attendant entry counts as filled once its bank card front image URL
                    // exists; checkNoEmpty applies the same test to organ-change orders.
                    if (TextUtils.isEmpty(orderDetail.getNurse_info().getNurse_bank_card_positive())) {
                        formInfoAttendantInfo.setContent("未完善");
                        formInfoAttendantInfo.setContentColor(getResources().getColor(R.color.red));
                    } else {
                        formInfoAttendantInfo.setContent("已完善");
                        formInfoAttendantInfo.setContentColor(getResources().getColor(R.color.blue));
                    }
                }
                //参保人代办信息
                OrderDetail_.AgentInfo agentInfo = orderDetail.getAgent_info();
                if (!TextUtils.isEmpty(agentInfo.getAgent_identity_positive())) {
                    GlideHelper.loadUrl(mContext, agentInfo.getAgent_identity_positive(), ivAgentIdCardForground);
                }
                if (!TextUtils.isEmpty(agentInfo.getAgent_identity_other())) {
                    GlideHelper.loadUrl(mContext, agentInfo.getAgent_identity_other(), ivAgentIdCardBackground);
                }
                formInfoAgentName.setContent(agentInfo.getAgent_name());
                formInfoAgentIdNum.setContent(agentInfo.getAgent_identity());
                formInfoAgentPhone.setContent(agentInfo.getAgent_phone());
                formInfoRelation.setContent(agentInfo.getAgent_relation());
                // In completion mode nurse_info_is_perfect 1 shows an editable attendant entry and
                // 2 a read-only one; serve_status 1 or 2 picks which statement row appears, and
                // both rows open the exit screen for this order. The supplement section hides when
                // there are no support images.
                if (isPerfected) {
                    if (orderDetail.getNurse_info_is_perfect() == 1) {
                        llAttendantInfoImperfect.setVisibility(View.VISIBLE);
                        llAttendantInfoImperfect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AttendantInfoActivity.show(getSelfActivity(), orderDetail.getNurse_info());
                            }
                        });
                    } else if (orderDetail.getNurse_info_is_perfect() == 2) {
                        llAttendantInfoPerfect.setVisibility(View.VISIBLE);
                        llAttendantInfoPerfect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AttendantInfoActivity.showReadOnly(getSelfActivity(), orderDetail.getNurse_info());
                            }
                        });
                    }
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderExitActivity.show(mContext, orderDetail.getId());
                        }
                    };
                    llStatementImperfect.setOnClickListener(onClickListener);
                    llStatementPerfect.setOnClickListener(onClickListener);
                    if (orderDetail.getServe_status() == 1) {
                        llStatementImperfect.setVisibility(View.VISIBLE);
                    } else if (orderDetail.getServe_status() == 2) {
                        llStatementPerfect.setVisibility(View.VISIBLE);
                    }
                    if (orderDetail.getSupport_imgs().size() == 0) {
                        llSupplementInfo.setVisibility(View.GONE);
                    } else {
                        llSupplementInfo.setVisibility(View.VISIBLE);
                        supplementInfo.setSelectedImages(orderDetail.getSupport_imgs());
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored. The attendant screen's result replaces
        // nurse_info and, for organ-change orders, marks the entry as filled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == AttendantInfoActivity.REQUESTCODE) {
                // Replaces the whole attendant object with the returned one; the cast expects an
                // AttendantInfo under "attendantInfo".
                orderDetail.setNurse_info((OrderDetail_.AttendantInfo) data.getSerializableExtra("attendantInfo"));
                if (orderType == ORDER_TYPE_CHANGE_ORGAN) {
                    formInfoAttendantInfo.setContent("已完善");
                    formInfoAttendantInfo.setContentColor(getResources().getColor(R.color.blue));
                }
            } else {
                ArrayList<String> imagesPath = new ArrayList<>();
                // A single camera shot comes back through CameraActivity.getResult; when that is
                // empty, the album picker's photo list under "keyOfEasyPhotosResult" is used
                // instead. Nothing is uploaded when both are empty.
                String            imgDirPath = CameraActivity.getResult(data);//获取单拍的照片
                if (TextUtils.isEmpty(imgDirPath)) {
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (photos != null) {
                        for (Photo photo : photos) {
                            imagesPath.add(photo.path);
                        }
                    }
                } else {
                    imagesPath.add(imgDirPath);
                }
                if (imagesPath.size() > 0) {
                    // Each uploaded URL goes to the orderDetail field and view picked by the
                    // request code the picker was opened with; the callback captures requestCode.
                    compressAndUploadImage(imagesPath, new BaseActivityImpl.OnUploadFinishListener() {
                        @Override
                        public void onSuccess(String imgUrl) {
                            switch (requestCode) {
                                case ASSIST:
                                    orderDetail.getInsurant_info().setAssistPhoto(imgUrl);
                                    // The image request codes both record the URL in orderDetail
                                    // and add it to the strip whose removal callback edits the
                                    // same list, keeping the two in step.
                                    assist.setSelectedImages(imgUrl);
                                    break;
                                case SUPPLEMENT_INFO:
                                    orderDetail.setSupplementInfo(imgUrl);
                                    supplementInfo.setSelectedImages(imgUrl);
                                    break;
                                case INSURANT_PHOTO:
                                    orderDetail.getInsurant_info().setInsurantPhoto(imgUrl);
                                    insurantPhoto.setSelectedImages(imgUrl);
                                    break;
                                case NURSING_ASSESSMENT_FORM:
                                    orderDetail.setNursingAssessmentForm(imgUrl);
                                    nursingAssessmentForm.setSelectedImages(imgUrl);
                                    break;
                                case IMPROVE_INFO:
                                    improveInfo.setSelectedImages(imgUrl);
                                    break;
                                case INSURANT_ID_CARD_FORGROUND:

                                    // After the front URL is stored, recognition below fills name,
                                    // ID number, age and sex from the image; blank results leave
                                    // the fields as they are. Age and sex come from getAge and
                                    // getSex, and only the sex code is written into orderDetail
                                    // here.
                                    orderDetail.getInsurant_info().setInsurant_identity_positive(imgUrl);
                                    GlideHelper.loadUrl(mContext, imgUrl, ivInsurantIdCardForground);
                                    // The empty-ID tip hides only once both sides have a URL;
                                    // checkInsurantBaseInfo shows it again while either is
                                    // missing.
                                    if (!TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_identity_other())) {
                                        tvInsurantIdCardEmptyTips.setVisibility(View.GONE);
                                    }
                                    //识别
                                    spotIdCard(imgUrl, new BaseObserverImpl<IdCardInfo>() {
                                        @Override
                                        public void onSuccess(IdCardInfo info) {
                                            super.onSuccess(info);
                                            if (!TextUtils.isEmpty(info.getName())) {
                                                formInfoInsurantName.setContent(info.getName());
                                            }
                                            String identity = info.getIdentity();
                                            if (!TextUtils.isEmpty(identity)) {
                                                formInfoInsurantIdCardNum.setContent(identity);
                                                formInfoInsurantAge.setContent(getAge(identity) + "");
                                                int sex = getSex(identity);
                                                formInfoInsurantSex.setContent(sex == 1 ? "男" : "女");
                                                orderDetail.getInsurant_info().setInsurant_sex(sex);
                                            }
                                        }
                                    });
                                    break;
                                case INSURANT_ID_CARD_BACKGROUND:
                                    orderDetail.getInsurant_info().setInsurant_identity_other(imgUrl);
                                    GlideHelper.loadUrl(mContext, imgUrl, ivInsurantIdCardBackground);
                                    if (!TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_identity_positive())) {
                                        tvInsurantIdCardEmptyTips.setVisibility(View.GONE);
                                    }

                                    break;
                                case AGENT_ID_CARD_FORGROUND:
                                    // For the agent, recognition fills only the name and ID number
                                    // fields.
                                    orderDetail.getAgent_info().setAgent_identity_positive(imgUrl);
                                    GlideHelper.loadUrl(mContext, imgUrl, ivAgentIdCardForground);
                                    if (!TextUtils.isEmpty(orderDetail.getAgent_info().getAgent_identity_other())) {
                                        tvAgentIdCardEmptyTips.setVisibility(View.GONE);
                                    }
                                    //识别
                                    spotIdCard(imgUrl, new BaseObserverImpl<IdCardInfo>() {
                                        @Override
                                        public void onSuccess(IdCardInfo info) {
                                            super.onSuccess(info);
                                            if (!TextUtils.isEmpty(info.getName())) {
                                                formInfoAgentName.setContent(info.getName());
                                            }
                                            if (!TextUtils.isEmpty(info.getIdentity())) {
                                                formInfoAgentIdNum.setContent(info.getIdentity());
                                            }
                                        }
                                    });
                                    break;
                                case AGENT_ID_CARD_BACKGROUND:
                                    orderDetail.getAgent_info().setAgent_identity_other(imgUrl);
                                    GlideHelper.loadUrl(mContext, imgUrl, ivAgentIdCardBackground);
                                    if (!TextUtils.isEmpty(orderDetail.getAgent_info().getAgent_identity_positive())) {
                                        tvAgentIdCardEmptyTips.setVisibility(View.GONE);
                                    }

                                    break;
                                case INSURANT_INSURANCE_CARD_FORGROUND:
                                    orderDetail.getInsurant_info().setInsurant_social_positive(imgUrl);
                                    GlideHelper.loadUrl(mContext, imgUrl, ivInsuranceCardForground);
                                    if (!TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_social_other())) {
                                        tvInsuranceCardEmptyTips.setVisibility(View.GONE);
                                    }
                                    break;
                                case INSURANT_INSURANCE_CARD_BACKGROUND:
                                    orderDetail.getInsurant_info().setInsurant_social_other(imgUrl);
                                    GlideHelper.loadUrl(mContext, imgUrl, ivInsuranceCardBackground);
                                    if (!TextUtils.isEmpty(orderDetail.getInsurant_info().getInsurant_social_positive())) {
                                        tvInsuranceCardEmptyTips.setVisibility(View.GONE);
                                    }
                                    break;

                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 参保人身份证识别
     */
    private void spotIdCard(String imgUrl, BaseObserverImpl<IdCardInfo> baseObserverImpl) {
        // Sends the uploaded image URL rather than the file, so it can only run after the upload
        // has produced imgUrl.
        HashMap<String, Object> map = new HashMap<>();
        map.put("img_url", imgUrl);
        requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(map)), baseObserverImpl);
    }

    /**
     * 根据身份证号码获取性别
     */
    public int getSex(String identity) {
        // Returns 1 (男) for empty input and for lengths other than 15 or 18. The sex digit is the
        // last character of a 15-digit number and the 17th of an 18-digit one; odd gives 1 and
        // even gives 2, so a 3 there gives 1 and a 4 gives 2. A non-digit in that place makes
        // parseInt throw.
        if (TextUtils.isEmpty(identity)) {
            return 1;
        }
        if (identity.length() == 15) {
            return Integer.parseInt(identity.substring(14, 15)) % 2 == 0 ? 2 : 1;
        } else if (identity.length() == 18) {
            return Integer.parseInt(identity.substring(16).substring(0, 1)) % 2 == 0 ? 2 : 1;
        }
        return 1;
    }

    /**
     * 根据身份证的号码算出当前身份证持有者的年龄
     */
    public int getAge(String identity) {
        // Age is the current year minus the birth year, minus one more when the birth month-day,
        // read as a four-digit number, is later than today's. With birth month-day 0315 and today
        // 0310, 315 is compared with 310, so one year is taken off. Empty input or any other
        // length returns 0.
        String       age     = "0";
        Date         date    = new Date();// 得到当前的系统时间
        SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd");
        String       yearOfNow;// 当前年份
        String       monthDayOfNow;// 当前月份
        String       year;// 年份
        String       monthDay;// 月份
        String       month;// 月
        if (!TextUtils.isEmpty(identity)) {
            if (identity.length() == 15) {
                // A 15-digit number holds a two-digit year at positions 6-8, and "19" is prefixed
                // to it. The month and day are at 8-12.
                year = "19" + identity.substring(6, 8);//年份
                month = identity.substring(8, 12);//月日
                // The current date is formatted as yyyy-MM-dd, so characters 0-4 give the year and
                // characters 5-7 plus 8-10 give MMdd for the comparison.
                yearOfNow = format.format(date).substring(0, 4);
                monthDayOfNow = format.format(date).substring(5, 7) + format.format(date).substring(8, 10);
                if (Integer.parseInt(month) <= Integer.parseInt(monthDayOfNow)) {// 当前月份大于用户出身的月份表示已过生日
                    age = (Integer.parseInt(yearOfNow) - Integer.parseInt(year)) + "";
                } else {// 当前用户还没过生日
                    age = (Integer.parseInt(yearOfNow) - Integer.parseInt(year) - 1) + "";
                }
            } else if (identity.length() == 18) {
                // An 18-digit number holds a four-digit year at positions 6-10 and the month and
                // day at 10-14.
                year = identity.substring(6).substring(0, 4);// 得到年份
                monthDay = identity.substring(10).substring(0, 4);// 得到月日
                yearOfNow = format.format(date).substring(0, 4);
                monthDayOfNow = format.format(date).substring(5, 7) + format.format(date).substring(8, 10);
                if (Integer.parseInt(monthDay) <= Integer.parseInt(monthDayOfNow)) {// 当前月份大于用户出身的月份表示已过生日
                    age = (Integer.parseInt(yearOfNow) - Integer.parseInt(year)) + "";
                } else {
                    age = (Integer.parseInt(yearOfNow) - Integer.parseInt(year) - 1) + "";// 当前用户还没过生日
                }
            }
        }
        // The difference is built as text and parsed back, so the result is the whole-year
        // difference, reduced by one before the birthday.
        return Integer.parseInt(age);
    }

    /**
     * 参保人身份证查重
     */
    private void searchIdCard(String identity) {
        if (TextUtils.isEmpty(identity)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("insurant_identity", identity);
        requestManager.request(requestManager.mChxJavaRetrofitService.searchIdCard(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<SearchIdCardResult>() {
            @Override
            public void onSuccess(SearchIdCardResult result) {
                super.onSuccess(result);
                // Only raises a tip dialog when the server reports the identity as existing; the
                // form stays editable either way.
                if (result.isExist()) {
                    DialogHelper.showTipsDialog(mContext, "此参保人已被其他人录入百年系统，请联系百年工作人员进行确认");
                }
            }
        });
    }

    @OnClick({R.id.tv_confirm, R.id.tv_save_draft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Confirm submits only when every required section passes; a draft save skips all
                // checks.
                if (checkNoEmpty()) {
                    commitOrder();
                }
                break;
            case R.id.tv_save_draft:
                saveDraft();
                break;
        }
    }

    private void autoSave() {
        // Only new orders (-1) and statuses 21 and 61 get the timer, the same three values
        // show(ChxOrderItem) uses to choose edit mode.
        if (orderStatus == -1 ||//新增
                orderStatus == 21 ||
                orderStatus == 61) {
            // A new Timer per call; onCreate calls autoSave once.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Only posts a message; the main-thread Handler does the save.
                    handler.sendEmptyMessage(0);
                }
            }, 5000, 5000);//5秒后开启定时器，每隔5秒执行一次
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future runs; a message already posted can still reach the handler.
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * 提交完善资料的图片
     */
    private void improveInfo(final boolean finisiAfterSucceed) {
        // Sends only images not already in support_imgs: with three strip images of which one is
        // already listed, two are sent. With finisiAfterSucceed the full strip becomes the new
        // support list and the screen closes after success, and with nothing new to send it closes
        // at once; with false the caller carries on and the screen stays open.
        final ArrayList<String> images           = improveInfo.getImages();
        ArrayList<String>       listSubmitImages = new ArrayList<>();
        //取提交的差集
        for (String image : images) {
            // contains compares URL strings, so an image already in the support list is not sent
            // again.
            if (!orderDetail.getSupport_imgs().contains(image)) {
                listSubmitImages.add(image);
            }
        }
        if (listSubmitImages.size() > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("order_id", orderDetail.getId());
            map.put("extend_support_files_img_urls", listSubmitImages);
            requestManager.request(requestManager.mChxJavaRetrofitService.improveInfo(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>(mContext) {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Toast.makeText(mContext, "完善初评资料提交成功", Toast.LENGTH_SHORT).show();
                    if (finisiAfterSucceed) {
                        // The local list is updated only on this path, so images sent with
                        // finisiAfterSucceed false stay outside support_imgs and count as new next
                        // time.
                        orderDetail.setSupport_imgs(images);
                        finish();
                    }
                }
            });
        } else {
            if (finisiAfterSucceed) {
                finish();
            }
        }
    }

    /**
     * 自动保存草稿
     */
    private void autoSaveDraft() {
        // Draft saved without a context, toast or finish, and skipped when nothing changed since
        // the last draft.
        commitOrder(true, true);
    }

    /**
     * 手动保存草稿
     */
    private void saveDraft() {
        commitOrder(true, false);
    }

    /**
     * 确认
     */
    private void commitOrder() {
        commitOrder(false, false);
    }

    /**
     * @param isDraft  是否是草稿 true 草稿  false 正式
     * @param autoSave 是否是自动保存  草稿才有自动保存
     */
    private void commitOrder(boolean isDraft, boolean autoSave) {
        Log.e("commitOrder","isDraft = "+isDraft+"  autoSave = "+autoSave);
        // add_type marks the kind of commit: 1 for any draft, 2 for a final submit of a new order
        // (status -1), 3 for statuses 21 and 61, and 4 for other statuses when
        // nurse_info_is_perfect is 1, which also runs improveInfo(false). With any other nurse
        // value only the improve-info images are sent.
        orderDetail.setAdd_type(-1);
        if (isDraft) {//草稿
            orderDetail.setAdd_type(1);
        } else {
            // Reached only for a final submit; the status the screen was opened with decides the
            // kind.
            if (orderStatus == -1) {
                orderDetail.setAdd_type(2);
            } else if (orderStatus == 21 || orderStatus == 61) {
                orderDetail.setAdd_type(3);
            } else {
                if (orderDetail.getNurse_info_is_perfect() == 1) {
                    orderDetail.setAdd_type(4);
                    improveInfo(false);
                } else {
                    // Returns before the form is copied or posted, so in this case the order
                    // itself is not resubmitted.
                    improveInfo(true);
                    return;
                }
            }
        }

        if (orderDetail.getAdd_type() == -1) {
            finish();
        } else {
            // Form text is copied into orderDetail here rather than while typing, so each commit
            // reflects what the views currently show.
            orderDetail.setOrder_type(orderType);
            OrderDetail_.InsurantInfo insurantInfo = orderDetail.getInsurant_info();
            insurantInfo.setInsurant_name(formInfoInsurantName.getContent());
            insurantInfo.setInsurant_identity(formInfoInsurantIdCardNum.getContent());
            insurantInfo.setInsurant_reside_addr(formInfoInsurantAddress.getContent());
            OrderDetail_.AgentInfo agentInfo = orderDetail.getAgent_info();
            agentInfo.setAgent_name(formInfoAgentName.getContent());
            agentInfo.setAgent_relation(formInfoRelation.getContent());
            agentInfo.setAgent_identity(formInfoAgentIdNum.getContent());
            agentInfo.setAgent_phone(formInfoAgentPhone.getContent());
            if (orderType == ORDER_TYPE_CHANGE_ORGAN) {
                OrderDetail_.OrganInfo organInfo = orderDetail.getOrigin_organ_info();
                // A blank remark is sent as empty text rather than null.
                organInfo.setChange_organ_remark(TextUtils.isEmpty(etRemark.getText()) ? "" : etRemark.getText().toString());
                organInfo.setOrigin_organ_name(formInfoOrganName.getContent());
                organInfo.setOrigin_organ_remove_datetime(formInfoOrganWithdrawBedTime.getContent());
            }
            // An empty strip leaves the existing support list as it is rather than clearing it.
            if (supplementInfo.getImages().size() > 0) {
                orderDetail.setSupport_imgs(supplementInfo.getImages());
            }
            // Serialized before the request so it can be compared; only drafts update
            // lastCommitData, so a manual draft always sends and also resets the baseline that
            // auto-saves compare against.
            String json = new Gson().toJson(orderDetail);
            if (isDraft) {
                if (autoSave && json.equals(lastCommitData)) {//自动保存且与上次保存内容相等，则跳过本次
                    return;
                }
                lastCommitData = json;
            }

            // Auto-save passes a null context to the observer; user-started commits pass the
            // activity.
            requestManager.request(requestManager.mChxJavaRetrofitService.commitOrder(RequestManager.getJsonRequestBody(orderDetail)), new BaseObserverImpl<Map<String, Object>>(autoSave ? null : mContext) {
                @Override
                public void onSuccess(Map<String, Object> map) {
                    super.onSuccess(map);
                    if (isDraft) {
                        // The returned id is stored so later saves send it in orderDetail; numbers
                        // in an untyped map come back from JSON as Double, hence the cast, and
                        // intValue() drops any fraction.
                        if (map.containsKey("id")) {
                            orderDetail.setId(((Double) Objects.requireNonNull(map.get("id"))).intValue());
                        }
                    }
                    // Auto-saves stay on screen silently; manual drafts and submits show a toast
                    // and close the screen.
                    if (!autoSave) {
                        Toast.makeText(mContext, isDraft ? "保存成功" : "订单提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onOtherCode(int code) {
                    super.onOtherCode(code);
                    // Code 4001 gets the same tip dialog as the ID duplicate check; other codes
                    // are left to the base observer.
                    if (code == 4001) {
                        DialogHelper.showTipsDialog(mContext, "此参保人已被其他人录入百年系统，请联系百年工作人员进行确认");
                    }
                }
            });
        }
    }

    private boolean checkNoEmpty() {
        // All four checks run before branching so each one can show its own empty-photo tip; the
        // first failing section in page order is then scrolled to.
        boolean insurantBaseInfoEmpty = checkInsurantBaseInfo();
        boolean insurantInfoEmpty     = checkInsurantInfo();
        boolean agentIdCardEmpty      = checkAgentInfo();
        boolean organInfoEmpty        = checkOrganInfo();
        Log.e("checkNoEmpty", "checkInsurantBaseInfo = " + insurantBaseInfoEmpty + "\ncheckInsurantInfo = " + insurantInfoEmpty + "\ncheckAgentInfo = " + agentIdCardEmpty + "\ncheckOrganInfo = " + organInfoEmpty);
        if (insurantBaseInfoEmpty) {
            // getTop is the section's offset within its parent, used as the scroll target.
            scrollView.smoothScrollTo(0, llInsurantBaseInfo.getTop());
            return false;
        } else if (insurantInfoEmpty) {
            scrollView.smoothScrollTo(0, llInsurantInfo.getTop());
            return false;
        } else if (agentIdCardEmpty) {
            scrollView.smoothScrollTo(0, llAgentInfo.getTop());
            return false;
        } else if (organInfoEmpty) {
            scrollView.smoothScrollTo(0, llOrganInfo.getTop());
            return false;
        } else {
            // Type rules after the shared sections: normal orders need at least one assessment
            // form image and a nurse_info_is_perfect other than 1, and the 1 case only scrolls to
            // the top with no message; organ-change orders need attendant info with a bank card
            // front image.
            if (orderType == ORDER_TYPE_NORMAL) {
                if (orderDetail.getNeed_table_imgs().size() == 0) {
                    scrollView.smoothScrollTo(0, llNursingAssessmentForm.getTop());
                    return false;
                }
                if (orderDetail.getNurse_info_is_perfect() == 1) {
                    //护理员资料
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    return false;
                }
            } else if (orderType == ORDER_TYPE_CHANGE_ORGAN) {
                // A null nurse_info also fails here, with a toast asking for the attendant data.
                if (orderDetail.getNurse_info() == null || TextUtils.isEmpty(orderDetail.getNurse_info().getNurse_bank_card_positive())) {
                    scrollView.smoothScrollTo(0, llAttendantInfo.getTop());
                    Toast.makeText(mContext, "请完善护理员资料", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    private boolean checkInsurantBaseInfo() {
        OrderDetail_.InsurantInfo insurantInfo        = orderDetail.getInsurant_info();
        ArrayList<Boolean>        insurantInfoTypes = new ArrayList<>();
        // A missing front or back photo counts as empty and shows the tip; the tip is not hidden
        // here when both exist.
        if (TextUtils.isEmpty(insurantInfo.getInsurant_identity_positive()) || TextUtils.isEmpty(insurantInfo.getInsurant_identity_other())) {
            insurantInfoTypes.add(true);
            tvInsurantIdCardEmptyTips.setVisibility(View.VISIBLE);
        }
        insurantInfoTypes.add(formInfoInsurantName.isEmpty());
        insurantInfoTypes.add(formInfoInsurantIdCardNum.isEmpty());
        insurantInfoTypes.add(formInfoInsurantSex.isEmpty());
        insurantInfoTypes.add(formInfoInsurantLocation.isEmpty());
        insurantInfoTypes.add(formInfoInsurantAddress.isEmpty());
        // Returns true as soon as any collected flag is true; sex and location are judged by their
        // form text, not by the stored ids.
        for (Boolean empty : insurantInfoTypes) {
            if (empty) {
                return true;
            }
        }
        return false;
    }

    private boolean checkInsurantInfo() {
        OrderDetail_.InsurantInfo insurantInfo = orderDetail.getInsurant_info();
        ArrayList<Boolean>        list         = new ArrayList<>();
        if (TextUtils.isEmpty(insurantInfo.getInsurant_social_positive()) || TextUtils.isEmpty(insurantInfo.getInsurant_social_other())) {
            list.add(true);
            tvInsuranceCardEmptyTips.setVisibility(View.VISIBLE);
        }
        // Assist images are required for every order type, and insurant photos only for normal
        // orders, whose layout shows that strip.
        list.add(insurantInfo.getInsurant_assist_imgs().size() == 0);
        if (orderType == ORDER_TYPE_NORMAL) {
            list.add(insurantInfo.getInsurant_imgs().size() == 0);
        }
        for (Boolean b : list) {
            if (b) {
                return true;
            }
        }
        return false;
    }

    private boolean checkAgentInfo() {
        OrderDetail_.AgentInfo    agentInfo = orderDetail.getAgent_info();
        ArrayList<Boolean> list      = new ArrayList<>();
        if (TextUtils.isEmpty(agentInfo.getAgent_identity_positive()) || TextUtils.isEmpty(agentInfo.getAgent_identity_other())) {
            list.add(true);
            tvAgentIdCardEmptyTips.setVisibility(View.VISIBLE);
        }
        // Agent fields are required for every order type, so the agent section must be complete
        // before any final submit.
        list.add(formInfoAgentName.isEmpty());
        list.add(formInfoAgentIdNum.isEmpty());
        list.add(formInfoAgentPhone.isEmpty());
        list.add(formInfoRelation.isEmpty());
        for (Boolean b : list) {
            if (b) {
                return true;
            }
        }
        return false;
    }

    private boolean checkOrganInfo() {
        // Only organ-change orders have these fields; other types always pass.
        if (orderType == ORDER_TYPE_CHANGE_ORGAN) {
            ArrayList<Boolean> list = new ArrayList<>();
            list.add(formInfoOrganName.isEmpty());
            list.add(formInfoOrganWithdrawBedTime.isEmpty());
            list.add(formInfoOrganAbilityLevel.isEmpty());

            for (Boolean b : list) {
                if (b) {
                    return true;
                }
            }
        }
        return false;
    }

}
