/*
 * Shows one attendant clock-in record: setRecord fills the default service time, the start and end
 * clock-in rows with their photos, the effect remark and the reported problem, then buildQuestions
 * rebuilds the care-plan section from the record's care info. The views are bound to the fields
 * when the layout is bound, and onViewCreated initialises the image strip, so setRecord must only
 * be called after the view exists. Calling setRecord again replaces the photos and the care
 * section instead of appending to them, because both are cleared first.
 */
package com.callevan.order.modules.chx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.modules.chx.bean.AttendantClockInRecord;
import com.callevan.order.modules.chx.bean.ClockInInfo;
import com.callevan.order.modules.chx.bean.FormQuestion;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class AttendantClockInRecordFragment extends BaseFragmentImpl {
    @BindView(R.id.tv_clock_in_time_start)
    TextView tvClockInTimeStart;
    @BindView(R.id.tv_clock_in_address_start)
    TextView tvClockInAddressStart;
    @BindView(R.id.ll_clock_in_start)
    LinearLayout llClockInStart;
    @BindView(R.id.tv_clock_in_time_end)
    TextView tvClockInTimeEnd;
    @BindView(R.id.tv_clock_in_address_end)
    TextView tvClockInAddressEnd;
    @BindView(R.id.ll_clock_in_end)
    LinearLayout llClockInEnd;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_nursing_plan_container)
    LinearLayout llNursingPlanContainer;
    @BindView(R.id.tv_effect)
    TextView tvEffect;
    @BindView(R.id.ll_effect)
    LinearLayout llEffect;
    @BindView(R.id.horizontal_scroll_view)
    UploadImageHorizontalScrollView horizontalScrollView;
    @BindView(R.id.tv_doubt)
    TextView tvDoubt;
    @BindView(R.id.ll_doubt)
    LinearLayout llDoubt;
    @BindView(R.id.tv_default_clock_time)
    TextView tvDefaultClockTime;
    /**
     * Point drawn at the start of each care item; it is created in buildQuestions and the same
     * instance is shared by every item row built from it.
     */
    private Drawable grayPoint;
    private ViewGroup.MarginLayoutParams params;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_attendant_clock_in_record;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image strip must be initialised with the context before setRecord adds any images to
        // it.
        horizontalScrollView.init(mContext);
    }

    public void setRecord(AttendantClockInRecord record) {
        tvDefaultClockTime.setText(String.format("默认服务时间为：%s\n注：服务开始后30分钟内需打卡",
                record.getDefault_serving_time()));

        // Cleared first so that a second record shown in the same fragment does not keep the
        // previous record's photos.
        horizontalScrollView.clearImages();

        //服务开始
        ClockInInfo clockInStart = record.getStart_serving();
        // A missing start clock-in hides the whole start row instead of showing an empty time and
        // address.
        if (clockInStart == null) {
            llClockInStart.setVisibility(View.GONE);
        } else {
            llClockInStart.setVisibility(View.VISIBLE);
            ArrayList<String> imgUrls = (ArrayList<String>) clockInStart.getImg_url();

            tvClockInTimeStart.setText(clockInStart.getCreate_datetime());
            // Location and address are joined with no separator, e.g. "X" and "Y" are shown as
            // "XY".
            tvClockInAddressStart.setText(clockInStart.getLocation() + clockInStart.getAddr());
            // Start photos go into the same strip as the end photos added below, so the strip
            // shows the start images first and then the end images.
            if (imgUrls.size() > 0) {
                for (String url : imgUrls)
                    horizontalScrollView.setSelectedImages(url);
            }
        }

        //服务结束
        ClockInInfo clockInEnd = record.getEnd_serving();
        if (clockInEnd == null) {
            llClockInEnd.setVisibility(View.GONE);
        } else {
            llClockInEnd.setVisibility(View.VISIBLE);
            ArrayList<String> imgUrls = (ArrayList<String>) clockInEnd.getImg_url();

            tvClockInTimeEnd.setText(clockInEnd.getCreate_datetime());
            tvClockInAddressEnd.setText(clockInEnd.getLocation() + clockInEnd.getAddr());

            if (imgUrls.size() > 0) {
                for (String url : imgUrls)
                    horizontalScrollView.setSelectedImages(url);
            }
        }


        //效果
        String remark = record.getEvaluate_remark();

        // TextUtils.isEmpty treats null and "" alike, so either one hides the effect row.
        if(TextUtils.isEmpty(remark)){
            llEffect.setVisibility(View.GONE);
        }else{
            llEffect.setVisibility(View.VISIBLE);
            tvEffect.setText(remark);
        }

        //存在问题
        String question = record.getExist_question();
        if (TextUtils.isEmpty(question)){
            llDoubt.setVisibility(View.GONE);
        }else{
            llDoubt.setVisibility(View.VISIBLE);
            tvDoubt.setText(question);
        }

        buildQuestions(record);
    }

    /**
     * Clears the container, prepares the point drawable, then for basic, professional and
     * professional medical care, in that order, adds a green title followed by its questions.
     */
    private void buildQuestions(AttendantClockInRecord record) {
        Logger.json(new Gson().toJson(record));
        llContainer.removeAllViews();
        grayPoint = getResources().getDrawable(R.drawable.shape_point_gray);
        // Bounds must be set because setCompoundDrawablesRelative draws the drawable at the bounds
        // it already has; without them the point would have zero size.
        grayPoint.setBounds(0, 0, grayPoint.getMinimumWidth(), grayPoint.getMinimumHeight());

        params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dp2px(mContext, 10);

        AttendantClockInRecord.CareInfo careInfo = record.getCare_info();
        //基本照护
        FormQuestion basic_care_info = careInfo.getBasic_care_info();
        // A children list that is null or empty skips both the title and the items, so a section
        // appears only when it has at least one question.
        if (basic_care_info.getChildren() != null && basic_care_info.getChildren().size() > 0) {
            llContainer.addView(getTitleView(basic_care_info.getTitle()));
            buildProgram(basic_care_info.getChildren());
        }
        //专业照护
        FormQuestion pro_care_info = careInfo.getPro_care_info();
        if (pro_care_info.getChildren() != null && pro_care_info.getChildren().size() > 0) {
            llContainer.addView(getTitleView(pro_care_info.getTitle()));
            buildProgram(pro_care_info.getChildren());
        }
        //专业医疗照护
        FormQuestion pro_medical_care_info = careInfo.getPro_medical_care_info();
        if (pro_medical_care_info.getChildren() != null && pro_medical_care_info.getChildren().size() > 0) {
            llContainer.addView(getTitleView(pro_medical_care_info.getTitle()));
            buildProgram(pro_medical_care_info.getChildren());
        }
    }

    private TextView getTitleView(String str) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.green_theme));
        textView.setText(str);
        return textView;
    }

    /**
     * Each question becomes a gray 14sp title followed by one 12sp row per content string, with
     * the point before the text; all rows are appended to llContainer after the section title the
     * caller added.
     */
    private void buildProgram(ArrayList<FormQuestion> children) {
        for (FormQuestion question : children) {
            //标题
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are in pixels, 10 above and 10 below, and one params instance is
            // shared by the title and all of its item rows.
            params.setMargins(0, 10, 0, 10);

            TextView tvQuestionTitle = new TextView(mContext);
            tvQuestionTitle.setLayoutParams(params);
            tvQuestionTitle.setTextSize(14);
            tvQuestionTitle.setTextColor(getResources().getColor(R.color.gray_text));
            tvQuestionTitle.setText(question.getTitle());
            llContainer.addView(tvQuestionTitle);

            //内容
            ArrayList<String> subContents = question.getContent();
            // Each content string becomes one row, in list order.
            for (String item : subContents) {
                TextView subItem = new TextView(mContext);
                subItem.setLayoutParams(params);
                subItem.setCompoundDrawablePadding(3);
                subItem.setCompoundDrawablePadding(5);
                subItem.setCompoundDrawablesRelative(grayPoint, null, null, null);
                subItem.setTextSize(12);
                subItem.setTextColor(getResources().getColor(R.color.gray_text));
                subItem.setText(item);
                llContainer.addView(subItem);
            }
        }
    }
}
