package com.callevan.order.modules.chx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.modules.chx.bean.FormQuestion;

import java.util.ArrayList;

/**
 * Builds answerable views for form questions. A choice is stored in the question by its title
 * (e.g. "A"), several checked choices as titles joined by ",", and is shown by its desc.
 */
public class FormQuestionUtils {

    public interface SingleSelectListener {
        void onselect(FormQuestion question, FormQuestion.FormAnswer formAnswer);
    }

    public interface MultipleSelectListener {
        void onselect(boolean select, FormQuestion.FormAnswer formAnswer);
    }

    private Context context;
    private ArrayList<FormQuestion> questions;
    private LinearLayout container;

    public FormQuestionUtils(Context context, ArrayList<FormQuestion> questions, LinearLayout container) {
        this.context = context;
        this.questions = questions;
        this.container = container;
    }

    public void bulidQuestions() {
        bulidQuestions(false, null);
    }

    /**
     * Adds one RadioGroup per question to the container: the numbered title, then one button per
     * choice, the stored answer checked. Choosing sets the question's answer and score, then tells
     * the listener.
     *
     * @param showScore also show each choice's score
     */
    public void bulidQuestions(boolean showScore, final SingleSelectListener listener) {
        int dp10 = ScreenUtils.dp2px(context, 10);
        int black = context.getResources().getColor(R.color.black);
        int gray = context.getResources().getColor(R.color.gray_text);
        for (int i = 0; i < questions.size(); i++) {
            final FormQuestion question = questions.get(i);
            RadioGroup group = new RadioGroup(context);
            group.setOrientation(RadioGroup.VERTICAL);
            group.setPadding(0, dp10, 0, dp10);
            TextView title = new TextView(context);
            title.setTextSize(16);
            title.setTextColor(black);
            title.setText((i + 1) + "、" + question.getTitle());
            group.addView(title);
            if (question.getChoices() != null) {
                for (final FormQuestion.FormAnswer choice : question.getChoices()) {
                    RadioButton button = new RadioButton(context);
                    button.setId(View.generateViewId());
                    button.setTextSize(14);
                    button.setTextColor(gray);
                    button.setText(showScore ? choice.getDesc() + "（" + choice.getScore() + "分）" : choice.getDesc());
                    group.addView(button);
                    if (!TextUtils.isEmpty(question.getAnswer()) && question.getAnswer().trim().equals(choice.getTitle().trim())) {
                        button.setChecked(true);
                    }
                    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                question.setAnswer(choice.getTitle());
                                question.setScore(choice.getScore());
                                if (listener != null) {
                                    listener.onselect(question, choice);
                                }
                            }
                        }
                    });
                }
            }
            container.addView(group);
        }
    }

    /**
     * The questions with their answers, or null while a required one (not_blank 1) is unanswered.
     */
    public ArrayList<FormQuestion> get() {
        for (FormQuestion question : questions) {
            if (question.getNot_blank() == 1 && TextUtils.isEmpty(question.getAnswer())) {
                return null;
            }
        }
        return questions;
    }

    /**
     * The choice titles in a comma-joined answer, trimmed: " A, C" gives [A, C]. An empty or null
     * answer gives none.
     */
    public static ArrayList<String> answerTitles(String answer) {
        ArrayList<String> titles = new ArrayList<>();
        if (!TextUtils.isEmpty(answer)) {
            for (String title : answer.split(",")) {
                titles.add(title.trim());
            }
        }
        return titles;
    }

    /**
     * Adds one CheckBox per choice of question to container, each tagged with its choice and
     * checked when its title is among the stored answer's titles. Those initial checks are
     * reported to the listener too, so a running total stays in step with what is checked.
     */
    public static void BuildMultipleSelect(Context context, FormQuestion question, LinearLayout container, final MultipleSelectListener listener) {
        if (question.getChoices() == null) {
            return;
        }
        ArrayList<String> answered = answerTitles(question.getAnswer());
        int gray = context.getResources().getColor(R.color.gray_text);
        for (final FormQuestion.FormAnswer choice : question.getChoices()) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setTextSize(14);
            checkBox.setTextColor(gray);
            checkBox.setText(TextUtils.isEmpty(choice.getDesc()) ? choice.getTitle() : choice.getDesc());
            checkBox.setTag(choice);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onselect(isChecked, choice);
                    }
                }
            });
            container.addView(checkBox);
            checkBox.setChecked(answered.contains(choice.getTitle().trim()));
        }
    }
}
