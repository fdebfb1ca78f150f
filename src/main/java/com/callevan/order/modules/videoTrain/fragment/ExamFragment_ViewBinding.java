/*
 * Connects ExamFragment's question type, question text, options container, answer key text and
 * answer key layout views to its fields when built, and nulls all five on unbind.
 */
package com.callevan.order.modules.videoTrain.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.order.R;

public class ExamFragment_ViewBinding implements Unbinder {
    private ExamFragment target;

    public ExamFragment_ViewBinding(ExamFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type; the quoted field
        // name is included in that error message.
        target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.optionsContainer = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'optionsContainer'", LinearLayout.class);
        target.tvAnswerKey = Utils.findRequiredViewAsType(source, R.id.tv_answer_key, "field 'tvAnswerKey'", TextView.class);
        target.llAnswerKey = Utils.findRequiredViewAsType(source, R.id.ll_answer_key, "field 'llAnswerKey'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExamFragment target = this.target;
        // A second unbind throws because target is cleared by the first. Nulling each field
        // afterwards lets the fragment drop its references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuestionType = null;
        target.tvQuestion = null;
        target.optionsContainer = null;
        target.tvAnswerKey = null;
        target.llAnswerKey = null;
    }
}
