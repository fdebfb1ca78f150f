/*
 * Shows a guide screen that can be reached without login, since it is marked UnnecessaryLogin. It
 * offers two actions: back closes the screen, and register opens BaseInfoActivity.
 */
package com.callevan.order.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.activity.regisiter.BaseInfoActivity;
import com.callevan.order.base.BaseActivityImpl;

public class GuideActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.tv_register})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the tapped view's id picks the action; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                show(mContext, BaseInfoActivity.class);
                // Finishing after launching the register screen takes the guide off the back
                // stack, so pressing back from registration does not return to it.
                finish();
                break;
        }
    }
}
