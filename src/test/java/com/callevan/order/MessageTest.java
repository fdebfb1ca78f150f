/*
 * Robolectric tests of the message centre, news pages, push-notification routing and the app
 * update flow. Most tests reach the messages tab through notices(), take its current page with
 * current(), and wait for the list with rows(). Taps are checked by the next started screen
 * (Host.follow) and by server records read through Host.server. Push tests send the push library's
 * notification-opened broadcast and follow the screens it opens. The update tests change the
 * app_version record and fake the package signatures with Robolectric shadows before tapping
 * update. Host.backend() and Host.end() wrap every test.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.SplashActivity;
import com.callevan.order.activity.SystemNoticeActivity;
import com.callevan.order.activity.WebViewActivity;
import com.callevan.order.base.App;
import com.callevan.order.bean.PushMessage;
import com.callevan.order.fragment.NewsFragment;
import com.callevan.order.fragment.NoticeCenterFragment;
import com.callevan.order.fragment.NoticeListFragment;
import com.callevan.order.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;
import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Starts the backend before every test, so each test finds the same seeded messages and
     * versions.
     */
    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    /**
     * Ends the backend after every test, so messages deleted or added by one test do not reach
     * another.
     */
    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** The messages tab: one tab per category; a page lists the user's own messages of that category. */
    @Test
    public void categoriesAndList() throws Exception {
        NoticeCenterFragment center = notices("13800000001");
        TabLayout tabs = center.getView().findViewById(R.id.tab_layout);
        // The tabs are built from a server answer, so their count is polled. Index 1 must be the
        // system-message tab.
        assertTrue(Host.waitFor(() -> tabs.getTabCount() == 2));
        assertEquals("系统消息", tabs.getTabAt(1).getText().toString());
        // Waits until the first page holds both messages of this category and the first two rows
        // are laid out, so getChildAt(0) and getChildAt(1) are safe to use.
        RecyclerView list = rows(center, 2);
        assertEquals("订单待分配", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("李建国的订单资料待完善", ((TextView) list.getChildAt(1).findViewById(R.id.tv_message)).getText().toString());
    }

    /** More pages load while pages come back full; an empty page says so. */
    @Test
    public void paging() throws Exception {
        // Adds 38 copies of message 2 with ids 100 to 137, giving 40 in that category. The test
        // expects pages of 20: 20 rows after opening, 40 after one load-more, and an empty third
        // page that shows the toast.
        for (int i = 0; i < 38; i++) {
            JsonObject m = Host.server.find("messages", "id", 2).deepCopy();
            m.addProperty("id", 100 + i);
            Host.server.list("messages").add(m);
        }
        NoticeCenterFragment center = notices("13800000001");
        NoticeListFragment page = current(center);
        rows(center, 20);
        // autoLoadMore is polled as the condition, so the wait lasts until the refresh layout
        // accepts a load-more.
        assertTrue(Host.waitFor(page.mRefreshLayout::autoLoadMore));
        RecyclerView list = rows(center, 40);
        // The last row has to be laid out before the second load-more is triggered.
        list.scrollToPosition(39);
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(39) != null));
        assertTrue(Host.waitFor(page.mRefreshLayout::autoLoadMore));
        assertTrue(Host.waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A tap marks the message read and opens its screen by type: order list (1), order (5), system notice (3), alarms (4). */
    @Test
    public void openMessages() throws Exception {
        NoticeCenterFragment center = notices("13800000001");
        RecyclerView list = rows(center, 2);
        // The red dot is hidden straight away on the row, while the read flag on the server is
        // polled because that request finishes later.
        list.getChildAt(0).findViewById(R.id.fl_content).performClick();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.red_point).getVisibility());
        assertEquals(1, push(Host.follow(OrderListActivity.class).getIntent()).getMessage_type());
        assertTrue(Host.waitFor(() -> Host.server.find("messages", "id", 1).get("is_read").getAsBoolean()));
        list.getChildAt(1).findViewById(R.id.fl_content).performClick();
        // The second row, message type 5, must open the order edit screen.
        Host.follow(OrderEditActivty.class);
        ((TabLayout) center.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // rows is called again after switching to the system tab, so that list belongs to the new
        // current page.
        list = rows(center, 2);
        list.getChildAt(0).findViewById(R.id.fl_content).performClick();
        assertTrue(Host.describe(Host.follow(SystemNoticeActivity.class)).contains("系统将于5月10日22:00至23:00维护"));
        list.getChildAt(1).findViewById(R.id.fl_content).performClick();
        Host.follow(TotalAlarmActivity.class);
    }

    /** A swipe shows the row's delete button, which asks first; confirming removes the message at the server and from the list. */
    @Test
    public void deleteOne() throws Exception {
        NoticeCenterFragment center = notices("13800000001");
        RecyclerView list = rows(center, 2);
        View swipe = list.getChildAt(0).findViewById(R.id.swipe_menu_layout);
        // A horizontal drag at y 20: it goes down at x 250, moves to 150 and then to 20, and comes
        // up at 20. That is 230 px to the left, with every event sharing time t. The delete button
        // is fully shown once the scroll offset equals its width.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 250}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 20, 0));
        }
        View delete = list.getChildAt(0).findViewById(R.id.tv_delete);
        assertTrue(Host.waitFor(() -> swipe.getScrollX() == delete.getWidth()));
        delete.performClick();
        // Deleting asks first, and only the positive button removes the message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After deletion the list must shrink to one row and message 1 must be gone from the
        // server.
        rows(center, 1);
        assertNull(Host.server.find("messages", "id", 1));
    }

    /** Edit mode: "完成" with nothing ticked just leaves it; ticked messages are deleted after the question. */
    @Test
    public void deleteSeveral() throws Exception {
        NoticeCenterFragment center = notices("13800000001");
        TextView edit = center.getView().findViewById(R.id.tv_edit);
        RecyclerView list = rows(center, 2);
        // The first tap enters edit mode and the second, with nothing ticked, leaves it. Host.idle
        // lets the label and the hidden checkboxes settle before they are checked.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        edit.performClick();
        Host.idle();
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb).getVisibility());
        // Edit mode is entered again before the checkbox under ll_delete is ticked. The tap after
        // that asks for confirmation.
        edit.performClick();
        Host.idle();
        ((CheckBox) current(center).getView().findViewById(R.id.ll_delete).findViewById(R.id.cb)).setChecked(true);
        edit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> "消息删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // The page must end empty and message 2 gone, while message 4 must still exist on the
        // server.
        rows(center, 0);
        assertNull(Host.server.find("messages", "id", 2));
        assertTrue(Host.server.find("messages", "id", 4) != null);
    }

    /** A news page lists the news of its type; a tap opens the article page the server hosts. */
    @Test
    public void news() throws Exception {
        MainActivity main = Chx.loggedIn("13800000001");
        // The news fragment for type 1 is added over the container with commitNow, so
        // findFragmentById returns it at once.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, NewsFragment.getInstance(1)).commitNow();
        NewsFragment news = (NewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        RecyclerView list = news.getView().findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).performClick();
        // The second row must open message news 2. MineTest.page checks both the loaded URL and
        // the page the server serves at it.
        MineTest.page(Host.follow(WebViewActivity.class), "html/h5/#/news/2");
    }

    /** A tapped notification: the push service's broadcast opens the splash, the main screen, then the order list on the tab of the order's status (type 1) or the order (type 5). */
    @Test
    public void pushOpensOrderScreens() throws Exception {
        // Only a session is set up and no screen is launched, so every screen after this comes
        // from the broadcast.
        Host.session("13800000001");
        // Type 1 with status 903 must open the order list on tab index 2. Type 5 must open the
        // edit screen for order 12.
        tapped("{\"message_type\":1,\"data\":{\"role_id\":1,\"status\":903}}");
        Host.follow(MainActivity.class);
        OrderListActivity list = Host.follow(OrderListActivity.class);
        assertEquals(2, ((TabLayout) list.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        tapped("{\"message_type\":5,\"data\":{\"order_id\":12,\"order_status\":21}}");
        Host.follow(MainActivity.class);
        assertEquals(12, ((ChxOrderItem) Host.follow(OrderEditActivty.class).getIntent().getSerializableExtra("chxOrderItem")).getId());
    }

    /** The push service's broadcast for a tapped notification carrying the message; the splash it opens. */
    private static void tapped(String json) throws Exception {
        // The broadcast carries the app's package as its category and the message JSON as the push
        // library's extra. Host.idle delivers it, and following the splash checks that it was
        // started.
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, json));
        Host.idle();
        Host.follow(SplashActivity.class);
    }

    /** No update: no dialog. Optional update: the dialog can be dismissed. Forced: no cancel; the download fails the signature check and is deleted. */
    @Test
    public void updateRefusedWhenSignedOtherwise() throws Exception {
        // Logging in shows a checking dialog first. The wait lasts until it closes, and the latest
        // dialog must then have no update button, since nothing newer is offered yet.
        Chx.loggedIn("13800000001");
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> !checking.isShowing()));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update));
        // Level 2 must give a dialog that can be cancelled. Each start() relaunches from the
        // splash so that the new version answer is read.
        offer(2);
        MainActivity main = start();
        AlertDialog dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().endsWith("2.2.0"));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Level 3 must hide the cancel button.
        offer(3);
        main = start();
        dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        // The download is expected at external cache as order_ plus the version plus ".apk". Its
        // reported signature here differs from the app's, so the app must show the check-failed
        // toast, delete the file and keep the main screen open.
        File apk = new File(main.getExternalCacheDir(), "order_2.2.0.apk");
        archive(apk, new Signature("cafe"));
        dialog.findViewById(R.id.tv_update).performClick();
        assertTrue(Host.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(apk.exists());
        assertFalse(main.isFinishing());
    }

    /** A download signed like the app is handed to the installer through the file provider. */
    @Test
    public void updateInstalls() throws Exception {
        // Same flow as level 2, but the archive reports the app's own signature, so the update tap
        // must finish the main screen and start the installer.
        Host.session("13800000001");
        offer(2);
        MainActivity main = start();
        archive(new File(main.getExternalCacheDir(), "order_2.2.0.apk"), new Signature("beef"));
        updateDialog().findViewById(R.id.tv_update).performClick();
        assertTrue(Host.waitFor(main::isFinishing));
        // The install intent must be a view of an APK MIME type on a file-provider content URI,
        // and it must grant read permission on that URI.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.callevan.order.fileprovider/external_cache/order_2.2.0.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The stand-in's version answer: a newer version at the given level, downloadable from it. */
    private static void offer(int level) {
        // Changes the app_version record the server answers with. The download URL points to a
        // small file the server keeps.
        JsonObject version = Host.server.db.getAsJsonObject("app_version");
        version.addProperty("force_upgrade_level", level);
        version.addProperty("version", "2.2.0");
        version.addProperty("desc", "修复已知问题");
        version.addProperty("download_url", Host.server.keepFile("order.apk", new byte[]{'P', 'K', 3, 4}));
    }

    /** Signs the app with "beef" and makes the package manager read the given signature from the downloaded file. */
    private static void archive(File apk, Signature signature) {
        // Sets the installed package's signatures to "beef" and registers package-archive info for
        // the APK's path, so that path reports the given signature. No bytes are written to that
        // path here.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo("com.callevan.order").signatures = new Signature[]{new Signature("beef")};
        PackageInfo info = new PackageInfo();
        info.packageName = "com.callevan.order";
        info.signatures = new Signature[]{signature};
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), info);
    }

    /** The app started again with the stored session: splash, then the main screen. */
    private static MainActivity start() throws Exception {
        // The splash is launched and the main screen is followed, so the version check at start
        // runs against the current app_version record.
        Host.launch(SplashActivity.class);
        return Host.follow(MainActivity.class);
    }

    /**
     * Polls until the latest dialog has an update button, which tells the update dialog apart from
     * the checking dialog shown before it.
     */
    private static AlertDialog updateDialog() throws InterruptedException {
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Parses push JSON into the app's PushMessage with a plain Gson. It is package-private so
     * other test classes can build the same messages.
     */
    static PushMessage push(String json) {
        return new Gson().fromJson(json, PushMessage.class);
    }

    /** A push message tapped while the app runs: the main screen gets it as a new intent. */
    static void pushToMain(String json) {
        // Takes the first MainActivity in App.getActivities. get() throws when none is running, so
        // a main screen must already exist.
        MainActivity main = (MainActivity) App.getActivities().stream().filter(a -> a instanceof MainActivity).findFirst().get();
        new Instrumentation().callActivityOnNewIntent(main, new Intent(main, MainActivity.class).putExtra("pushMessage", push(json)));
    }

    /**
     * Reads the PushMessage a screen received under the pushMessage extra.
     */
    private static PushMessage push(Intent intent) {
        return (PushMessage) intent.getSerializableExtra("pushMessage");
    }

    /**
     * Logs in, opens the messages tab and returns its fragment. It fails with an AssertionError if
     * the manager holds no NoticeCenterFragment.
     */
    private static NoticeCenterFragment notices(String phone) throws Exception {
        MainActivity main = Chx.loggedIn(phone);
        Host.tap(main, R.id.rb_notice_center);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeCenterFragment) return (NoticeCenterFragment) f;
        }
        throw new AssertionError("no messages tab");
    }

    private static NoticeListFragment current(NoticeCenterFragment center) throws InterruptedException {
        ViewPager pager = center.getView().findViewById(R.id.view_pager);
        // Builds the tag that FragmentPagerAdapter gives its pages, from the pager id and the
        // current position. The lookup only works while the pager's adapter names its pages that
        // way.
        String tag = "android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem();
        assertTrue(Host.waitFor(() -> center.getChildFragmentManager().findFragmentByTag(tag) != null));
        return (NoticeListFragment) center.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The current page's list once it holds the given number of messages (the first two laid out). */
    private static RecyclerView rows(NoticeCenterFragment center, int count) throws InterruptedException {
        // Waits for the item count to equal count and for at least min(count, 2) rows to be laid
        // out. For example, 40 needs 2 rows, 1 needs 1 and 0 needs none.
        RecyclerView list = current(center).getView().findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() >= Math.min(count, 2)));
        return list;
    }
}
