/*
 * Shows one care order's details and, unless opened read-only, lets the user assign an attendant
 * and a quality controller, create or adjust care plans, and submit the plan with a signature.
 * onCreate fills the views from mOrderDetail and wires the press listeners. Selections are kept as
 * view tags: the chosen user ids sit on the two allot items, and each plan row's adjust item holds
 * its NursingPlan, which onActivityResult updates after editing. The confirm button checks these
 * tags and opens the plan signing screen. An event with tag 2012 then runs allotAttendant, then
 * allotQualityController, then the signature screen, and result 10021 posts the confirmation and
 * closes the page.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.bean.Role;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.chx.activity.base.BaseChxInfoActivity;
import com.callevan.order.modules.chx.bean.Attendant;
import com.callevan.order.modules.chx.bean.NursingPlan;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.QualityController;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 护理站长查看订单详情并制定执行护理计划和分配护理员
 * 订单详情页
 * readOnly = true:
 * 1、查看订单详情；
 * 2、查看初评、复评；
 * 3、查看护理员和质控员的打卡记录；
 * <p>
 * readOnly = false:
 * 1、查看订单详情；
 * 2、查看初评、复评；
 * 3、分配护理员和质控员；
 * 4、创建和修改执行护理计划
 */
public class NursingStationOrderDetailActivity extends BaseChxInfoActivity {


    /**
     * Shows the previous attendant's name; onCreate hides it when the order has no previous
     * attendant or that attendant's id is 0.
     */
    @BindView(R.id.form_info_attendants)
    FormInfoItem formInfoAttendants;
    /**
     * Its tag holds the chosen attendant's id. Null means nobody is chosen, which blocks the
     * confirm button, and allotAttendant sends this tag as user_id.
     */
    @BindView(R.id.form_info_allot_attendant)
    FormInfoItem formInfoAllotAttendant;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.ll_attendant)
    LinearLayout llAttendant;
    @BindView(R.id.tv_title_attendant)
    TextView tvTitleAttendant;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_attendant_clock_in_record)
    FormInfoItem formInfoAttendantClockInRecord;
    @BindView(R.id.form_info_quality_controllers)
    FormInfoItem formInfoQualityControllers;
    /**
     * Its tag holds the chosen quality controller's id, with the same null rule on confirm;
     * allotQualityController sends it as user_id.
     */
    @BindView(R.id.form_info_allot_quality_controller)
    FormInfoItem formInfoAllotQualityController;
    @BindView(R.id.ll_quality_controller_info)
    LinearLayout llQualityControllerInfo;
    @BindView(R.id.ll_quality_controller)
    LinearLayout llQualityController;
    @BindView(R.id.tv_title_quality_controller)
    TextView tvTitleQualityController;
    @BindView(R.id.form_info_quality_controller_name)
    FormInfoItem formInfoQualityControllerName;
    @BindView(R.id.form_info_quality_controller_phone)
    FormInfoItem formInfoQualityControllerPhone;
    @BindView(R.id.form_info_quality_controller_clock_in_record)
    FormInfoItem formInfoQualityControllerClockInRecord;
    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPrimaryAssessment;
    @BindView(R.id.form_info_reevaluation_assessment)
    FormInfoItem formInfoReevaluationAssessment;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title_nursing_plan)
    TextView tvTitleNursingPlan;
    /**
     * Each child is a row built by buildNursingPlanView. The row's form_info_adjust_nursing_plan
     * item keeps that row's NursingPlan as its tag, and the rows are read from top to bottom on
     * confirm.
     */
    @BindView(R.id.ll_nursing_plans)
    LinearLayout llNursingPlans;

    /**
     * Read from the intent; when true, onCreate shows the clock-in record entries for both
     * workers.
     */
    boolean serving;
    /**
     * Read from the intent; when true, the confirm button and both allot items are hidden.
     */
    boolean readOnly;

    /**
     * Null until the first successful fetch. After that it is reused, so an empty list keeps
     * showing the toast without asking the server again.
     */
    ArrayList<UserInfo> attendants;//可分配的护理员列表
    ArrayList<UserInfo> qualityControllers;//可分配的质量控制员


    /**
     * Same as the four-argument form with serving set to false.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean readOnly) {
        show(context, orderDetail, readOnly, false);
    }

    /**
     * onCreate reads readOnly and serving back with a default of false, so these extra keys must
     * stay the same on both sides.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean readOnly, boolean serving) {
        Intent intent = new Intent(context, NursingStationOrderDetailActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("readOnly", readOnly);
        intent.putExtra("serving", serving);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        serving = getIntent().getBooleanExtra("serving", false);//是否正在服务中


        // A non-null username counts as an existing assignment. Its info block is shown and its id
        // goes into the allot item's tag, so confirm passes without picking again.
        Attendant attendant = mOrderDetail.getServer_user();
        final QualityController qualityUser = mOrderDetail.getQuality_user();
        if (attendant.getUsername() != null) {
            llAttendantInfo.setVisibility(View.VISIBLE);
            formInfoAttendantName.setContent(attendant.getUsername());
            formInfoAttendantPhone.setContent(attendant.getPhone());
            formInfoAllotAttendant.setTag(attendant.getId());
        }
        if (qualityUser.getUsername() != null) {
            llQualityControllerInfo.setVisibility(View.VISIBLE);
            formInfoQualityControllerName.setContent(qualityUser.getUsername());
            formInfoQualityControllerPhone.setContent(qualityUser.getPhone());
            formInfoAllotQualityController.setTag(qualityUser.getId());
        }


        // The previous attendant and quality controller rows are hidden when the object is missing
        // or has id 0; otherwise they show only the username.
        Role prevAttendants = mOrderDetail.getPrev_server_user();
        if (prevAttendants == null || prevAttendants.getId() == 0) {
            formInfoAttendants.setVisibility(View.GONE);
        } else {
            formInfoAttendants.setContent(prevAttendants.getUsername());
        }
        Role prevQualityControllers = mOrderDetail.getPrev_quality_user();
        if (prevQualityControllers == null || prevQualityControllers.getId() == 0) {
            formInfoQualityControllers.setVisibility(View.GONE);
        } else {
            formInfoQualityControllers.setContent(prevQualityControllers.getUsername());
        }


        //护理计划集合，应该是一个，又可能是多个
        ArrayList<NursingPlan> nursingPlans = mOrderDetail.getCare_plan();
        // With no plans on the order, the global template is copied by a Gson round trip, so the
        // new NursingPlan is a separate object from the global one. It is added both to the
        // order's list and to the views so the two stay in step.
        if (nursingPlans.size() == 0) {
            Gson gson = new Gson();
            NursingPlan nursingPlan = gson.fromJson(gson.toJson(App.getGlobalParams().getCare_plan_tables()), NursingPlan.class);
            nursingPlans.add(nursingPlan);
            llNursingPlans.addView(buildNursingPlanView(nursingPlan));
        } else {
            for (int i = 0; i < nursingPlans.size(); i++) {
                NursingPlan nursingPlan = nursingPlans.get(i);
                View nursingPlanView = buildNursingPlanView(nursingPlan);
                llNursingPlans.addView(nursingPlanView);
            }
        }


        // Each clock-in entry opens the record for this order with the worker's role id and user
        // id. finalAttendant exists because the anonymous listener can capture only a final local.
        if (serving) {
            formInfoAttendantClockInRecord.setVisibility(View.VISIBLE);
            final Attendant finalAttendant = attendant;
            formInfoAttendantClockInRecord.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockInRecordActivity.show(mContext, mOrderDetail.getId(), finalAttendant.getRoles().getId(), finalAttendant.getId());
                }
            });
            formInfoQualityControllerClockInRecord.setVisibility(View.VISIBLE);
            formInfoQualityControllerClockInRecord.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockInRecordActivity.show(mContext, mOrderDetail.getId(), qualityUser.getRoles().getId(), qualityUser.getId());
                }
            });
        }


        // Read-only mode hides submission and assignment and changes the section titles. Otherwise
        // each allot item opens a picker that loads its list on first use.
        if (readOnly) {
            tvConfirm.setVisibility(View.GONE);

            tvTitleAttendant.setText("上门护理员");
            tvTitleNursingPlan.setText("护理计划");
            tvTitleQualityController.setText("质量控制员");
            formInfoAllotAttendant.setType(FormInfoItem.READ_ONLY);//将输入框取消掉
            formInfoAllotQualityController.setType(FormInfoItem.READ_ONLY);
            formInfoAllotAttendant.setVisibility(View.GONE);//隐藏按钮
            formInfoAllotQualityController.setVisibility(View.GONE);
        } else {
            //分配护理员和质量控制员
            formInfoAllotAttendant.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAttendant();
                }
            });
            formInfoAllotQualityController.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectQualityController();
                }
            });
        }

        formInfoCheckPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assessment screen gets the review info and whether the order uses the new
                // table (use_new_table equal to 1).
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(), mOrderDetail.getUse_new_table() == 1);
            }
        });
        //查看复评
        formInfoReevaluationAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReevaluationActivity.show(mContext, mOrderDetail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; a cancelled screen changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            // For 10021, the first returned signature is posted as care_center_sign_img_url
            // together with the order id. On success a toast shows and the page closes. A missing
            // or empty list does nothing.
            if (requestCode == 10021) {
                //确认护理计划
                ArrayList<ObsoleteSignatureActivity.Signature> signatures = (ArrayList<ObsoleteSignatureActivity.Signature>) data.getSerializableExtra("signatures");
                if (signatures != null && signatures.size() > 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("order_id", mOrderDetail.getId());
                    params.put("care_center_sign_img_url", signatures.get(0).getSignature());
                    requestManager.request(requestManager.mChxRetrofitService.confirmNursingPlan(RequestManager.getJsonRequestBody(params)),
                            new BaseObserverImpl<Object>() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    Toast.makeText(mContext, "护理计划提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                }
            } else if (requestCode == 10022) {
                //护理站长创建护理计划，包括新计划和调整计划
                NursingPlan nursingPlan = (NursingPlan) data.getSerializableExtra("nursingPlan");
                // The returned plan's editing flag is cleared before it goes into a row, so only
                // the old flagged plan matches in the loop below.
                nursingPlan.setEditing(false);
                // Each row's old plan is checked first: status 2 becomes 3 and the row shows "查看".
                // Then the row whose plan was flagged as editing gets the returned plan as its
                // tag. For example, editing active plan A (status 2) and getting back B (status 2)
                // marks A as 3, puts B in that row, and then the block below adds a status-1 copy
                // of B as a new top row.
                for (int i = 0; i < llNursingPlans.getChildCount(); i++) {
                    //更新状态和内容信息
                    final FormInfoItem formInfoProgress = llNursingPlans.getChildAt(i).findViewById(R.id.form_info_adjust_nursing_plan);
                    NursingPlan np = (NursingPlan) formInfoProgress.getTag();
                    if (np.getStatus() == 2) {
                        //已生效的设置为旧条目，已失效，可查看
                        np.setStatus(3);
                        formInfoProgress.setContent("查看");
                    }
                    if (np.isEditing()) {
                        //更新内容
                        formInfoProgress.setTag(nursingPlan);
                    }
                }
                // Adjusting an active plan adds a Gson copy with status 1 as the first row.
                // onViewClicked scans from the top, so this copy is the plan sent for signing.
                if (nursingPlan.getStatus() == 2) {
                    //调整
                    Gson gson = new Gson();
                    NursingPlan cloneNursingPlan = gson.fromJson(gson.toJson(nursingPlan), NursingPlan.class);
                    cloneNursingPlan.setStatus(1);
                    View nursingPlanView = buildNursingPlanView(cloneNursingPlan);
                    llNursingPlans.addView(nursingPlanView, 0);
                }
            }
        }
    }


    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_station_order;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    /**
     * Returning true makes onEvent below receive the EventBusData posts.
     */
    @Override
    public boolean registerEventBus() {
        return true;//是否需要注册EventBus
    }


    /**
     * Both allot tags must be set first. The scan then takes the first row from the top whose plan
     * is not status 3 and has either a non-zero id or status 1, opens signing for that plan only,
     * and stops. Example: rows [copy status 1, old status 3] sign the copy. A lone template with
     * id 0 and status other than 1 gets the toast.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        final FormInfoItem formInfoAttendant = formInfoAllotAttendant;
        final FormInfoItem formInfoQualityController = formInfoAllotQualityController;
        if (formInfoAttendant.getTag() == null) {
            Toast.makeText(mContext, "请选择护理员", Toast.LENGTH_SHORT).show();
            return;
        }
        if (formInfoQualityController.getTag() == null) {
            Toast.makeText(mContext, "请选择质量控制员", Toast.LENGTH_SHORT).show();
            return;
        }
        //检查护理计划
        boolean validCheck = false;
        for (int i = 0; i < llNursingPlans.getChildCount(); i++) {
            final FormInfoItem formInfoProgress = llNursingPlans.getChildAt(i).findViewById(R.id.form_info_adjust_nursing_plan);
            NursingPlan np = (NursingPlan) formInfoProgress.getTag();
            if (np.getStatus() != 3) {
                if (np.getId() != 0) {
                    //跳转到查看护理计划并签名的界面
                    validCheck = true;
                    NursingPlanReadOnlyActivity.signature(getSelfActivity(), mOrderDetail, np);
                    break;
                } else if (np.getStatus() == 1) {
                    validCheck = true;
                    NursingPlanReadOnlyActivity.signature(getSelfActivity(), mOrderDetail, np);
                    break;
                }
            }
        }
        if (!validCheck) {
            Toast.makeText(mContext, "请制定或调整护理计划后再提交", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Builds one plan row. The adjust item's tag is the only link between the row and its plan, so
     * later code reads and replaces the plan through getTag and setTag.
     */
    private View buildNursingPlanView(final NursingPlan nursingPlan) {
        //护理计划的单项view
        View nursingPlanView = inflater.inflate(R.layout.item_nursing_plan_with_progress, llNursingPlans, false);
        //不可直接修改数据，因为需要实时更改状态和内容，所以需要使用FormInfoItem的setTag和getTag方法进行管理
        final FormInfoItem formInfoProgress = nursingPlanView.findViewById(R.id.form_info_progress);
        //生效的护理计划，显示护理签名情况
        if (!TextUtils.isEmpty(nursingPlan.getCare_center_sign_img_url()) && nursingPlan.getId() != 0) {
            // Only for a saved plan that already has the center signature: it lists which of the
            // attendant and quality controller signatures are missing. With both present the
            // builder stays empty and the progress item is not made visible.
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(nursingPlan.getHealth_user_sign_img_url())) {
                sb.append("护理员未确认");
            }
            if (TextUtils.isEmpty(nursingPlan.getQuality_sign_img_url())) {
                sb.append(" 质量控制员未确认");
            }

            if (!TextUtils.isEmpty(sb)) {
                formInfoProgress.setVisibility(View.VISIBLE);
                formInfoProgress.setContent(sb.toString());
            }

        }
        final FormInfoItem formInfoAdjustNursingPlan = nursingPlanView.findViewById(R.id.form_info_adjust_nursing_plan);
        // The title adds the start and end serve dates only when the plan has a non-zero id.
        formInfoAdjustNursingPlan.setTag(nursingPlan);
        formInfoAdjustNursingPlan.setTitle("护理计划 " + (nursingPlan.getId() == 0 ? "" : (nursingPlan.getStart_serve_date() + "至" + nursingPlan.getEnd_serve_date())));
        // Role id 1 gets edit labels: id 0 shows the "请制定" hint, status 1 or 2 shows "可调整", status
        // 3 shows "查看", and any other status leaves the content unset. Every other role always
        // sees "查看".
        if (App.getRoleId() == 1) {
            if (nursingPlan.getId() == 0) {
                formInfoAdjustNursingPlan.setHint("请制定");
            } else {
                switch (nursingPlan.getStatus()) {
                    case 1:
                    case 2:
                        formInfoAdjustNursingPlan.setContent("可调整");
                        break;
                    case 3:
                        formInfoAdjustNursingPlan.setContent("查看");
                }
            }
        } else {
            formInfoAdjustNursingPlan.setContent("查看");
        }

        // The plan is read from the tag at press time, not from the captured nursingPlan, because
        // onActivityResult may have put a different plan in this row.
        formInfoAdjustNursingPlan.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem view, TextView tvContent, EditText etContent) {
                NursingPlan np = (NursingPlan) view.getTag();
                if (App.getRoleId() == 1) {
                    if (np.getStatus() == 3) {
                        NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, np);
                    } else {
                        // Clears the editing flag on every row and then sets it on this one, so
                        // exactly one plan is flagged when result 10022 comes back to replace it.
                        for (int i = 0; i < llNursingPlans.getChildCount(); i++) {
                            ((NursingPlan) llNursingPlans.getChildAt(i).findViewById(R.id.form_info_adjust_nursing_plan).getTag()).setEditing(false);
                        }
                        np.setEditing(true);
                        NursingPlanEditableActivity.show(getSelfActivity(), mOrderDetail, np, 10022);
                    }
                } else {
                    // Roles other than 1 can only view the plan, whatever its status.
                    NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, np);
                }
            }
        });
        return nursingPlanView;
    }


    /**
     * On the first call it fetches the list and, if it is not empty, calls itself again to open
     * the picker with the stored list. A pick shows the chosen name and phone and stores the id in
     * formInfoAllotAttendant's tag.
     */
    private void selectAttendant() {
        if (attendants == null) {
            requestManager.request(requestManager.mChxRetrofitService.getAttendants(), new BaseObserverImpl<ArrayList<UserInfo>>(mContext) {
                @Override
                public void onSuccess(ArrayList<UserInfo> list) {
                    super.onSuccess(list);
                    attendants = list;
                    if (attendants.size() == 0) {
                        Toast.makeText(mContext, "暂无可分配的护理员", Toast.LENGTH_SHORT).show();
                    } else {
                        selectAttendant();
                    }
                }
            });
        } else if (attendants.size() == 0) {
            Toast.makeText(mContext, "暂无可分配的护理员", Toast.LENGTH_SHORT).show();
        } else {
            PopupWindowHelper.getInstance(getSelfActivity()).showSelectWorkerPopupWindow("护理员", attendants, new PopupWindowHelper.SelectWorker.OnSelectedListener() {
                @Override
                public void onSelected(UserInfo userInfo) {
                    //显示选中者的信息
                    if (llAttendantInfo.getVisibility() != View.VISIBLE) {
                        llAttendantInfo.setVisibility(View.VISIBLE);
                    }
                    formInfoAttendantName.setContent(userInfo.getUsername());
                    formInfoAttendantPhone.setContent(userInfo.getPhone());
                    formInfoAllotAttendant.setTag(userInfo.getId());
                }
            });
        }
    }

    /**
     * Works like selectAttendant for quality controllers. The list is kept in qualityControllers,
     * and the chosen id goes to formInfoAllotQualityController's tag.
     */
    private void selectQualityController() {
        if (qualityControllers == null) {
            requestManager.request(requestManager.mChxRetrofitService.getQualityControllers(), new BaseObserverImpl<ArrayList<UserInfo>>(mContext) {
                @Override
                public void onSuccess(ArrayList<UserInfo> list) {
                    super.onSuccess(list);
                    qualityControllers = list;
                    if (qualityControllers.size() == 0) {
                        Toast.makeText(mContext, "暂无可分配的质量控制员", Toast.LENGTH_SHORT).show();
                    } else {
                        selectQualityController();
                    }
                }
            });
        } else if (qualityControllers.size() == 0) {
            Toast.makeText(mContext, "暂无可分配的质量控制员", Toast.LENGTH_SHORT).show();
        } else {
            PopupWindowHelper.getInstance(getSelfActivity()).showSelectWorkerPopupWindow("质量控制员", qualityControllers, new PopupWindowHelper.SelectWorker.OnSelectedListener() {
                @Override
                public void onSelected(UserInfo userInfo) {
                    //显示选中者的信息
                    if (llQualityControllerInfo.getVisibility() != View.VISIBLE) {
                        llQualityControllerInfo.setVisibility(View.VISIBLE);
                    }
                    formInfoQualityControllerName.setContent(userInfo.getUsername());
                    formInfoQualityControllerPhone.setContent(userInfo.getPhone());
                    formInfoAllotQualityController.setTag(userInfo.getId());
                }
            });
        }
    }


    /**
     * Sends the order id and the tagged attendant id. The quality controller is assigned only from
     * this request's success callback, so it never goes out if the attendant assignment fails.
     */
    private void allotAttendant() {
        Object userId = formInfoAllotAttendant.getTag();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderDetail.getId());
        params.put("user_id", userId);
        requestManager.request(requestManager.mChxRetrofitService.allotAttendant(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        allotQualityController();
                    }
                });
    }

    private void allotQualityController() {
        Object userId = formInfoAllotQualityController.getTag();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderDetail.getId());
        params.put("user_id", userId);
        // On success it opens the signature screen with a prompt saying the attendant and the
        // quality controller must also sign. Its result comes back through onActivityResult as
        // code 10021.
        requestManager.request(requestManager.mChxRetrofitService.allotQualityController(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ObsoleteSignatureActivity.show(getSelfActivity(), "签名确认后需由护理员和质控人员同时签名确认", new int[]{1});
            }
        });
    }


    /**
     * Runs on the main thread. Only tag 2012 starts the assignment chain; all other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        if (eventBusData.getTag() == 2012) {
            //分配护理员
            allotAttendant();
        }
    }


}
