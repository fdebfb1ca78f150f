package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callevan.order.activity.LoginActivity;
import com.callevan.order.activity.SplashActivity;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    @Test
    public void firstLaunchShowsAgreementThenLogin() throws Exception {
        Host.launch(SplashActivity.class);
        Activity login = Host.follow(LoginActivity.class);
        System.out.println(Host.describe(login));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
