/*
 * Shows the account security screen, whose cancel-account row opens AccountCancelActivity.
 */
package com.callevan.order.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.view.FormInfoItem;

public class AccountSecurityActivity extends BaseActivityImpl {
    @BindView(R.id.form_account_cancel)
    FormInfoItem formAccountCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // formAccountCancel is dereferenced right after super.onCreate, so it must already be
        // bound by then; otherwise this throws a NullPointerException.
        formAccountCancel.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(mContext, AccountCancelActivity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public String getTitleStr() {
        return "注销账号";
    }
}
