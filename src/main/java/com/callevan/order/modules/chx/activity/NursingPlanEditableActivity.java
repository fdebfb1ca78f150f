/*
 * Edits a NursingPlan that arrives in the intent together with its OrderDetail, and submits it
 * with createNursingPlan. onCreate fills the date, time and diagnosis fields from the plan and
 * adds one section per non-null care group. Unless readOnly() is true, it then attaches pickers
 * that write back into the fields and the plan. buildSection records each editable question
 * container in questionViews, and onViewClicked reads those containers back when confirm is
 * pressed. On success the plan, now carrying the server id, is returned to the caller and the
 * screen closes.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.modules.chx.FormQuestionUtils;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.NursingForm;
import com.callevan.order.modules.chx.bean.NursingPlan;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;
import com.callevan.order.view.FormInfoItem;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * The nursing station head drafts or adjusts a care plan: service dates, daily service time,
 * diagnosis and the care items. The saved plan is returned under "nursingPlan".
 */
public class NursingPlanEditableActivity extends BaseChxActivityImpl {
    @BindView(R.id.form_info_start_date)
    FormInfoItem formInfoStartDate;
    @BindView(R.id.form_info_end_date)
    FormInfoItem formInfoEndDate;
    @BindView(R.id.form_info_serve_time)
    FormInfoItem formInfoServeTime;
    @BindView(R.id.form_info_diagnose)
    FormInfoItem formInfoDiagnose;
    @BindView(R.id.ll_nursing_items)
    LinearLayout llNursingItems;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Read from the intent in onCreate; only its id is used, as the plan's order_id on confirm.
     */
    OrderDetail mOrderDetail;
    /**
     * Read from the intent and edited in place: the serve-time picker writes into it directly, and
     * confirm copies the remaining fields before sending it.
     */
    NursingPlan nursingPlan;
    /**
     * Millisecond time the end-date picker opens at: now once the screen is editable, then
     * whatever start date was last picked.
     */
    private long startDate;
    /**
     * One container per care question, tagged with it; its CheckBoxes carry the FormAnswers.
     */
    private ArrayList<LinearLayout> questionViews = new ArrayList<>();

    /**
     * The edited plan comes back in onActivityResult under requestCode, with RESULT_OK, only after
     * the server has saved it.
     */
    public static void show(AppCompatActivity activity, OrderDetail orderDetail, NursingPlan nursingPlan, int requestCode) {
        Intent intent = new Intent(activity, NursingPlanEditableActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("nursingPlan", nursingPlan);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        nursingPlan = (NursingPlan) getIntent().getSerializableExtra("nursingPlan");
        // Both extras must be present; the plan is dereferenced right away here and the order
        // detail on confirm.
        formInfoStartDate.setContent(nursingPlan.getStart_serve_date());
        formInfoEndDate.setContent(nursingPlan.getEnd_serve_date());
        // The range is shown only when a start time exists, so a plan without one leaves the field
        // with no content.
        if (!TextUtils.isEmpty(nursingPlan.getStart_serve_time())) {
            formInfoServeTime.setContent(nursingPlan.getStart_serve_time() + "-" + nursingPlan.getEnd_serve_time());
        }
        formInfoDiagnose.setContent(nursingPlan.getDiagnose_remark());

        // Each of the three care groups is optional; a null group adds nothing, not even its
        // section title.
        NursingForm.BasicNursing basic = nursingPlan.getBasic_care_info();
        if (basic != null) {
            buildSection("基础生活照料", basic.getBasic(), basic.getRequire());
        }
        NursingForm.ProNursing pro = nursingPlan.getPro_care_info();
        if (pro != null) {
            buildSection("专项护理服务项目", pro.getEat_care(), pro.getBody_obstruct_care(), pro.getZaolou_care(), pro.getKnow_obstruct_care());
        }
        NursingForm.MedicalNursing medical = nursingPlan.getPro_medical_care_info();
        if (medical != null) {
            buildSection("医疗护理服务项目", medical.getMedical_care());
        }

        // In read-only mode the sections above already show answer text; the fields are locked and
        // the early return leaves every field without a picker and startDate at 0.
        if (readOnly()) {
            for (FormInfoItem item : new FormInfoItem[]{formInfoStartDate, formInfoEndDate, formInfoServeTime, formInfoDiagnose}) {
                item.setType(FormInfoItem.READ_ONLY);
            }
            return;
        }
        // Set before the pickers are wired, so the end picker opens at today if no start date is
        // ever picked.
        startDate = System.currentTimeMillis();
        // The start picker always opens at the current time, not at the previously chosen start
        // date.
        formInfoStartDate.setOnPressListener(v -> PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(false, System.currentTimeMillis(),
                (date, timeInMil, year, month, day, hour, min) -> {
                    startDate = timeInMil;
                    formInfoStartDate.setContent(date);
                }));
        // The end date cannot be before the start date.
        formInfoEndDate.setOnPressListener(v -> PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(false, startDate,
                (date, timeInMil, year, month, day, hour, min) -> formInfoEndDate.setContent(date)));
        formInfoServeTime.setOnPressListener(v -> PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimeToTimePopupWindow(
                (hourFrom, minuteFrom, hourTo, minuteTo, timeFrom, timeTo) -> {
                    nursingPlan.setStart_serve_time(timeFrom);
                    nursingPlan.setEnd_serve_time(timeTo);
                    // Whole hours between the two times, with leftover minutes dropped: 08:30 to
                    // 11:00 gives (660 - 510) / 60 = 150 / 60 = 2.
                    nursingPlan.setHour((hourTo * 60 + minuteTo - hourFrom * 60 - minuteFrom) / 60);
                    formInfoServeTime.setContent(timeFrom + "-" + timeTo);
                }));
    }

    /**
     * Hook read both in onCreate and in buildSection; the subclass overrides it, and because
     * buildSection runs inside onCreate the override already applies while the sections are being
     * built.
     */
    boolean readOnly() {
        return false;
    }

    /**
     * A green section title, then each question with choices: its answer text when read-only,
     * otherwise its title and one CheckBox per choice.
     */
    private void buildSection(String title, FormQuestion... questions) {
        TextView tvSection = new TextView(mContext);
        tvSection.setTextSize(16);
        tvSection.setTextColor(getResources().getColor(R.color.green_theme));
        tvSection.setPadding(0, ScreenUtils.dp2px(mContext, 10), 0, 0);
        tvSection.setText(title);
        llNursingItems.addView(tvSection);
        for (FormQuestion question : questions) {
            // A question with no choices gets no view and is not added to questionViews, so
            // confirm leaves its answer as it was.
            if (question.getChoices().size() <= 0) {
                continue;
            }
            if (readOnly()) {
                // Read-only questions are shown as text only and never enter questionViews.
                NursingAssessmentFormPreviewActivity.addAnswerView(llNursingItems, question);
                continue;
            }
            LinearLayout questionView = new LinearLayout(mContext);
            questionView.setOrientation(LinearLayout.VERTICAL);
            TextView tvTitle = new TextView(mContext);
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            tvTitle.setText(question.getTitle());
            questionView.addView(tvTitle);
            // The tag lets onViewClicked write the joined answer back onto this question object.
            questionView.setTag(question);
            // Ticks are not tracked as they happen; onViewClicked reads the CheckBox states at
            // confirm time instead, so this listener can stay empty.
            FormQuestionUtils.BuildMultipleSelect(mContext, question, questionView, new FormQuestionUtils.MultipleSelectListener() {
                @Override
                public void onselect(boolean select, FormQuestion.FormAnswer answer) {

                }
            });
            llNursingItems.addView(questionView);
            questionViews.add(questionView);
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Only the start date, end date and serve time are checked, so the diagnosis may be empty;
        // if a check fails, nothing is changed or sent.
        if (!FormInfoItem.checkFormInfoItem(mContext, formInfoStartDate, formInfoEndDate, formInfoServeTime)) {
            return;
        }
        // Ticked titles are joined with commas, e.g. "A,C".
        for (LinearLayout questionView : questionViews) {
            StringBuilder answer = new StringBuilder();
            // Only direct children are scanned, and the title TextView is skipped by the
            // instanceof test. A question with nothing ticked gets "" as its answer, which
            // overwrites any earlier answer.
            for (int i = 0; i < questionView.getChildCount(); i++) {
                View child = questionView.getChildAt(i);
                if (child instanceof CheckBox && ((CheckBox) child).isChecked()) {
                    // The comma is added only once the builder holds text, so the result has no
                    // leading comma.
                    answer.append(answer.length() > 0 ? "," : "").append(((FormQuestion.FormAnswer) child.getTag()).getTitle());
                }
            }
            ((FormQuestion) questionView.getTag()).setAnswer(answer.toString());
        }
        // Serve time and hours were already written into the plan by the picker; only dates and
        // diagnosis are copied here.
        nursingPlan.setStart_serve_date(formInfoStartDate.getContent());
        nursingPlan.setEnd_serve_date(formInfoEndDate.getContent());
        nursingPlan.setDiagnose_remark(formInfoDiagnose.getContent());
        nursingPlan.setOrder_id(mOrderDetail.getId());
        // The whole plan, including the answers written into its questions just above, is sent as
        // a JSON body.
        requestManager.request(requestManager.mChxRetrofitService.createNursingPlan(RequestManager.getJsonRequestBody(nursingPlan)),
                new BaseObserverImpl<LinkedTreeMap<String, Integer>>(mContext) {
                    @Override
                    public void onSuccess(LinkedTreeMap<String, Integer> result) {
                        super.onSuccess(result);
                        // The id of the saved plan marks it ready to be signed.
                        nursingPlan.setId(result.get("id"));
                        // onSuccess is the only path in this screen that sets a result and closes
                        // it.
                        Intent intent = new Intent();
                        intent.putExtra("nursingPlan", nursingPlan);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        // Layout shared with NursingPlanReadOnlyActivity, which inherits this method.
        return R.layout.activity_nursing_plan;
    }

    @Override
    public String getTitleStr() {
        return "护理计划";
    }
}
