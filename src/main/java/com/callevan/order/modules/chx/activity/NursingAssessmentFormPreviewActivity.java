/*
 * Shows one assessment form read-only: insurant, the question list, the agent, and the attendant
 * certificate and attendant sections chosen by the agent's answers. onCreate reads the
 * "assessmentForm" and "improve" extras. With improve, confirm posts an EventBusData carrying
 * confirmTag() and finishes; without it, the bottom bar is hidden. Subclasses reuse the screen by
 * launching through the class-taking show and overriding confirmTag() and getTitleStr(). The
 * static sexText, getAnswerText and addAnswerView are also used by InspectionRecordFormActivity
 * for its read-only sections.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.bean.EventBusData;
import com.callevan.order.modules.chx.FormQuestionUtils;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.bean.AgentInfo;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.view.FormInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only view of the needs assessment form. Opened with improve=true from the submit flow, its
 * confirm posts confirmTag() so the caller continues with the signatures.
 */
public class NursingAssessmentFormPreviewActivity extends BaseChxActivityImpl {
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_on_the_job_type)
    FormInfoItem formInfoOnTheJobType;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.form_info_address)
    FormInfoItem formInfoAddress;
    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_relation)
    FormInfoItem formInfoRelation;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_mail_address)
    FormInfoItem formInfoMailAddress;
    @BindView(R.id.form_info_become_attendant)
    FormInfoItem formInfoBecomeAttendant;
    @BindView(R.id.form_info_if_have_attendant_cert)
    FormInfoItem formInfoIfHaveAttendantCert;
    @BindView(R.id.form_info_cert_num)
    FormInfoItem formInfoCertNum;
    @BindView(R.id.form_info_cert_name)
    FormInfoItem formInfoCertName;
    @BindView(R.id.form_info_time)
    FormInfoItem formInfoTime;
    @BindView(R.id.form_info_cert_company)
    FormInfoItem formInfoCertCompany;
    @BindView(R.id.ll_attendant_cert_info)
    LinearLayout llAttendantCertInfo;
    @BindView(R.id.ll_attendant_cert_container)
    LinearLayout llAttendantCertContainer;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_sex)
    FormInfoItem formInfoAttendantSex;
    @BindView(R.id.form_info_attendant_age)
    FormInfoItem formInfoAttendantAge;
    @BindView(R.id.form_info_attendant_relation)
    FormInfoItem formInfoAttendantRelation;
    @BindView(R.id.form_info_attendant_id_card_num)
    FormInfoItem formInfoAttendantIdCardNum;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;

    public static void show(Context context, PrimaryAssessment.NursingAssessmentForm form) {
        show(context, form, false);
    }

    public static void show(Context context, PrimaryAssessment.NursingAssessmentForm form, boolean improve) {
        show(context, NursingAssessmentFormPreviewActivity.class, form, improve);
    }

    /**
     * The Class parameter lets a subclass such as DisabilityAssessmentFormPreviewActivity start
     * itself with the same two extras.
     */
    static void show(Context context, Class<? extends NursingAssessmentFormPreviewActivity> cls, PrimaryAssessment.NursingAssessmentForm form, boolean improve) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("assessmentForm", form);
        intent.putExtra("improve", improve);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrimaryAssessment.NursingAssessmentForm form = (PrimaryAssessment.NursingAssessmentForm) getIntent().getSerializableExtra("assessmentForm");
        if (getIntent().getBooleanExtra("improve", false)) {
            // The posted tag tells the listener which form was confirmed: 2011 here and 2014 in
            // the disability subclass.
            tvConfirm.setOnClickListener(v -> {
                mEventBus.post(new EventBusData(confirmTag()));
                finish();
            });
        } else {
            llBottom.setVisibility(View.GONE);
        }

        InsurantInfo insurant = form.getInsurant_info();
        formInfoInsurantName.setContent(insurant.getName());
        formInfoInsurantSex.setContent(sexText(insurant.getSex()));
        // Age is an int turned into text, so a missing age shows as "0".
        formInfoInsurantAge.setContent(insurant.getAge() + "");
        formInfoInsurantIdCardNum.setContent(insurant.getIdentity());
        // Only the needs table asks for the on-the-job type.
        if (insurant.getType() == null) {
            formInfoOnTheJobType.setVisibility(View.GONE);
        } else {
            formInfoOnTheJobType.setContent(getAnswerText(insurant.getType()));
        }
        formInfoInsuranceType.setContent(insurant.getInsurant_type_name());
        // Location and address are joined with no separator, and an empty part is dropped.
        formInfoAddress.setContent(address(insurant.getLocation(), insurant.getAddr()));

        ArrayList<FormQuestion> questions = form.getChildren();
        // Dividers go only between questions: 3 questions get 2 dividers, and an empty list adds
        // nothing.
        for (int i = 0; i < questions.size(); i++) {
            addAnswerView(llQuestions, questions.get(i));
            if (i != questions.size() - 1) {
                llQuestions.addView(inflater.inflate(R.layout.layout_divider, llQuestions, false));
            }
        }

        AgentInfo agent = form.getAgent_info();
        formInfoAgentName.setContent(agent.getName());
        formInfoRelation.setContent(agent.getRelation());
        formInfoAgentPhone.setContent(agent.getPhone());
        formInfoMailAddress.setContent(address(agent.getLocation(), agent.getAddr()));
        // "A" is yes and "B" no, as written by the edit screens.
        boolean becomeAttendant = "A".equals(agent.getIs_health_user().getAnswer());
        formInfoBecomeAttendant.setContent(becomeAttendant ? "是" : "否");
        // Not an attendant: the whole certificate container is hidden and onCreate returns, so the
        // certificate and attendant sections are never filled.
        if (!becomeAttendant) {
            llAttendantCertContainer.setVisibility(View.GONE);
            return;
        }
        boolean hasCert = "A".equals(agent.getHas_cert().getAnswer());
        formInfoIfHaveAttendantCert.setContent(hasCert ? "是" : "否");
        if (hasCert) {
            AgentInfo.Cert cert = agent.getCert_info();
            formInfoCertName.setContent(cert.getCert_name());
            formInfoCertNum.setContent(cert.getCert_no());
            formInfoTime.setContent(cert.getCert_datetime());
            formInfoCertCompany.setContent(cert.getCert_organ());
        } else {
            // Only the certificate details are hidden; the attendant section below is still
            // handled.
            llAttendantCertInfo.setVisibility(View.GONE);
        }
        // "B": someone other than the agent attends.
        if ("B".equals(agent.getHealth_user_type().getAnswer())) {
            // server_user_info is read only in this case, so it may be absent when the answer is
            // not "B".
            PrimaryAssessment.NursingAssessmentForm.AttendantInfo attendant = form.getServer_user_info();
            formInfoAttendantName.setContent(attendant.getName());
            formInfoAttendantSex.setContent(sexText(attendant.getSex()));
            formInfoAttendantAge.setContent(attendant.getAge() + "");
            formInfoAttendantRelation.setContent(attendant.getRelation());
            formInfoAttendantIdCardNum.setContent(attendant.getIdentity());
            formInfoAttendantPhone.setContent(attendant.getPhone());
        } else {
            llAttendantInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses override this to tell which form the posted confirm event belongs to.
     */
    int confirmTag() {
        return 2011;
    }

    static String sexText(int sex) {
        // 1 gives male, 2 gives female, and any other code, such as 0, gives an empty string.
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    private static String address(String location, String addr) {
        // TextUtils.isEmpty treats null like "", so a null part adds nothing, not the text "null".
        return (TextUtils.isEmpty(location) ? "" : location) + (TextUtils.isEmpty(addr) ? "" : addr);
    }

    /**
     * Descs of the choices whose titles are in the comma-joined answer, e.g. "A,C" gives
     * "descA，descC". A question without choices shows its answer text.
     */
    static String getAnswerText(FormQuestion question) {
        String answer = question.getAnswer();
        // A null or empty answer shows "无".
        if (TextUtils.isEmpty(answer)) {
            return "无";
        }
        if (question.getChoices() == null) {
            return answer;
        }
        List<String> titles = FormQuestionUtils.answerTitles(answer);
        StringBuilder text = new StringBuilder();
        for (FormQuestion.FormAnswer choice : question.getChoices()) {
            // Choice titles are trimmed before matching. The output follows the order of the
            // choices, not the order in the answer.
            if (titles.contains(choice.getTitle().trim())) {
                text.append(text.length() > 0 ? "，" : "").append(choice.getDesc());
            }
        }
        // If no choice matches, the raw answer is shown.
        return text.length() > 0 ? text.toString() : answer;
    }

    /**
     * Adds the question's title and its answer text to container.
     */
    static void addAnswerView(LinearLayout container, FormQuestion question) {
        Context context = container.getContext();
        // 10dp in pixels: the title gets it as top padding, and the answer gets half above and the
        // full value below.
        int dp10 = ScreenUtils.dp2px(context, 10);
        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(context.getResources().getColor(R.color.black));
        tvTitle.setPadding(0, dp10, 0, 0);
        tvTitle.setText(question.getTitle());
        container.addView(tvTitle);
        TextView tvAnswer = new TextView(context);
        tvAnswer.setTextSize(14);
        tvAnswer.setTextColor(context.getResources().getColor(R.color.gray));
        tvAnswer.setPadding(0, dp10 / 2, 0, dp10);
        tvAnswer.setText(getAnswerText(question));
        container.addView(tvAnswer);
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_assessment_form_preview;
    }

    @Override
    public String getTitleStr() {
        return "需求评估申请表";
    }
}
