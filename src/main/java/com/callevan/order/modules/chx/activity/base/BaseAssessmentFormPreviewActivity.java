/*
 * Shows a saved assessment form without editing: the insurant details, total score, the review
 * remark for the form's kind, and each question with its chosen answer. onCreate reads the form
 * from the "assessmentForm" intent extra and, if present, fills the fixed views, then calls
 * buildPreviewQuestions. That method adds a title, a matched answer and a divider per question to
 * llQuestions, using buildSelectedAnswer to find the answer in the question tree. Subclasses
 * decide through readOnly whether the bottom bar stays.
 */
package com.callevan.order.modules.chx.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.modules.chx.bean.AssessmentForm;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.modules.chx.bean.ReevaluationForm;
import com.callevan.order.view.FormInfoItem;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseAssessmentFormPreviewActivity extends BaseChxActivityImpl {
    @BindView(R.id.insurant_name)
    FormInfoItem insurantName;
    @BindView(R.id.insurant_id_card_num)
    FormInfoItem insurantIdCardNum;
    @BindView(R.id.ll_questions)
    public LinearLayout llQuestions;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.tv_reevaluation_desc)
    TextView tvReevaluationDesc;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_assessment)
    TextView tvAssessment;

    ArrayList<RadioGroup> radioGroups = new ArrayList<>();

    int dp2px_10;

    public AssessmentForm mAssessmentForm;
    public int black;
    public int gray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        black = getResources().getColor(R.color.black);
        gray = getResources().getColor(R.color.gray);
        dp2px_10 = ScreenUtils.dp2px(mContext, 10);

        Serializable assessmentForm = getIntent().getSerializableExtra("assessmentForm");
        mAssessmentForm = (AssessmentForm) assessmentForm;
        // A missing extra leaves the screen with its layout defaults and no questions; a missing
        // base_info only skips the four insurant fields.
        if (mAssessmentForm != null) {
            InsurantInfo base_info = mAssessmentForm.getBase_info();
            if (base_info != null) {
                formInfoInsuranceType.setContent(base_info.getInsurant_type_name());
                tvReevaluationDesc.setText(base_info.getRemark());
                insurantName.setContent(base_info.getInsurant_name());
                insurantIdCardNum.setContent(base_info.getInsurant_identity());
            }
            //总分
            tvScore.setText(mAssessmentForm.getTotal_score() + "");
            //评价说明
            if (readOnly()) {
                // readOnly here only hides the bottom bar; nothing else on this screen is
                // editable.
                llBottom.setVisibility(View.GONE);
            }
            // Only the primary and reevaluation kinds fill the type label and remark; other kinds
            // keep tvType's existing text.
            if (mAssessmentForm instanceof PrimaryAssessment.PrimaryAssessmentForm) {
                PrimaryAssessment.PrimaryAssessmentForm form = (PrimaryAssessment.PrimaryAssessmentForm) mAssessmentForm;
                tvType.setText("初评情况说明");
                String first_review_remark = form.getFirst_review_remark();
                if (!TextUtils.isEmpty(first_review_remark)) {
                    tvAssessment.setText(first_review_remark);
                }
            } else if (mAssessmentForm instanceof ReevaluationForm) {
                ReevaluationForm form = (ReevaluationForm) mAssessmentForm;
                tvType.setText("复评情况说明");
                String second_review_remark = form.getSecond_review_remark();
                if (!TextUtils.isEmpty(second_review_remark)) {
                    tvAssessment.setText(second_review_remark);
                }
            }
            // Question views are appended to llQuestions after whatever it already contains.
            buildPreviewQuestions(mAssessmentForm.getChildren());
        }
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_form_preview;
    }

    /**
     * Adds views in page order for each question: a 16sp title, then a 14sp gray answer line only
     * when a matching choice is found, then a divider unless it is the last question. For three
     * questions with all answers found that is three titles, three answers and two dividers; a
     * null list adds nothing.
     */
    private void buildPreviewQuestions(ArrayList<FormQuestion> formQuestions) {
        if (formQuestions == null) {
            return;
        }
        int dp2px_10 = ScreenUtils.dp2px(mContext, 10);
        for (int i = 0; i < formQuestions.size(); i++) {
            FormQuestion formQuestion = formQuestions.get(i);
            //问题
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // The params use -1 (MATCH_PARENT) width and -2 (WRAP_CONTENT) height, so each line
            // spans the width and fits its text.
            params.setMargins(0, dp2px_10, 0, 0);
            TextView tvQuestion = new TextView(mContext);
            tvQuestion.setLayoutParams(params);
            tvQuestion.setTextSize(16);
            tvQuestion.setTextColor(black);
            tvQuestion.setText(formQuestion.getTitle());
            llQuestions.addView(tvQuestion);

            //回答
            FormQuestion.FormAnswer answer = buildSelectedAnswer(formQuestion, formQuestion.getAnswer());
            if (answer != null) {
                TextView tvAnswer = new TextView(mContext);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
                params1.setMargins(0, dp2px_10, 0, dp2px_10);
                tvAnswer.setLayoutParams(params1);
                tvAnswer.setTextSize(14);
                tvAnswer.setTextColor(gray);
                // Shows the choice's desc followed by its score in full-width parentheses, so a
                // score of 2 ends the line with （2）.
                tvAnswer.setText(answer.getDesc() + "（" + answer.getScore() + "）");
                //添加回答
                llQuestions.addView(tvAnswer);
            }
            //添加分隔线
            if (i != formQuestions.size() - 1) {
                // Inflated with attachToRoot false so it takes llQuestions' layout params but is
                // added only by the explicit addView.
                View divider = inflater.inflate(R.layout.layout_divider, llQuestions, false);
                llQuestions.addView(divider);
            }
        }
    }

    /**
     * Depth-first search: a question with children defers to them and returns the first match in
     * order; a leaf compares each choice title with selectedAnswer after trimming both, so
     * surrounding spaces don't block a match. Returns null when nothing matches.
     */
    private FormQuestion.FormAnswer buildSelectedAnswer(FormQuestion formQuestion, String selectedAnswer) {
        ArrayList<FormQuestion> children = formQuestion.getChildren();
        if (children != null && children.size() > 0) {
            for (FormQuestion child : children) {
                FormQuestion.FormAnswer answer = buildSelectedAnswer(child, selectedAnswer);
                if (answer != null) {
                    return answer;
                }
            }
        } else {
            for (FormQuestion.FormAnswer choice : formQuestion.getChoices()) {
                if (choice.getTitle().trim().equals(selectedAnswer.trim())) {
                    return choice;
                }
            }
        }
        return null;
    }

    /**
     * Controls only whether the bottom bar stays visible on this screen.
     */
    public abstract boolean readOnly();

}
