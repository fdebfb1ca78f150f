package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.callevan.order.activity.LoginActivity;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.SplashActivity;
import com.callevan.order.base.App;
import com.callevan.order.network.RequestManager;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.callevan.order", 0);
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** First start: splash, then the agreement dialog on the login screen; accepting it loads the global params. */
    @Test
    public void firstLaunchShowsAgreementThenLoadsGlobalParams() throws Exception {
        Host.launch(SplashActivity.class);
        LoginActivity login = Host.follow(LoginActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals(1226, prefs.getInt("SHOW_AGREEMENT_DIALOG", -1));
        assertTrue(Host.waitFor(() -> App.getGlobalParams() != null));
        assertEquals("职工医保", App.getGlobalParams().getChanghuxian_types().getInsurant_type().get(0).getName());
        assertFalse(dialog.isShowing());
    }

    /** Declining the agreement closes the login screen and stores nothing. */
    @Test
    public void decliningAgreementClosesLogin() throws Exception {
        LoginActivity login = Host.launch(LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(login.isFinishing());
        assertEquals(-1, prefs.getInt("SHOW_AGREEMENT_DIALOG", -1));
    }

    /** The code request: an empty phone is refused; a phone gets a code from the server. */
    @Test
    public void askCode() throws Exception {
        LoginActivity login = acceptedLogin();
        Host.tap(login, R.id.tv_get_code);
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000004");
        Host.tap(login, R.id.tv_get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitFor(() -> Host.server.lastCode("13800000004") != null));
        Host.tap(login, R.id.ib_delete);
        assertEquals("", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
    }

    /** Login refuses a code that is not 4 characters and an unticked agreement, then logs in. */
    @Test
    public void login() throws Exception {
        LoginActivity login = acceptedLogin();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000004");
        Host.tap(login, R.id.tv_get_code);
        assertTrue(Host.waitFor(() -> Host.server.lastCode("13800000004") != null));
        ((EditText) login.findViewById(R.id.et_code)).setText("123");
        Host.tap(login, R.id.tv_login);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_code)).setText(Host.server.lastCode("13800000004"));
        Host.tap(login, R.id.tv_login);
        assertEquals("请先阅读并同意示例医护端APP协议和隐私保护声明", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        Host.tap(login, R.id.tv_login);
        MainActivity main = Host.follow(MainActivity.class);
        assertTrue(prefs.getString("TOKEN", "").length() >= 16);
        assertEquals(4, App.getRoleId());
        assertEquals("13800000004", App.getCurrentLoginUser().getUserInfo().getPhone());
        assertNotNull(main.findViewById(R.id.rb_mine));
        System.out.println(Host.describe(main));
    }

    /** A stored token is refreshed and opens the main screen. */
    @Test
    public void relaunchWithStoredToken() throws Exception {
        Host.session("13800000001");
        Host.launch(SplashActivity.class);
        Host.follow(MainActivity.class);
        assertEquals(1, App.getRoleId());
    }

    /** A token the server no longer knows gets HTTP 420: the token is wiped and login opens. */
    @Test
    public void unknownTokenLeadsToLogin() throws Exception {
        prefs.edit().putString("TOKEN", "0123456789abcdef0123456789abcdef").apply();
        Host.launch(SplashActivity.class);
        Host.follow(LoginActivity.class);
        assertEquals("", prefs.getString("TOKEN", null));
        assertNull(App.getCurrentLoginUser());
    }

    /** The area list: splash seeds the cache from assets; the main screen's check rewrites it only when the uuid changed. */
    @Test
    public void areaListIsCachedAndChecked() throws Exception {
        SharedPreferences area = RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", 0);
        Host.session("13800000001");
        Host.launch(SplashActivity.class);
        assertEquals("area-sample-1", area.getString("AREA_SORT_BY_FIRST_LETTER_UUID", ""));
        Host.follow(MainActivity.class);
        assertTrue(Host.waitFor(() -> area.getString("AREA_SORT_BY_FIRST_LETTER_UUID", "").equals("area-2")));
        assertTrue(Host.waitFor(() -> prefs.getString("GLOBAL_PARAMS", "").contains("changhuxian_types")));
        area.edit().putString("AREA_SORT_BY_FIRST_LETTER", "kept").apply();
        Host.launch(MainActivity.class);
        Host.settle();
        assertEquals("kept", area.getString("AREA_SORT_BY_FIRST_LETTER", ""));
    }

    /** The hidden server switch, in a debuggable build only: the test server's fixed address reaches the host the TEST_HOST setting names. */
    @Test
    public void serverSwitchOnLogo() throws Exception {
        LoginActivity login = acceptedLogin();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(login.findViewById(R.id.iv_logo).performLongClick());
        assertSame(shown, ShadowDialog.getLatestDialog());
        login.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        login.findViewById(R.id.iv_logo).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals("http://203.0.113.10/", RequestManager.getInstance().getBaseUrl());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000006");
        Host.tap(login, R.id.tv_get_code);
        assertTrue(Host.waitFor(() -> Host.server.lastCode("13800000006") != null));
    }

    /** Back on the login screen leads to the main screen, even with nobody logged in. */
    @Test
    public void backFromLoginOpensMain() throws Exception {
        LoginActivity login = acceptedLogin();
        login.onBackPressed();
        assertTrue(login.isFinishing());
        Host.follow(MainActivity.class);
    }

    /** On the main screen one back press warns; a second within a second exits. */
    @Test
    public void doubleBackExits() throws Exception {
        MainActivity main = Chx.loggedIn("13800000001");
        main.onBackPressed();
        assertEquals("再按一次退出示例医护端", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private LoginActivity acceptedLogin() throws Exception {
        prefs.edit().putInt("SHOW_AGREEMENT_DIALOG", 1226).apply();
        return Host.launch(LoginActivity.class);
    }
}
