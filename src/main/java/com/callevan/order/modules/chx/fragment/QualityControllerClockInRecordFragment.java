/*
 * Displays one inspection record: the next inspection time, an optional clock-in block with time,
 * place and photo, three groups of image URLs, and three form entries that open form screens.
 * onViewCreated initialises the image strip and wires the entries once. setRecord fills the views
 * and stores the record that the entry listeners read, so it must run after the view exists and
 * before any entry is tapped.
 */
package com.callevan.order.modules.chx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.modules.chx.activity.CheckSelfFormActivity;
import com.callevan.order.modules.chx.activity.InspectionRecordFormReadOnlyActivity;
import com.callevan.order.modules.chx.activity.QualityFormActivity;
import com.callevan.order.modules.chx.bean.ClockInInfo;
import com.callevan.order.modules.chx.bean.QualityControllerClockInRecord;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;

public class QualityControllerClockInRecordFragment extends BaseFragmentImpl {

    @BindView(R.id.horizontal_scroll_view)
    UploadImageHorizontalScrollView horizontalScrollView;
    @BindView(R.id.tv_content)
    TextView tvClockInTime;
    @BindView(R.id.tv_address)
    TextView tvClockInAddress;
    @BindView(R.id.ll_clock_in)
    LinearLayout llClockIn;
    @BindView(R.id.form_info_quality_form)
    FormInfoItem formInfoQualityForm;
    @BindView(R.id.form_info_Inspection_record_form)
    FormInfoItem formInfoInspectionRecordForm;
    @BindView(R.id.form_info_self_form)
    FormInfoItem formInfoSelfForm;
    /**
     * Null until setRecord runs. The three form listeners dereference it without a null check.
     */
    private QualityControllerClockInRecord record;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quality_controller_clock_in_record;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image strip is initialised with the context before setRecord adds any images to it.
        horizontalScrollView.init(mContext);
        formInfoQualityForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QualityFormActivity.show(mContext, record.getQuality_table());
            }
        });
        formInfoInspectionRecordForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InspectionRecordFormReadOnlyActivity.show(mContext, record.getPatrol_table());
            }
        });
        formInfoSelfForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckSelfFormActivity.show(mContext, record.getSelf_check_table());
            }
        });
    }

    public void setRecord(QualityControllerClockInRecord record) {
        this.record = record;
        tvNext.setText("注：下次巡查时间：" + record.getNext_check_datetime());
        // Cleared first, so that calling setRecord again does not mix in images from the previous
        // record.
        horizontalScrollView.clearImages();
        ClockInInfo attendance = record.getAttendance();
        // Without attendance the clock-in block is hidden and no clock-in photo is set.
        if (attendance == null) {
            llClockIn.setVisibility(View.GONE);
        } else {
            llClockIn.setVisibility(View.VISIBLE);
            tvClockInTime.setText("打卡时间：" + attendance.getCreate_datetime());
            // Location and address are joined directly, with no separator between them.
            tvClockInAddress.setText(attendance.getLocation() + attendance.getAddr());
            if (attendance.getImg_url() != null) {
                // The image URL is cast to String, so a value of any other type would throw here.
                horizontalScrollView.setSelectedImages((String) attendance.getImg_url());
            }
        }
        // The record's three URL groups are passed after any clock-in photo, whether or not
        // attendance exists.
        horizontalScrollView.setSelectedImages(record.getInsurant_img_urls(), record.getServer_img_urls(), record.getTogether_img_urls());
    }
}
