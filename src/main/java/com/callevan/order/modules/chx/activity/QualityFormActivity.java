/*
 * Shows a quality standard checklist built at runtime from a FormQuestion tree. In edit mode it is
 * a multiple-choice form that returns the scored form to its caller; in read-only or preview mode
 * it displays the stored answers instead. The static launchers set the mode through intent extras,
 * and onCreate reads them, picks the form and builds the question views. In edit mode the running
 * total starts at the form's full score and each checkbox change adjusts it. On confirm,
 * findAnswer walks the built views and writes the checked answers back into the same FormQuestion
 * objects before the form is returned as the result.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.callevan.order.modules.chx.bean.OrderDetail;

import java.util.ArrayList;

public class QualityFormActivity extends BaseChxActivityImpl {

    @BindView(R.id.ll_questions_container)
    LinearLayout llQuestionsContainer;

    @BindView(R.id.tv_total_score)
    TextView     tvTotalScore;
    /**
     * Root of the question tree being shown; in edit mode it is also the object that is filled
     * with answers and the score and sent back in the result.
     */
    private FormQuestion qualityForm;

    /**
     * Starts the editable form for a result; onViewClicked later returns the updated form under
     * the same qualityForm extra with RESULT_OK.
     */
    public static void show(Activity        mActivity, FormQuestion   qualityForm, int  requestCode) {

        Intent intent = new Intent(mActivity, QualityFormActivity.class);
        intent.putExtra("qualityForm", qualityForm);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form read-only: the confirm button is hidden and no total is computed.
     */
    public static void show(Context mContext, FormQuestion qualityForm) {
        Intent intent = new Intent(mContext, QualityFormActivity.class);
        intent.putExtra("qualityForm", qualityForm);
        intent.putExtra("readOnly", true);
        mContext.startActivity(intent);
    }

    /**
     * Opens the standard table of an order in preview mode, where confirm moves on to the
     * inspection record preview.
     */
    public static void preview(Context mContext, OrderDetail orderDetail) {
        Intent intent = new Intent(mContext, QualityFormActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("preview", true);
        mContext.startActivity(intent);
    }

    /**
     * Layout values computed once in onCreate before any question view is built, because the
     * builders read them.
     */
    private int     dp_10;
    private int     grayLight;
    private int     black;
    private boolean preview;
    private boolean readOnly;
    private OrderDetail orderDetail;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The bound views such as tvConfirm and tvScore are used below, so they must be in place
        // once the base onCreate returns.
        super.onCreate(savedInstanceState);
        dp_10 = ScreenUtils.dp2px(mContext, 10);
        grayLight = getResources().getColor(R.color.gray_light);
        black = getResources().getColor(R.color.black);
        red = Color.parseColor("#EC6161");
        Intent intent = getIntent();
        preview = intent.getBooleanExtra("preview", false);
        readOnly = intent.getBooleanExtra("readOnly", false);
        // Preview takes priority, so readOnly is not consulted when choosing the form. totalScore
        // is left unset because confirm leaves the screen instead of returning a score.
        if (preview) {
            orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
            qualityForm = orderDetail.getQulity_tables().getStandard_table();
            setTitleStr(getTitleStr() + "预览");
        }else{
            qualityForm = (FormQuestion) intent.getSerializableExtra("qualityForm");
            if (readOnly) {
                tvConfirm.setVisibility(View.INVISIBLE);
            }else{
                // The total starts at full marks and checked answers subtract from it; for
                // example, a full score of 100 with one checked answer worth 5 shows 95.
                totalScore = qualityForm.getFull_socre();
                setTotalScore();
            }
        }

        // The stored score picks the badge: 55 gets the fail image, 90 the good one, and a score
        // from 60 to 80 sets no image here.
        if (preview || readOnly) {
            int score = qualityForm.getScore();
            tvScore.setText(score + "");
            if (score < 60) {
                ivAssessmentResult.setImageResource(R.mipmap.img_assessment_result_fail);
            }else if (score > 80) {
                ivAssessmentResult.setImageResource(R.mipmap.img_assessment_result_good);
            }
            llAssessmentResult.setVisibility(View.VISIBLE);
        }

        // Runs last because the builders need the colors, padding and mode flags set above.
        buildQuestions(qualityForm.getChildren());

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_form;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // In preview nothing is collected; the same order is handed on to the next preview and
        // this screen closes.
        if (preview) {
            InspectionRecordFormReadOnlyActivity.preview(mContext, orderDetail);
            finish();
        }else{
            // The answers are read from the checkboxes and stored on the FormQuestion objects only
            // at this point, so this must run before the form is returned. The score comes from
            // the running total, not from the answers.
            findAnswer(llQuestionsContainer);
            qualityForm.setScore(totalScore);
            Intent intent = new Intent();
            intent.putExtra("qualityForm", qualityForm);

            setResult(RESULT_OK, intent);
            finish();
        }
    }
    @BindView(R.id.ll_assessment_result)
    LinearLayout llAssessmentResult;
    @BindView(R.id.iv_assessment_result)
    ImageView    ivAssessmentResult;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Walks the view tree and stores the checked answer titles, comma separated, on each tagged question.
     */
    private void findAnswer(ViewGroup parent) {


        // Recursion descends only into view groups without a question tag. A tagged group is a
        // leaf question, and only its direct CheckBox children are read, with each tag cast to
        // FormAnswer.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof ViewGroup) {
                Object tag = view.getTag();
                if (tag instanceof FormQuestion) {
                    FormQuestion qualityQuestion = (FormQuestion) tag;
                    ViewGroup viewGroup = (ViewGroup) view;
                    StringBuilder answers = new StringBuilder();
                    for (int j = 0; j < viewGroup.getChildCount(); j++) {
                        View view1 = viewGroup.getChildAt(j);
                        if (view1 instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) view1;
                            if (checkBox.isChecked()) {
                                FormQuestion.FormAnswer answer;
                                answer = (FormQuestion.FormAnswer) checkBox.getTag();
                                // For example, checked answers titled A and C build "A,C,", and
                                // the trailing comma is cut below, which stores "A,C".
                                answers.append(answer.getTitle()).append(",");
                            }
                        }
                    }
                    String      s       = answers.toString();
                    // If nothing is checked, the question's answer is cleared.
                    if (!TextUtils.isEmpty(s)) {
                        s = s.substring(0, s.length() - 1);
                        Log.e("findAnswer", "title = " + qualityQuestion.getTitle() + "    answers = " + s);
                        qualityQuestion.setAnswer(s);
                    } else {
                        qualityQuestion.setAnswer("");
                    }
                }else{
                    findAnswer((ViewGroup) view);
                }

            }

        }

    }


    /**
     * Each top-level question becomes a title line with its title and score description, followed
     * by a rounded white card that holds its description and the views built for its
     * sub-questions.
     */
    private void buildQuestions(ArrayList<FormQuestion> qualityQuestions) {

        for (int i = 0; i < qualityQuestions.size(); i++) {
            FormQuestion qualityQuestion = qualityQuestions.get(i);
            LinearLayout qualityQuestionView = new LinearLayout(mContext);
            qualityQuestionView.setOrientation(LinearLayout.VERTICAL);
            TextView tvGroupTitle = new TextView(mContext);
            tvGroupTitle.setTextSize(16);
            tvGroupTitle.setTextColor(black);
            tvGroupTitle.setPadding(0, dp_10, 0, dp_10);

            String groupTitleHtml = String.format(
                    "<font color='#333333'>%s</font><font><color='#999999'></font><font color='#999999'><small>（%s）</small></font>",
                    qualityQuestion.getTitle(), qualityQuestion.getScore_desc());
            tvGroupTitle.setText(Html.fromHtml(groupTitleHtml));
            qualityQuestionView.addView(tvGroupTitle);

            TextView tvGroupDesc = new TextView(mContext);
            tvGroupDesc.setTextSize(14);
            tvGroupDesc.setTextColor(red);
            tvGroupDesc.setPadding(0, 0, 0, dp_10);
            tvGroupDesc.setText(qualityQuestion.getDesc());

            LinearLayout questionGroup = new LinearLayout(mContext);
            questionGroup.setOrientation(LinearLayout.VERTICAL);
            questionGroup.setBackgroundResource(R.drawable.shape_bg_corner_white);
            questionGroup.setPadding(dp_10, dp_10, dp_10, dp_10);
            questionGroup.addView(tvGroupDesc);
            // addTitle is false because the title already sits above the card. If this question
            // has no children, in edit mode the card itself becomes the tagged leaf that
            // findAnswer reads.
            buildQuestion(qualityQuestion, questionGroup, false);
            qualityQuestionView.addView(questionGroup);
            llQuestionsContainer.addView(qualityQuestionView);
        }
    }

    /**
     * red is set in onCreate. totalScore is the running total that checkbox changes adjust, and it
     * has meaning only in edit mode.
     */
    private int     red;
    private int     totalScore;

    /**
     * Recursively turns a question into views inside parentQuestionView. A childless question is a
     * leaf: in read-only or preview mode it shows its stored answer as text, and otherwise it
     * becomes a checkbox list tagged with the question. A question with children gets one vertical
     * container per child, each built with its title.
     */
    private void buildQuestion(FormQuestion parent, LinearLayout parentQuestionView, boolean addTitle) {

        if (parent.getChildren() == null || parent.getChildren().size() <= 0) {
            if (readOnly || preview) {
                if (addTitle) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Only the read-only title gets this top margin, which spaces consecutive
                    // answered questions apart.
                    params.setMargins(0, dp_10, 0, 0);

                    TextView tvTitle = new TextView(mContext);
                    tvTitle.setPadding(0, dp_10, 0, dp_10);
                    tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvTitle.setTextSize(14);
                    tvTitle.setTextColor(black);
                    tvTitle.setLayoutParams(params);
                    tvTitle.setText(parent.getTitle());
                    parentQuestionView.addView(tvTitle);
                }
                TextView tvDesc = new TextView(mContext);
                tvDesc.setTextSize(14);
                tvDesc.setPadding(0, 0, 0, dp_10);
                tvDesc.setTextColor(grayLight);
                if (TextUtils.isEmpty(parent.getAnswer())) {
                    tvDesc.setText("无");
                }else{

                    StringBuilder result = new StringBuilder();
                    for (FormQuestion.FormAnswer formAnswer : parent.getChoices()) {
                        // A choice is treated as selected when its title is one of the entries of
                        // the stored comma-joined answer. Matching descriptions are joined with a
                        // full-width comma, and the last one is trimmed off.
                        if (FormQuestionUtils.answerTitles(parent.getAnswer()).contains(formAnswer.getTitle())) {
                            result.append(formAnswer.getDesc()).append("，");
                        }
                    }
                    tvDesc.setText(result.toString().substring(0, result.length() - 1));
                }
                parentQuestionView.addView(tvDesc);
            }else{
                if (addTitle) {

                    TextView tvTitle = new TextView(mContext);
                    tvTitle.setTextSize(14);
                    tvTitle.setPadding(0, dp_10, 0, dp_10);
                    tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvTitle.setTextColor(black);
                    tvTitle.setText(parent.getTitle());
                    parentQuestionView.addView(tvTitle);

                }
                // This tag is how findAnswer later finds the question and its checkboxes.
                parentQuestionView.setTag(parent);
                FormQuestionUtils.BuildMultipleSelect(mContext, parent, parentQuestionView, new FormQuestionUtils.MultipleSelectListener() {
                    // Each toggle moves the total by the answer's score and redraws the label:
                    // checking an answer worth 10 takes 100 to 90, and unchecking it brings back
                    // 100.
                    @Override
                    public void onselect(boolean isCheck, FormQuestion.FormAnswer answer) {
                        // A checked answer deducts its score from the total
                        if (isCheck) {
                            totalScore -= answer.getScore();
                        }else{
                            totalScore += answer.getScore();
                        }
                        setTotalScore();
                    }
                });

            }
        }else{
            for (int j = 0; j < parent.getChildren().size(); j++) {
                FormQuestion question = parent.getChildren().get(j);
                LinearLayout qView = new LinearLayout(mContext);
                qView.setOrientation(LinearLayout.VERTICAL);
                buildQuestion(question, qView, true);
                // A divider follows every child except the last, so three children get two
                // dividers.
                if (j != parent.getChildren().size() - 1) {
                    // qView is passed only so the divider's layout attributes become LinearLayout
                    // params; false keeps the divider unattached until addView.
                    View divider = inflater.inflate(R.layout.layout_divider, qView, false);
                    qView.addView(divider);
                }
                parentQuestionView.addView(qView);
            }
        }
    }

    /**
     * Redraws the total label from totalScore and the form's full score; it is called once at
     * start in edit mode and after every checkbox change.
     */
    private void setTotalScore() {
        String   content = String.format(
                "<font color='#333333'>合计：</font><font color='#21AB38'>%s分</font><font color='#999999'>（满分%s分）</font>",
                totalScore, qualityForm.getFull_socre());

        this.tvTotalScore.setText(Html.fromHtml(content));
    }


    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "质量标准检查表";
    }
}
