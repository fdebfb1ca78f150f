/*
 * Robolectric tests of the me tab, account actions, signing screens, the guide and the agreement
 * and FAQ pages. Most tests open the me tab through Chx.mine, tap rows with Host.tap and check the
 * next screen with Host.follow. Signatures are drawn with draw(), which sends a touch stroke to a
 * pad. Web pages are checked by page(), which compares the loaded URL with the server's base URL
 * plus a route and then fetches that URL from the server. Host.backend() and Host.end() wrap every
 * test.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.callevan.gbp.customsView.SignatureView;
import com.callevan.order.activity.AboutActivity;
import com.callevan.order.activity.AccountCancelActivity;
import com.callevan.order.activity.AccountSecurityActivity;
import com.callevan.order.activity.GuideActivity;
import com.callevan.order.activity.SignatureActivity;
import com.callevan.order.activity.regisiter.BaseInfoActivity;
import com.callevan.order.fragment.NursingFragment;
import com.callevan.order.activity.LoginActivity;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.OrderManageActivity;
import com.callevan.order.activity.PermissionExplainActivity;
import com.callevan.order.activity.ThirdPartyCooperationListActivity;
import com.callevan.order.activity.WebViewActivity;
import com.callevan.order.activity.regisiter.FaqActivity;
import com.callevan.order.base.App;
import com.callevan.order.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.order.modules.chx.activity.MyTeamActivity;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.videoTrain.activity.UserInfoActivity;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Starts the backend before every test, so logins, codes, uploads and removed aliases begin
     * from the same state.
     */
    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    /**
     * Ends the backend after every test, so sessions and uploads from one test do not carry over.
     */
    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** The Me tab shows the user; its rows open their screens; the rows without a case do nothing. */
    @Test
    public void profileAndEntries() throws Exception {
        MainActivity main = Chx.mine("13800000001");
        assertEquals("护士站 王芳", Chx.text(main, R.id.tv_username));
        assertEquals("13800000001", Chx.text(main, R.id.tv_phone));
        // The version line must read as shown for the build under test.
        assertEquals("当前版本：2.1.0", Chx.text(main, R.id.tv_version));
        Host.tap(main, R.id.form_about);
        assertTrue(Host.describe(Host.follow(AboutActivity.class)).contains("关于我们"));
        Host.tap(main, R.id.form_order);
        Host.follow(OrderManageActivity.class);
        Host.tap(main, R.id.form_permission_explain);
        assertTrue(Host.describe(Host.follow(PermissionExplainActivity.class)).contains("摄像头权限"));
        Host.tap(main, R.id.form_third_party_cooperation_list);
        assertTrue(Host.describe(Host.follow(ThirdPartyCooperationListActivity.class)).contains("极光推送SDK"));
        Host.tap(main, R.id.form_video_account);
        // The video account row must pass userId 1 to the user info screen.
        assertEquals(1, Host.follow(UserInfoActivity.class).getIntent().getIntExtra("userId", 0));
        Host.tap(main, R.id.tv_my_alarm);
        Host.follow(TotalAlarmActivity.class);
        Host.tap(main, R.id.tv_my_team);
        Host.follow(MyTeamActivity.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Each of these rows must start no screen when tapped.
        for (int id : new int[]{R.id.tv_self_info, R.id.tv_award, R.id.tv_certificate_manage, R.id.tv_report, R.id.tv_suggestion, R.id.tv_find_device}) {
            Host.tap(main, id);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The special nursing account's second tab reads "护理" and shows the nursing page. */
    @Test
    public void nursingTab() throws Exception {
        // This account's second tab must be labelled 护理 and show a visible NursingFragment.
        MainActivity main = Chx.loggedIn("13800000000");
        assertEquals("护理", Chx.text(main, R.id.rb_train));
        Host.tap(main, R.id.rb_train);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NursingFragment && f.isVisible()));
    }

    /** The guide (nothing starts it): back closes it; register opens the sign-up page and closes it. */
    @Test
    public void guide() throws Exception {
        // The guide is launched twice because the first tap finishes it.
        GuideActivity guide = Host.launch(GuideActivity.class);
        Host.tap(guide, R.id.iv_back);
        assertTrue(guide.isFinishing());
        guide = Host.launch(GuideActivity.class);
        Host.tap(guide, R.id.tv_register);
        assertTrue(guide.isFinishing());
        BaseInfoActivity register = Host.follow(BaseInfoActivity.class);
        // The register tap must open the sign-up screen, and its web view must load the signup2
        // page.
        assertEquals("https://h5.example/html/h5/#/signup2", shadowOf((WebView) register.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Signing two slots, as the quality-control screens ask: draw, next, draw, clear and redraw, sign; both are uploaded and returned. */
    @Test
    public void signatures() throws Exception {
        // Logs in a role 10 account first. The two named slots are then passed as the signatures
        // extra, and the button must read 下一个 while the first slot is shown.
        Chx.loggedIn("13800000010");
        ArrayList<SignatureActivity.Signature> slots = new ArrayList<>();
        slots.add(new SignatureActivity.Signature("护士签名"));
        slots.add(new SignatureActivity.Signature("家属签名"));
        SignatureActivity sign = Host.launch(new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class).putExtra("signatures", slots));
        assertEquals("下一个", Chx.text(sign, R.id.tv_next_and_previous));
        draw(pad(sign, 0));
        // Turned: the pages come back restored, and clear still empties the one shown.
        sign = (SignatureActivity) Host.controller(sign).recreate().get();
        draw(pad(sign, 0));
        Host.tap(sign, R.id.tv_clear);
        // getSigstatus must be false after clear, which shows the pad no longer holds a drawing.
        assertFalse(((SignatureView) pad(sign, 0)).getSigstatus());
        draw(pad(sign, 0));
        Host.tap(sign, R.id.tv_next_and_previous);
        // On the last slot the same button must read 上一个.
        assertEquals("上一个", Chx.text(sign, R.id.tv_next_and_previous));
        draw(pad(sign, 1));
        Host.tap(sign, R.id.tv_clear);
        draw(pad(sign, 1));
        Host.tap(sign, R.id.tv_sign);
        assertTrue(Host.waitFor(sign::isFinishing));
        // Each returned slot's signUrl must start with the server's files/ path, which shows every
        // slot was uploaded.
        ArrayList<?> result = (ArrayList<?>) shadowOf(sign).getResultIntent().getSerializableExtra("signatures");
        for (Object slot : result) {
            assertTrue(((SignatureActivity.Signature) slot).getSignUrl().startsWith(Host.server.baseUrl() + "files/"));
        }
    }

    /** The signature pad of a page of the signing screen, once that page is shown. */
    private static View pad(SignatureActivity sign, int page) throws InterruptedException {
        // A one-element array lets the polling lambda hand the found view out. The fragment tag
        // "f" plus the page number is the form ViewPager2's fragment adapter uses by default, so
        // the lookup assumes that adapter and default item ids.
        View[] pad = new View[1];
        assertTrue(Host.waitFor(() -> {
            Fragment f = sign.getSupportFragmentManager().findFragmentByTag("f" + page);
            pad[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.signature);
            return pad[0] != null;
        }));
        return pad[0];
    }

    /** The agreement and privacy rows open the H5 pages the app's server hosts. */
    @Test
    public void agreementPages() throws Exception {
        // Each row must open a WebViewActivity whose URL and served page page() checks.
        MainActivity main = Chx.mine("13800000001");
        Host.tap(main, R.id.form_agreement);
        page(Host.follow(WebViewActivity.class), "html/h5/#/serve_agreement2");
        Host.tap(main, R.id.form_privacy_rights);
        page(Host.follow(WebViewActivity.class), "html/h5/#/serve_privacy2");
    }

    /** On the login screen the agreement links open the same pages, and the title bar's option the FAQ. */
    @Test
    public void loginPagesAndFaq() throws Exception {
        LoginActivity login = Host.launch(LoginActivity.class);
        // A dialog with the agreement text appears when the login screen opens. Its first span
        // must open the agreement page and its second span the privacy page.
        TextView dialogText = ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement);
        span(dialogText, 0).onClick(dialogText);
        page(Host.follow(WebViewActivity.class), "html/h5/#/serve_agreement2");
        span(dialogText, 1).onClick(dialogText);
        page(Host.follow(WebViewActivity.class), "html/h5/#/serve_privacy2");
        // After the dialog's right button is clicked, the login screen's own agreement text is
        // used, and its second span must also open the privacy page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        TextView tvAgreement = login.findViewById(R.id.tv_agreement);
        span(tvAgreement, 1).onClick(tvAgreement);
        page(Host.follow(WebViewActivity.class), "html/h5/#/serve_privacy2");
        ((ViewGroup) login.findViewById(R.id.options_container)).getChildAt(0).performClick();
        FaqActivity faq = Host.follow(FaqActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(faq).contains("收不到验证码怎么办？")));
    }

    /** Log out: "否" keeps the session; "是" removes the push alias, ends the session and returns to login, where a new login works. */
    @Test
    public void logoutAndLoginAgain() throws Exception {
        MainActivity main = Chx.mine("13800000001");
        Host.tap(main, R.id.tv_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(App.getCurrentLoginUser() != null);
        Host.tap(main, R.id.tv_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginActivity login = Host.follow(LoginActivity.class);
        // Confirming must return to login, clear the current user and record the push alias
        // removal on the server. The alias is polled because it is recorded later.
        assertTrue(Host.waitFor(() -> Host.server.list("removed_aliases").toString().contains("\"bnyy_server_1\"")));
        assertNull(App.getCurrentLoginUser());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        Host.tap(login, R.id.tv_get_code);
        assertTrue(Host.waitFor(() -> Host.server.lastCode("13800000001") != null));
        ((EditText) login.findViewById(R.id.et_code)).setText(Host.server.lastCode("13800000001"));
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        Host.tap(login, R.id.tv_login);
        Host.follow(MainActivity.class);
        assertEquals(1, App.getRoleId());
    }

    /** Account security → cancel account: after the second confirmation the app logs out. */
    @Test
    public void cancelAccount() throws Exception {
        // Cancelling the worker account must confirm with the 确认注销 button. The app must then
        // return to login and remove that user's push alias.
        MainActivity main = Chx.mine("13800000006");
        Host.tap(main, R.id.form_account_security);
        AccountSecurityActivity security = Host.follow(AccountSecurityActivity.class);
        Host.tap(security, R.id.form_account_cancel);
        AccountCancelActivity cancel = Host.follow(AccountCancelActivity.class);
        Host.tap(cancel, R.id.tv_confirm);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认注销", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.follow(LoginActivity.class);
        assertTrue(Host.waitFor(() -> Host.server.list("removed_aliases").toString().contains("\"bnyy_server_5\"")));
    }

    /** Repair signature: signing with nothing drawn is refused; a drawn signature is uploaded and the screen closes. */
    @Test
    public void repairSignature() throws Exception {
        MainActivity main = Chx.mine("13800000001");
        Host.tap(main, R.id.tv_repair_signature);
        ObsoleteSignatureActivity sign = Host.follow(ObsoleteSignatureActivity.class);
        assertTrue(Host.describe(sign).contains("[补签]"));
        Host.tap(sign, R.id.tv_sign);
        // Signing before anything is drawn must show the toast and keep the screen open.
        assertEquals("请补签签名", ShadowToast.getTextOfLatestToast());
        draw(sign.findViewById(R.id.signature));
        Host.tap(sign, R.id.tv_sign);
        assertTrue(Host.waitFor(sign::isFinishing));
        ObsoleteSignatureActivity.Signature signed = (ObsoleteSignatureActivity.Signature)
                ((ArrayList<?>) shadowOf(sign).getResultIntent().getSerializableExtra("signatures")).get(0);
        // The first returned signature must point at the server's files/ path.
        assertTrue(signed.getSignature().startsWith(Host.server.baseUrl() + "files/"));
    }

    /** A finger stroke across a signature pad. */
    static void draw(View pad) throws InterruptedException {
        // Waits for layout first, since a pad with zero width is not ready to draw on. The stroke
        // goes down at (10,10), moves to (60,40) 10 ms later and comes up at (120,60) after 20 ms,
        // all with the same down time t.
        assertTrue(Host.waitFor(() -> pad.getWidth() > 0));
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 60, 0));
    }

    private static ClickableSpan span(TextView view, int index) {
        // Returns the index-th ClickableSpan over the whole text, in getSpans order. An index past
        // the last span throws.
        return ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class)[index];
    }

    /** The web page screen loaded the server's base URL plus the route, and the server's H5 app has a page at that address. */
    static void page(Activity web, String route) throws Exception {
        // First compares the loaded URL with the base URL plus the route, then downloads that URL
        // and expects a section whose id is the part after '#'. For example, "html/h5/#/news/2"
        // must contain <section id="/news/2".
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(Host.server.baseUrl() + route, url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<section id=\"" + route.substring(route.indexOf('#') + 1) + "\""));
        }
    }
}
