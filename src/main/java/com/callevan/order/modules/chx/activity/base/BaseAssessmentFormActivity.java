/*
 * Lets a user fill in or view an assessment form passed in the intent as a serializable extra, and
 * hands the edited form back as the activity result. onCreate fills the insurant fields and the
 * review remark for the two supported form kinds. It then either locks the editors when readOnly
 * is true, or builds the answerable questions through FormQuestionUtils with a live score total.
 * The confirm button finishes in read-only mode, or otherwise runs onViewClicked, which validates,
 * scrolls to the first gap, copies the edited text into the form and returns it. Subclasses only
 * choose readOnly.
 */
package com.callevan.order.modules.chx.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.modules.chx.FormQuestionUtils;
import com.callevan.order.modules.chx.bean.AssessmentForm;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.modules.chx.bean.ReevaluationForm;
import com.callevan.order.view.FormInfoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAssessmentFormActivity extends BaseChxActivityImpl {
    @BindView(R.id.insurant_name)
    FormInfoItem insurantName;
    @BindView(R.id.insurant_id_card_num)
    FormInfoItem insurantIdCardNum;
    @BindView(R.id.et_illness_desc)
    public EditText etIllnessDesc;
    @BindView(R.id.ll_questions)
    public LinearLayout llQuestions;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.et_assessment)
    public EditText etAssessment;
    @BindView(R.id.tv_total_score_1)
    TextView tvTotalScore1;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.form_info_insurance_type)
    public FormInfoItem formInfoInsuranceType;
    @BindView(R.id.tv_illness_desc_empty_tips)
    TextView tvIllnessDescEmptyTips;
    @BindView(R.id.tv_assessment_empty_tips)
    TextView tvAssessmentEmptyTips;//输入情况
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    ArrayList<RadioGroup> radioGroups = new ArrayList<>();

    int dp2px_10;
    int dp2px_20;

    /**
     * Form read from the intent extra "assessmentForm"; the score callback and onViewClicked
     * change it in place, and it is returned under the same key.
     */
    public AssessmentForm mAssessmentForm;
    /**
     * Running score shown to the user; seeded from the form's total_score and recomputed as the
     * sum of all per-question scores after each selection.
     */
    int totalScore = 0;
    /**
     * Only created in the editable branch of onCreate; onViewClicked relies on it, which holds
     * because confirm calls onViewClicked only when readOnly is false.
     */
    FormQuestionUtils formQuestionUtils;

    public int black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        black = getResources().getColor(R.color.black);
        dp2px_10 = ScreenUtils.dp2px(mContext, 10);
        dp2px_20 = ScreenUtils.dp2px(mContext, 20);

        // There is no null check here: the caller must supply this extra, since total_score and
        // base_info are read from it below.
        Serializable assessmentForm = getIntent().getSerializableExtra("assessmentForm");
        mAssessmentForm = (AssessmentForm) assessmentForm;

        // Only the primary and reevaluation kinds get a label, hint and prefilled remark; any
        // other AssessmentForm keeps tvType's existing text and an empty remark field.
        if (mAssessmentForm instanceof PrimaryAssessment.PrimaryAssessmentForm) {
            PrimaryAssessment.PrimaryAssessmentForm form = (PrimaryAssessment.PrimaryAssessmentForm) mAssessmentForm;
            tvType.setText("初评情况说明");
            etAssessment.setHint("初评情况说明");
            String first_review_remark = form.getFirst_review_remark();
            if (!TextUtils.isEmpty(first_review_remark)) {
                etAssessment.setText(first_review_remark);
            }
        } else if (mAssessmentForm instanceof ReevaluationForm) {
            ReevaluationForm form = (ReevaluationForm) mAssessmentForm;
            tvType.setText("复评情况说明");
            etAssessment.setHint("复评情况说明");
            String second_review_remark = form.getSecond_review_remark();
            if (!TextUtils.isEmpty(second_review_remark)) {
                etAssessment.setText(second_review_remark);
            }
        }
        // Built after the branch above so the tip repeats whichever label tvType now holds.
        tvAssessmentEmptyTips.setText("请输入" + tvType.getText());

        totalScore = mAssessmentForm.getTotal_score();
        InsurantInfo base_info = mAssessmentForm.getBase_info();
        insurantName.setContent(base_info.getInsurant_name());
        insurantIdCardNum.setContent(base_info.getInsurant_identity());
        formInfoInsuranceType.setContent(base_info.getInsurant_type_name());
        etIllnessDesc.setText(base_info.getRemark());

        // Read-only mode shows only the plain total, hides the bottom bar and disables both
        // editors; clearing the key listener as well as disabling stops any typing.
        if (readOnly()) {
            llBottom.setVisibility(View.GONE);
            String totalScoreHtml = String.format("<font color='#333333'>合计：</font><font><color='#CCCCCC'></font><font color='#21AB38'>%s分</font>", totalScore);
            tvTotalScore1.setText(Html.fromHtml(totalScoreHtml));
            tvTotalScore1.setVisibility(View.VISIBLE);
            etAssessment.setKeyListener(null);
            etAssessment.setEnabled(false);
            etIllnessDesc.setKeyListener(null);
            etIllnessDesc.setEnabled(false);
        } else {
            // The watchers only hide a tip once text is present; emptying the field again leaves
            // the tip hidden until the next confirm re-checks it.
            etAssessment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        tvAssessmentEmptyTips.setVisibility(View.GONE);
                    }
                }
            });
            etIllnessDesc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        tvIllnessDescEmptyTips.setVisibility(View.GONE);
                    }
                }
            });
            ArrayList<FormQuestion> children = mAssessmentForm.getChildren();
            // The full score shown comes from the first question, so this branch needs at least
            // one question.
            String totalScoreHtml = String.format("<font color='#333333'>合计：</font><font><color='#CCCCCC'></font><font color='#21AB38'>%s分</font><font><color='#999999'>&nbsp;&nbsp;满分%s分</font>", totalScore, children.get(0).getFull_socre());
            tvTotalScore.setText(Html.fromHtml(totalScoreHtml));
            tvTotalScore1.setVisibility(View.GONE);
            tvTotalScore.setVisibility(View.VISIBLE);
            // One score per question id, seeded from each question's current score; a repeated id
            // keeps a single entry, so it counts once in the total.
            final HashMap<Integer, Integer> scoreMap = new HashMap<>();
            for (FormQuestion child : children) {
                // Every question is flagged with not_blank 1 before the views are built from the
                // list.
                child.setNot_blank(1);
                scoreMap.put(child.getId(), child.getScore());
            }
            formQuestionUtils = new FormQuestionUtils(mContext, children, llQuestions);
            formQuestionUtils.bulidQuestions(true, new FormQuestionUtils.SingleSelectListener() {
                @Override
                public void onselect(FormQuestion question, FormQuestion.FormAnswer formAnswer) {
                    // Replaces only the answered question's entry and re-sums the map: with scores
                    // 2, 0 and 1 the total is 3, and an answer that makes the second one 3 gives 2
                    // + 3 + 1 = 6.
                    scoreMap.put(question.getId(), question.getScore());
                    totalScore = 0;
                    for (Map.Entry<Integer, Integer> entry : scoreMap.entrySet()) {
                        totalScore += entry.getValue();
                    }
                    String totalScoreHtml = String.format("<font color='#333333'>合计：</font><font><color='#CCCCCC'></font><font color='#21AB38'>%s分</font><font><color='#999999'>&nbsp;&nbsp;满分%s分</font>", totalScore, question.getFull_socre());
                    tvTotalScore.setText(Html.fromHtml(totalScoreHtml));

                    // Kept on the form so the total travels with it when onViewClicked returns it.
                    mAssessmentForm.setTotal_score(totalScore);

                }
            });
        }
        // In read-only mode confirm just closes without setting a result; otherwise it validates
        // and submits.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readOnly()) {
                    finish();
                } else {
                    onViewClicked();
                }
            }
        });
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_form;
    }

    /**
     * Validates the three inputs, points the user at the first gap, and only when all are present
     * writes the text back into the form and finishes with RESULT_OK. A null list from
     * formQuestionUtils.get() counts as unanswered questions; a non-null list replaces the form's
     * children at once, even if the text checks then fail.
     */
    public void onViewClicked() {
        ArrayList<FormQuestion> formQuestions = formQuestionUtils.get();
        String illness = etIllnessDesc.getText().toString();
        String assessment = etAssessment.getText().toString();
        if (formQuestions != null) {
            mAssessmentForm.setChildren(formQuestions);
        }

        // Every empty field gets its tip shown, but only one scroll happens below.
        if (TextUtils.isEmpty(illness)) {
            //疾病描述没填
            tvIllnessDescEmptyTips.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(assessment)) {
            tvAssessmentEmptyTips.setVisibility(View.VISIBLE);
        }

        // Scroll priority follows the page order: illness description first, then the first
        // question without a checked button, then the assessment remark.
        if (TextUtils.isEmpty(illness)) {
            // Posted so the scroll runs after the tip's visibility change has been laid out and
            // its parent's top is current.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, ((View) tvIllnessDescEmptyTips.getParent()).getTop());
                }
            });
        } else if (formQuestions == null) {
            //问题没填完
            for (int i = 0; i < llQuestions.getChildCount(); i++) {
                // Each child of llQuestions is treated as a RadioGroup; -1 means no button in it
                // is checked, and adding the container's top turns the group's top into a
                // scroll-view position.
                RadioGroup radioGroup = (RadioGroup) llQuestions.getChildAt(i);
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId == -1) {
                    scrollView.smoothScrollTo(0, llQuestions.getTop() + radioGroup.getTop());
                    break;
                }
            }
        } else if (TextUtils.isEmpty(assessment)) {
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, ((View) tvAssessmentEmptyTips.getParent()).getTop());
                }
            });
        }

        // Stops on any failed check, leaving the activity open with no result set.
        if (TextUtils.isEmpty(illness) || (TextUtils.isEmpty(assessment)) || formQuestions == null) {
            return;
        }

        // The remark goes to the review field that matches the form kind, mirroring how onCreate
        // filled etAssessment.
        mAssessmentForm.getBase_info().setRemark(illness);
        if (mAssessmentForm instanceof PrimaryAssessment.PrimaryAssessmentForm) {
            ((PrimaryAssessment.PrimaryAssessmentForm) mAssessmentForm).setFirst_review_remark(assessment);
        } else if (mAssessmentForm instanceof ReevaluationForm) {
            ((ReevaluationForm) mAssessmentForm).setSecond_review_remark(assessment);
        }
        Intent intent = new Intent();
        // Returned under the same key it was read from, so the caller reads it back the same way.
        intent.putExtra("assessmentForm", mAssessmentForm);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Chooses between the locked view and the editable form; read during onCreate and again on
     * each confirm click.
     */
    public abstract boolean readOnly();

}
