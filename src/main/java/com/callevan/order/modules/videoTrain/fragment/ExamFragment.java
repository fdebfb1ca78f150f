/*
 * Displays one exam question with tappable options and records the user's single choice. The host
 * supplies the question through OnViewCreatedListener, keyed by the position argument, when the
 * view is created. A question that already has a user answer is drawn in its answered state with
 * no click handlers. Otherwise the first tap marks right or wrong, shows the explanation on a
 * wrong answer, disables all options, posts the answer to the server and reports it through
 * OnOptionClickListener.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.modules.videoTrain.bean.Examination;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamFragment extends BaseFragmentImpl {

    /**
     * Both ids travel in the arguments bundle, so they survive the fragment being recreated.
     */
    public static ExamFragment newInstance(int examinationId, int position) {

        Bundle args = new Bundle();
        args.putInt("examinationId", examinationId);
        args.putInt("position", position);

        ExamFragment fragment = new ExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;

    @BindView(R.id.tv_question)
    TextView tvQuestion;

    @BindView(R.id.options_container)
    LinearLayout optionsContainer;

    @BindView(R.id.tv_answer_key)
    TextView tvAnswerKey;

    @BindView(R.id.ll_answer_key)
    LinearLayout llAnswerKey;

    /**
     * The option title the user picked, or an empty string when the question is still unanswered.
     */
    private String selectedOption;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam;
    }

    private Drawable right;
    private Drawable error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bounds are set to each drawable's minimum size because a Drawable needs bounds before it
        // can be drawn.
        right = getResources().getDrawable(R.mipmap.icon_right);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        error = getResources().getDrawable(R.mipmap.icon_error);
        error.setBounds(0, 0, error.getMinimumWidth(), error.getMinimumHeight());
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        final int examinationId = args.getInt("examinationId");
        int position = args.getInt("position");
        // The view listener must be set before the view is created; it is called without a null
        // check and must return a non-null question.
        final Examination.ExaminationQuestions.ExaminationQuestion question = onViewCreatedListener.onViewCreated(ExamFragment.this, position);
        final String answer = question.getAnswer();
        tvQuestion.setText(question.getNum() + "." + question.getTitle());
        tvQuestionType.setText(question.getType_name());
        tvAnswerKey.setText(question.getParse());
        final ArrayList<Examination.ExaminationQuestions.ExaminationQuestion.Option> options = question.getChoices();
        // A stored user answer switches every option below into display-only mode.
        if (!TextUtils.isEmpty(question.getUser_answer())) {
            selectedOption = question.getUser_answer();
        } else {
            selectedOption = "";
        }
        for (int i = 0; i < options.size(); i++) {
            final Examination.ExaminationQuestions.ExaminationQuestion.Option option = options.get(i);
            View optionView = inflater.inflate(R.layout.item_exam_option, optionsContainer, false);
            // The option's index becomes its view id and its title its tag; the click handler
            // reads both back to identify the tapped option.
            optionView.setId(i);
            optionView.setTag(option.getTitle());
            TextView tvOption = optionView.findViewById(R.id.tv_option);
            TextView tvOptionContent = optionView.findViewById(R.id.tv_option_content);
            tvOption.setText(option.getTitle());
            tvOptionContent.setText(option.getDesc());
            if (!TextUtils.isEmpty(selectedOption)) {
                // Restored state, for example answer B and user answer C: C gets the error icon
                // and the explanation is shown, while B gets the right icon through the else-if
                // branch. If the user answer was B, only B is marked.
                if (selectedOption.equals(option.getTitle())) {
                    tvOption.setText("");
                    if (selectedOption.equals(answer)) {
                        tvOption.setBackgroundResource(R.mipmap.icon_right);
                    } else {
                        tvOption.setBackgroundResource(R.mipmap.icon_error);
                        llAnswerKey.setVisibility(View.VISIBLE);
                    }
                } else if (option.getTitle().equals(answer)) {
                    tvOption.setText("");
                    tvOption.setBackgroundResource(R.mipmap.icon_right);
                }
            } else {
                // Listeners are attached only when nothing was answered, so a restored question
                // cannot be answered again.
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int selectedIndex = v.getId();
                        selectedOption = (String) v.getTag();
                        final TextView tvOption = v.findViewById(R.id.tv_option);
                        tvOption.setText("");
                        boolean isRight = false;
                        if (selectedOption.equals(answer)) {
                            tvOption.setBackgroundResource(R.mipmap.icon_right);
                            isRight = true;
                        } else {
                            tvOption.setBackgroundResource(R.mipmap.icon_error);
                            llAnswerKey.setVisibility(View.VISIBLE);
                            // After a wrong pick, this loop finds the option whose tag equals the
                            // answer and marks it right. For example, tapping C when the answer is
                            // B marks C wrong and B right.
                            for (int i = 0; i < optionsContainer.getChildCount(); i++) {
                                View child = optionsContainer.getChildAt(i);
                                if (child.getId() != selectedIndex) {
                                    TextView textView = child.findViewById(R.id.tv_option);
                                    if (((String) child.getTag()).equals(answer)) {
                                        textView.setText("");
                                        textView.setBackgroundResource(R.mipmap.icon_right);
                                    }
                                }
                            }
                        }
                        // Disabling every sibling makes the first tap final.
                        ViewGroup parent = (ViewGroup) v.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            parent.getChildAt(i).setEnabled(false);
                        }
                        // The server record is sent without waiting for a reply before the host
                        // listener is told. The click listener must already be set here, as it is
                        // called without a null check.
                        addExamRecord(examinationId, question.getId(), selectedOption, isRight ? 1 : 0);
                        onOptionClickListener.onSelectedOption(question.getId(), question.getAnswer(), selectedOption);
                    }
                });
            }
            optionsContainer.addView(optionView);
        }
    }

    /**
     * Sends every value as a string; is_right 1 means correct and 0 means wrong. The success
     * callback only defers to the base observer, so nothing on screen depends on the reply.
     */
    private void addExamRecord(int test_id, int question_id, String selected, int is_right) {
        HashMap hashMap = new HashMap();
        //main_test_id": "考试主表id",
        //    "question_id": "试题id",
        //    "user_answer": "用户选择结果",
        //    "is_correct": "是否是正确选项;0不是;1是"
        hashMap.put("main_test_id", String.valueOf(test_id));
        hashMap.put("question_id", String.valueOf(question_id));
        hashMap.put("user_answer", selected);
        hashMap.put("is_correct", String.valueOf(is_right));
        requestManager.request(requestManager.mVideoRetrofitService.addExamRecord(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<Object>() {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }
        });
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
    }

    private OnOptionClickListener onOptionClickListener;

    /**
     * Receives the question id, its correct answer and the chosen option title once per answered
     * question.
     */
    public interface OnOptionClickListener {
        void onSelectedOption(int questionId,String correctAnswer,String selectedAnswer);
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        this.onViewCreatedListener = listener;
    }

    private OnViewCreatedListener onViewCreatedListener;

    /**
     * Maps the position passed to newInstance to the question this fragment should show.
     */
    public interface OnViewCreatedListener {
        Examination.ExaminationQuestions.ExaminationQuestion onViewCreated(ExamFragment f, int position);
    }
}
