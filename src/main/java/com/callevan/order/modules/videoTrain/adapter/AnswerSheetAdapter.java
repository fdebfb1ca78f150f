/*
 * Builds an exam answer sheet: a grid of numbered question cells split by section headers, all
 * taken from one mixed list. In that list, String items are headers and ExaminationQuestion items
 * are questions. getItemViewType sorts each item by its class, and onCreateViewHolder picks a
 * layout from that type. onBindViewHolder colors each question by comparing the option stored for
 * it in selectedOptionMap with the question's answer. The list and the map are the caller's own
 * objects, not copies, so changes made outside show here after a notify call.
 */
package com.callevan.order.modules.videoTrain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.R;
import com.callevan.order.modules.videoTrain.bean.Examination.ExaminationQuestions.ExaminationQuestion;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Object> answerSheetList;
    private LayoutInflater inflater;

    private Context context;

    /**
     * Maps a question id to the option the user picked, and is read on every bind; a missing key
     * means the question is still unanswered.
     */
    private HashMap<Integer, String> selectedOptionMap;
    private onAnswerSheetItemClick onAnswerSheetItemClick;

    private int errorColor;
    private int black;
    private int rightColor;

    public AnswerSheetAdapter(Context context, HashMap<Integer, String> selectedOptionMap, ArrayList<Object> answerSheetList) {
        this.context = context;
        this.selectedOptionMap = selectedOptionMap;
        this.answerSheetList = answerSheetList;
        inflater = LayoutInflater.from(context);
        black = context.getResources().getColor(R.color.black);
        // Both colors are parsed once in the constructor and not again on each bind.
        errorColor = Color.parseColor("#FFEC6161");
        rightColor = Color.parseColor("#FF21AB38");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TypeViewHolder(inflater.inflate(R.layout.item_answer_sheet_type, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.item_answer_sheet, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeViewHolder) {
            TypeViewHolder typeHolder = ((TypeViewHolder) holder);
            // The header text is the item's string form, made by concatenating it with an empty
            // string.
            typeHolder.tvType.setText(answerSheetList.get(position) + "");

            return;
        }

        ViewHolder holder1 = ((ViewHolder) holder);

        ExaminationQuestion question = (ExaminationQuestion) answerSheetList.get(position);

        int anInt = question.getId();
        holder1.tv.setText(question.getNum() + "");
        // The tag carries the bound question, so a tap hands over the item this view shows now.
        // The listener field is read only at tap time, so setOnAnswerSheetItemClick may run after
        // binding.
        holder1.tv.setTag(question);
        holder1.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnswerSheetItemClick.onClick((ExaminationQuestion) view.getTag());
            }
        });
        // Example: with the map holding id 7 to "B", a question with id 7 and answer "B" gets the
        // right color and shape, while answer "C" gets the error ones. A question with no key in
        // the map gets black text on the gray stroke.
        if (selectedOptionMap.containsKey(anInt)) {
            if (selectedOptionMap.get(anInt).equals(question.getAnswer())) {
                //正确
                holder1.tv.setTextColor(rightColor);
                holder1.tv.setBackgroundResource(R.drawable.shape_answer_right);
            } else {
                //错误
                holder1.tv.setTextColor(errorColor);
                holder1.tv.setBackgroundResource(R.drawable.shape_answer_error);
            }
        } else {
            holder1.tv.setTextColor(black);
            holder1.tv.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray_180);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Headers all share type 0, and other items report their position as the type; any type
        // other than 0 inflates a question cell.
        if (answerSheetList.get(position) instanceof String) {
            return 0;
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        return answerSheetList.size();
    }

    public interface onAnswerSheetItemClick {
        void onClick(ExaminationQuestion question);
    }


    public void setOnAnswerSheetItemClick(AnswerSheetAdapter.onAnswerSheetItemClick onAnswerSheetItemClick) {
        this.onAnswerSheetItemClick = onAnswerSheetItemClick;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_desc);
        }
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        TextView tvType;

        public TypeViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
