/*
 * Shows a finished reevaluation read from the order's review info. onCreate fills the insurant
 * fields and score, then picks the mode from the launch extras: checkFormOnly shows only the form,
 * while the default view adds the pass status, remark and care level. A signature launch also
 * shows a confirm button. In that mode confirm and onActivityResult work as a loop: without a
 * stored signature confirm asks for one, and the returned role-1 signature calls confirm again,
 * which sends the confirmation and finishes with RESULT_OK. buildPreviewQuestions and
 * getSelectAnswer turn the table's questions into title and answer rows.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.modules.chx.bean.ReevaluationForm;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.view.FormInfoItem;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 专员复评后，获取复评详情
 */
public class ReevaluationActivity extends BaseChxActivityImpl {

    @BindView(R.id.insurant_name)
    FormInfoItem insurantName;
    @BindView(R.id.insurant_id_card_num)
    FormInfoItem insurantIdCardNum;
    @BindView(R.id.insurant_on_the_job_type)
    FormInfoItem insurantOnTheJobType;
    @BindView(R.id.tv_Illness_desc)
    TextView tvIllnessDesc;

    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;

    @BindView(R.id.tv_if_pass)
    TextView tvIfPass;
    @BindView(R.id.tv_reevaluation_result)
    TextView tvReevaluationResult;

    @BindView(R.id.form_info_care_level)
    FormInfoItem formInfoCareLevel;
    @BindView(R.id.ll_care_level)
    LinearLayout llCareLevel;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;

    @BindView(R.id.ll_reevaluation_status)
    LinearLayout llReevaluationStatus;

    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Both checkFormOnly and signature default to false here, so the pass status and remark
     * section is shown but no confirm button.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, ReevaluationActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * With checkFormOnly true, the care-level, confirm and status sections are hidden, leaving
     * insurant info, score and answers under the title 患者复评表.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean checkFormOnly) {
        Intent intent = new Intent(context, ReevaluationActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("checkFormOnly", checkFormOnly);
        context.startActivity(intent);
    }

    /**
     * Started for a result. The signature flag shows the confirm button, and after the
     * confirmation request succeeds the activity returns RESULT_OK for the caller's requestCode.
     */
    public static void signature(Activity activity, OrderDetail orderDetail, int requestCode) {
        Intent intent = new Intent(activity, ReevaluationActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("signature", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Resolved once in onCreate and reused for every question and answer row that
     * buildPreviewQuestions creates.
     */
    private int black;
    private int gray;
    private OrderDetail orderDetail;
    /**
     * Signature value returned for role 1. It stays null until onActivityResult stores it, and
     * confirm uses it to decide between asking for a signature and sending the confirmation.
     */
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        black = getResources().getColor(R.color.black);
        gray = getResources().getColor(R.color.gray);

        Intent intent = getIntent();
        // orderDetail must carry review info with a second review table and its base info, because
        // the chain below dereferences each of them.
        orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
        // This local boolean shadows the String field signature and only decides whether the
        // confirm button appears.
        boolean signature = intent.getBooleanExtra("signature", false);
        boolean checkFormOnly = intent.getBooleanExtra("checkFormOnly", false);

        PrimaryAssessmentInfo reviewInfo = orderDetail.getReview_info();
        ReevaluationForm form = reviewInfo.getSecond_review_table();
        InsurantInfo baseInfo = form.getBase_info();
        // Name and ID number each prefer the plain field and fall back to the insurant-prefixed
        // one; if both are empty, the item keeps its layout content.
        if (!TextUtils.isEmpty(baseInfo.getName())) {
            insurantName.setContent(baseInfo.getName());
        } else if (!TextUtils.isEmpty(baseInfo.getInsurant_name())) {
            insurantName.setContent(baseInfo.getInsurant_name());
        }
        if (!TextUtils.isEmpty(baseInfo.getIdentity())) {
            insurantIdCardNum.setContent(baseInfo.getIdentity());
        } else if (!TextUtils.isEmpty(baseInfo.getInsurant_identity())) {
            insurantIdCardNum.setContent(baseInfo.getInsurant_identity());
        }
        tvIllnessDesc.setText(baseInfo.getRemark());
        FormQuestion question = baseInfo.getType();
        // The job type is stored as a choice title in answer. The loop has no break, so if several
        // choices share that title the last one's desc is shown, and if none match the item is
        // left unset.
        for (FormQuestion.FormAnswer choice : question.getChoices()) {
            if (choice.getTitle().equals(question.getAnswer())) {
                insurantOnTheJobType.setContent(choice.getDesc());
            }
        }

        // Concatenating with "" turns the score into text, so setText cannot treat it as a
        // resource id.
        tvScore.setText("" + form.getTotal_score());
        if (checkFormOnly) {
            llCareLevel.setVisibility(View.GONE);
            llConfirm.setVisibility(View.GONE);
            llReevaluationStatus.setVisibility(View.GONE);
            setTitleStr("患者复评表");
        } else {
            llReevaluationStatus.setVisibility(View.VISIBLE);
            tvReevaluationResult.setText(reviewInfo.getSecond_review_remark());

            // Status 1 shows as failed in red with the care level hidden, and 2 as passed in green
            // with the care level looked up. Null or any other value leaves tvIfPass and the
            // care-level section as the layout has them.
            Integer reviewStatus = reviewInfo.getSecond_review_status();
            if (reviewStatus != null) {
                if (reviewStatus == 1) {
                    tvIfPass.setText("不通过");
                    tvIfPass.setTextColor(Color.RED);
                    llCareLevel.setVisibility(View.GONE);
                } else if (reviewStatus == 2) {
                    tvIfPass.setText("通过");
                    tvIfPass.setTextColor(getResources().getColor(R.color.green_theme));
                    llCareLevel.setVisibility(View.VISIBLE);
                    Integer careLevel = reviewInfo.getCare_level();
                    if (careLevel != null) {
                        // The care level is matched against the ids in the global care-level list,
                        // and the first match's name is shown; with no match the item keeps its
                        // content.
                        for (ChxTypes.CareLevel level : App.getGlobalParams().getChanghuxian_types().getCare_level()) {
                            if (careLevel == level.getId()) {
                                formInfoCareLevel.setContent(level.getName());
                                break;
                            }
                        }
                    }
                }
            }

            // The confirm button exists only for launches through signature(); a click either asks
            // for a signature or sends the confirmation.
            if (signature) {
                llConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirm();
                    }
                });
            }
        }

        // Questions are built last, in both modes, from the table's top-level children.
        buildPreviewQuestions(form.getChildren());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 10021 is handled. Every returned signature with role 1
        // is stored and triggers its own confirm call, which now finds a signature and sends the
        // request.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10021) {
                // 返回签名信息
                ArrayList<ObsoleteSignatureActivity.Signature> signatures = (ArrayList<ObsoleteSignatureActivity.Signature>) data.getSerializableExtra("signatures");
                for (ObsoleteSignatureActivity.Signature signature1 : signatures) {
                    if (signature1.getRoleId() == 1) {
                        signature = signature1.getSignature();
                        confirm();
                    }
                }
            }
        }
    }

    /**
     * With no signature yet, this opens the signature screen for role 1 and returns. Once one is
     * stored, it posts order_id and the signature as care_center_sign_img_url to
     * nursingStationConfirm, and on success it sets RESULT_OK, finishes and shows a toast.
     */
    private void confirm() {
        if (TextUtils.isEmpty(signature)) {
            ObsoleteSignatureActivity.show(getSelfActivity(), new int[]{1});
        } else {
            HashMap map = new HashMap();
            map.put("order_id", orderDetail.getId());
            map.put("care_center_sign_img_url", signature);
            RequestBody requestBody = RequestManager.getJsonRequestBody(map);
            requestManager.request(requestManager.mChxRetrofitService.nursingStationConfirm(requestBody), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    setResult(RESULT_OK);
                    finish();
                    Toast.makeText(mContext, "护士长签名确认成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * For each top-level question this appends a black 16sp title with a 10dp top margin, then the
     * chosen answer as gray 14sp "desc（score）" with 10dp above and below, then a divider unless it
     * is the last question. Three questions give three titles, up to three answers and two
     * dividers. A null list adds nothing, and a question whose answer matches no choice gets only
     * its title.
     */
    private void buildPreviewQuestions(ArrayList<FormQuestion> children) {
        if (children != null) {
            int px10 = ScreenUtils.dp2px(mContext, 10);
            for (int i = 0; i < children.size(); i++) {
                FormQuestion child = children.get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, px10, 0, 0);
                TextView tvQuestion = new TextView(mContext);
                tvQuestion.setLayoutParams(layoutParams);
                tvQuestion.setTextSize(16);
                tvQuestion.setTextColor(black);
                tvQuestion.setText(child.getTitle());
                llQuestions.addView(tvQuestion);

                // The top-level question's answer title is searched through that question's whole
                // subtree.
                FormQuestion.FormAnswer selectAnswer = getSelectAnswer(child, child.getAnswer());
                if (selectAnswer != null) {
                    TextView tvAnswer = new TextView(mContext);
                    // A new params object is needed because the first one is now attached to the
                    // title view.
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, px10, 0, px10);
                    tvAnswer.setLayoutParams(layoutParams);
                    tvAnswer.setTextSize(14);
                    tvAnswer.setTextColor(gray);
                    tvAnswer.setText(selectAnswer.getDesc() + "（" + selectAnswer.getScore() + "）");
                    llQuestions.addView(tvAnswer);
                }

                if (i != children.size() - 1) {
                    llQuestions.addView(inflater.inflate(R.layout.layout_divider, llQuestions, false));
                }
            }
        }
    }

    /**
     * 获取用户选择的答案
     */
    private FormQuestion.FormAnswer getSelectAnswer(FormQuestion question, String title) {
        // Depth-first search: a question with children asks each child in order and returns the
        // first hit, and only a leaf compares its own choice titles with title. For children A and
        // B with title "x", a choice titled "x" under A is returned without checking B. Null means
        // no leaf has that title.
        ArrayList<FormQuestion> children = question.getChildren();
        if (children != null && children.size() > 0) {
            for (FormQuestion child : children) {
                FormQuestion.FormAnswer answer = getSelectAnswer(child, title);
                if (answer != null) {
                    return answer;
                }
            }
        } else {
            // A leaf needs a non-null choice list with non-null titles, since equals is called on
            // each title.
            for (FormQuestion.FormAnswer choice : question.getChoices()) {
                if (choice.getTitle().equals(title)) {
                    return choice;
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reevaluation;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return ReevaluationActivity.this;
    }

    @Override
    public String getTitleStr() {
        // Default title; in checkFormOnly mode onCreate replaces it with 患者复评表 through
        // setTitleStr.
        return "复评详情";
    }
}
