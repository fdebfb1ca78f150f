/*
 * Shows the about screen: the base activity is given its layout and the title "关于我们".
 */
package com.callevan.order.activity;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;

/**
 * Shows the app logo, name and version.
 */
public class AboutActivity extends BaseActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getTitleStr() {
        return "关于我们";
    }
}
