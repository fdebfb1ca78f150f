package com.callevan.order.modules.videoTrain.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;

/**
 * A finish screen that ExamActivity opens after a submitted exam; its confirm button closes it.
 */
public class ExamFinishActivity extends BaseActivityImpl {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_finish;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    /**
     * Calling finish is all this screen does; ExamActivity has already closed itself, so the user
     * returns to the screen before the exam.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        finish();
    }
}
