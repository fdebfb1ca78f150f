/*
 * The notice travels as the Serializable extra "notice", set by show(), and onCreate fills the
 * three text views from it. onCreate reads the extra without a check, so the activity has to be
 * started with a notice present.
 */
package com.callevan.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.Notice;

/**
 * Shows one system notice (message type 3) in full: title, time and text.
 */
public class SystemNoticeActivity extends BaseActivityImpl {

    public static void show(Context context, Notice notice) {
        Intent intent = new Intent(context, SystemNoticeActivity.class);
        intent.putExtra("notice", notice);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    public String getTitleStr() {
        return "系统通知";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the notice's child type name, and the body from the content field
        // nested in its content object.
        Notice notice = (Notice) getIntent().getSerializableExtra("notice");
        ((TextView) findViewById(R.id.tv_notice_title)).setText(notice.getChildren_type_name());
        ((TextView) findViewById(R.id.tv_notice_time)).setText(notice.getCreate_datetime());
        ((TextView) findViewById(R.id.tv_notice_content)).setText(notice.getContent().getContent());
    }
}
