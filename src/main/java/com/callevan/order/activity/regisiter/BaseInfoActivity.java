package com.callevan.order.activity.regisiter;

import com.callevan.order.activity.WebViewActivity;

/**
 * Registration, opened from the guide screen: the H5 sign-up page that the order hall also shows.
 */
public class BaseInfoActivity extends WebViewActivity {

    @Override
    public String getTitleStr() {
        return "基本信息";
    }

    @Override
    public String getUrl() {
        return "https://h5.example/html/h5/#/signup2";
    }
}
