/*
 * Robolectric tests of the order list screen as each role sees it. Each test logs in through a Chx
 * helper, reads row text from a chosen tab, and drives search, filters, swipe actions,
 * confirmation dialogs and menus. It then checks both the rows and the records in Host.server. The
 * backend is set up before and ended after each test, and the order ids and statuses asserted come
 * from its data. dialogYes checks a confirmation dialog and accepts it; ChxFlowTest calls it as
 * well.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.base.App;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.OrderRemarkActivity;
import com.google.android.material.tabs.TabLayout;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order lists each role sees, by tab, with their search, filters and row actions. */
@RunWith(RobolectricTestRunner.class)
public class ChxListTest {

    @Before
    public void setUp() throws Exception {
        // Every login and list below reads from this backend.
        Host.backend();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails.
        Host.end();
    }

    /** Salesman: 未完善 holds the clues and returned orders, 已完善 the submitted ones with their actions. */
    @Test
    public void salesmanTabs() throws Exception {
        // Reads the first tab's rows for the salesman account.
        OrderListActivity list = Chx.orders("13800000004");
        String open = Chx.texts(Chx.rows(list));
        // The full row text is the assertion message, so a failure prints what was shown.
        assertTrue(open, open.contains("李秀英") && open.contains("确认线索") && open.contains("周玉梅") && open.contains("驳回原因"));
        // Rows from other states must not appear on the first tab.
        assertFalse(open.contains("刘淑珍") || open.contains("孙志明") || open.contains("赵大山"));
        // rowsForTab switches to tab 1 before reading.
        String done = Chx.texts(Chx.rowsForTab(list, 1));
        assertTrue(done, done.contains("刘淑珍") && done.contains("[完善护理证]") && done.contains("[退出申请]") && done.contains("备注提示"));
        assertFalse(done.contains("周玉梅"));
    }

    /** Roles whose rows come from BaseOrderAdapter (1, 5, 6, 7), role 7 without a title array (no tabs) and role 8 with its two tabs see their rows. */
    @Test
    public void workerRoles() throws Exception {
        // The station head has three tabs, and each is checked for one expected row.
        OrderListActivity list = Chx.orders("13800000001");
        assertTrue(Chx.texts(Chx.rows(list)).contains("马桂芳"));
        assertTrue(Chx.texts(Chx.rowsForTab(list, 1)).contains("等待复评人员完善信息"));
        assertTrue(Chx.texts(Chx.rowsForTab(list, 2)).contains("何秋菊"));
        assertTrue(Chx.texts(Chx.rows(Chx.orders("13800000005"))).contains("[完善评估信息]"));
        assertTrue(Chx.texts(Chx.rows(Chx.orders("13800000006"))).contains("[开始服务]"));
        OrderListActivity qc = Chx.orders("13800000007");
        // A role with no title array gets no tabs, so the tab layout is hidden.
        assertEquals(View.GONE, qc.findViewById(R.id.tab_layout).getVisibility());
        assertTrue(Chx.texts(Chx.rows(qc)).contains("[质量检测]"));
        OrderListActivity subordinate = Chx.orders("13800000008");
        // Role 8 has exactly two tabs.
        assertEquals(2, ((TabLayout) subordinate.findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(Chx.texts(Chx.rows(subordinate)).contains("罗建英"));
    }

    /** Director: clues by clue state on 已搜集; 已完善 offers the nursing station for status 13. */
    @Test
    public void directorClueFilter() throws Exception {
        OrderListActivity list = Chx.orders("13800000003");
        String clues = Chx.texts(Chx.rows(list));
        assertTrue(clues, clues.contains("[分配业务员]") && clues.contains("[已分配]") && clues.contains("赵大山"));
        // Opens the clue-state chooser; choice 2 selects the 有效线索 state, and the button shows it
        // as its label.
        Host.tap(list, R.id.tv_filter_clue);
        Chx.choose(2);
        assertEquals("有效线索", ((TextView) list.findViewById(R.id.tv_filter_clue)).getText().toString());
        // The filtered list reloads asynchronously: a clue in another state must go while a
        // matching one stays.
        assertTrue(Host.waitFor(() -> !Chx.texts(Chx.rowsNow(list)).contains("赵大山")));
        assertTrue(Chx.texts(Chx.rowsNow(list)).contains("陈桂兰"));
        String done = Chx.texts(Chx.rowsForTab(list, 1));
        assertTrue(done, done.contains("刘淑珍") && done.contains("[分配护理站]") && done.contains("[查看详情]"));
    }

    /** Salesman: search by name shows the count; the filter drawer narrows by tag and marks itself. */
    @Test
    public void searchAndFilter() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        // Switches to tab 1 first, so the search and filter act on that tab.
        Chx.rowsForTab(list, 1);
        EditText search = list.findViewById(R.id.et_search);
        search.setText("刘淑珍");
        // Only ACTION_DOWN is dispatched; the Enter key-down alone starts the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // getText returns a CharSequence, hence contentEquals; the total shows one order for this
        // name.
        assertTrue(Host.waitFor(() -> "共1单".contentEquals(((TextView) list.findViewById(R.id.tv_total)).getText())));
        // An empty search restores the whole tab.
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(Host.waitFor(() -> Chx.texts(Chx.rowsNow(list)).contains("黄美兰")));
        Host.tap(list, R.id.tv_filter);
        // The drawer's tags load after it opens, so this waits until the tag exists.
        assertTrue(Host.waitFor(() -> Chx.popupShown() && Chx.find(Chx.popup(), v -> v instanceof TextView && "加急".contentEquals(((TextView) v).getText())) != null));
        View drawer = Chx.popup();
        ((View) Chx.find(drawer, v -> v instanceof TextView && "加急".contentEquals(((TextView) v).getText())).getParent()).performClick();
        drawer.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Host.waitFor(() -> !Chx.texts(Chx.rowsNow(list)).contains("黄美兰") && Chx.texts(Chx.rowsNow(list)).contains("刘淑珍")));
        // After applying, the filter button shows that a filter is active.
        assertEquals("已筛选", ((TextView) list.findViewById(R.id.tv_filter)).getText().toString());
    }

    /** Salesman: the banner counts insurants whose nursing certificate is missing and opens their list, where a swipe ignores one. */
    @Test
    public void imperfectCertificateReminder() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        TextView banner = list.findViewById(R.id.tv_imperfect_attendant_info_count);
        // The banner shows only after the count of missing certificates arrives.
        assertTrue(Host.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        assertEquals("您还剩1名参保人需完善护理证", banner.getText().toString());
        banner.performClick();
        // The banner opens another instance of the list screen, limited to orders missing the
        // certificate.
        OrderListActivity missing = Host.follow(OrderListActivity.class);
        String rows = Chx.texts(Chx.rows(missing));
        assertTrue(rows, rows.contains("黄美兰") && rows.contains("[完善护理证]") && !rows.contains("刘淑珍"));
        // performClick on the swipe-revealed button skips the swipe gesture itself.
        Chx.row(Chx.rowsNow(missing), "黄美兰").findViewById(R.id.tv_delete).performClick();
        dialogYes("是否忽略此消息提示");
        assertTrue(Host.waitFor(() -> !Chx.texts(Chx.rowsNow(missing)).contains("黄美兰")));
        // Ignoring sets a flag on order 8 rather than removing the order.
        assertTrue(Chx.order(8).get("nurse_warning_ignored").getAsBoolean());
    }

    /**
     * Drafts: the 新增 menu opens the draft box; a swipe deletes one draft; 编辑 → 删除 with nothing ticked
     * leaves edit mode, so a draft completed meanwhile goes from the list; one tap on 编辑 → 全选 → 删除 the rest.
     */
    @Test
    public void draftBox() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        Chx.option(list, "新增");
        // The draft entry lives in the 新增 popup, not on the list itself.
        Chx.popup().findViewById(R.id.tv_draft).performClick();
        OrderListActivity drafts = Host.follow(OrderListActivity.class);
        assertTrue(Host.describe(drafts).contains("[草稿箱]"));
        RecyclerView rows = Chx.rows(drafts);
        Chx.row(rows, "孙志明").findViewById(R.id.tv_delete).performClick();
        dialogYes("是否删除该草稿");
        assertTrue(Host.waitFor(() -> !Chx.texts(rows).contains("孙志明")));
        // The swipe delete removes order 6 from the server.
        assertEquals(null, Chx.order(6));
        Chx.tapText(drafts.getWindow().getDecorView(), "编辑");
        // Delete with nothing ticked must leave edit mode.
        drafts.findViewById(R.id.ll_delete).findViewById(R.id.tv_delete).performClick();
        // Order 17 is changed directly in the server data, so the list seen after going back shows
        // whether the screen reloaded.
        Chx.order(17).addProperty("order_status", 1);
        Chx.back(drafts);
        // With status 1 the draft no longer lists, so an empty list shows that the reload happened
        // and edit mode was left.
        assertTrue("删除 with nothing ticked leaves edit mode", Host.waitFor(() -> Chx.texts(Chx.rowsNow(drafts)).isEmpty()));
        // Restoring status -1 brings the draft back after the next reload.
        Chx.order(17).addProperty("order_status", -1);
        Chx.back(drafts);
        assertTrue(Host.waitFor(() -> Chx.texts(Chx.rowsNow(drafts)).contains("钟立新")));
        Chx.tapText(drafts.getWindow().getDecorView(), "编辑");
        // A single tap on 编辑 must enter edit mode again.
        assertEquals("one tap enters edit mode again", View.VISIBLE, drafts.findViewById(R.id.ll_delete).getVisibility());
        ((android.widget.CheckBox) drafts.findViewById(R.id.cb)).setChecked(true);
        drafts.findViewById(R.id.ll_delete).findViewById(R.id.tv_delete).performClick();
        // Lets the delete tap run before the dialog is read.
        Host.idle();
        dialogYes("是否删除该草稿");
        // Order 17 is removed on the server, and then the list empties.
        assertTrue(Host.waitFor(() -> Chx.order(17) == null));
        assertTrue(Host.waitFor(() -> Chx.texts(Chx.rowsNow(drafts)).isEmpty()));
    }

    /** Patrol orders for the nurse (未巡查 …) and the QC director (未审核 …). */
    @Test
    public void patrolOrders() throws Exception {
        // The second argument opens the list through the quality-control entry instead of the
        // default one.
        OrderListActivity list = Chx.orders("13800000010", R.id.iv_quality_control);
        assertTrue(Host.describe(list).contains("[巡查订单]"));
        String rows = Chx.texts(Chx.rows(list));
        // Each patrol row shows its cycle and how many days remain.
        assertTrue(rows, rows.contains("何秋菊") && rows.contains("月度") && rows.contains("3天后截止"));
        // The order must not appear on tab 2.
        assertFalse(Chx.texts(Chx.rowsForTab(list, 2)).contains("何秋菊"));
        // The QC director account reaches its own patrol list through the same entry.
        OrderListActivity director = Chx.orders("13800000011", R.id.iv_quality_control);
        assertTrue(Chx.texts(Chx.rows(director)).contains("郑秀兰"));
    }

    /** Row conveniences: copy the address, call the contact, open the remark from its card. */
    @Test
    public void rowConveniences() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        View row = Chx.row(Chx.rowsForTab(list, 1), "刘淑珍");
        TextView address = row.findViewById(R.id.tv_address);
        Spannable text = (Spannable) address.getText();
        // The address text carries a ClickableSpan; invoking its onClick directly stands in for
        // tapping the text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(address);
        assertEquals("地址已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the full address text.
        assertEquals("广东省广州市海珠区江南大道中249号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.tv_agent_phone).performClick();
        // Tapping the agent phone opens a popup that contains the number.
        assertTrue(Chx.find(Chx.popup(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains("13900000007")) != null);
        Chx.tapText(row, "家属希望上午上门");
        // Tapping the remark card opens the remark screen with id extra 7.
        assertEquals(7, Host.follow(OrderRemarkActivity.class).getIntent().getIntExtra("id", 0));
    }

    /** Finance: 结算 asks, settles the order and reloads; the settled row has no button. */
    @Test
    public void settle() throws Exception {
        OrderListActivity list = Chx.orders("13800000009");
        View row = Chx.row(Chx.rows(list), "邓永福");
        // The settle button only shows on rows that can still be settled.
        row.findViewById(R.id.tv_settle).performClick();
        dialogYes("是否确定结算");
        assertTrue(Host.waitFor(() -> "订单结算成功".equals(ShadowToast.getTextOfLatestToast())));
        // After settling, order 14 has status 6.
        assertEquals(6, Chx.order(14).get("order_status").getAsInt());
        // The reloaded row hides the button with INVISIBLE, not GONE, so the row layout keeps its
        // space.
        assertTrue(Host.waitFor(() -> Chx.row(Chx.rowsNow(list), "邓永福").findViewById(R.id.tv_settle).getVisibility() == View.INVISIBLE));
    }

    /** A pushed order opens the tab of its status, switching to the pushed role; the title menu switches back. */
    @Test
    public void pushAndSwitchRole() throws Exception {
        // Logs in so a main screen exists to receive the push; the returned list is not used.
        Chx.orders("13800000071");
        // The push names role 1 and a status; opening it switches the user to that role.
        MessageTest.pushToMain("{\"message_type\":1,\"data\":{\"role_id\":1,\"status\":902}}");
        // Two list screens start in turn; only the second, which shows the pushed order, is
        // checked.
        Host.follow(OrderListActivity.class);
        OrderListActivity pushed = Host.follow(OrderListActivity.class);
        assertEquals(1, App.getRoleId());
        // The pushed status selects tab 1.
        assertEquals(1, ((TabLayout) pushed.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertTrue(Chx.texts(Chx.rows(pushed)).contains("冯玉珍"));
        // Choosing the role from the title menu sets role 4 and starts a fresh list with that
        // role's two tabs.
        Chx.option(pushed, "客户经理");
        assertEquals(4, App.getRoleId());
        OrderListActivity salesman = Host.follow(OrderListActivity.class);
        assertEquals(2, ((TabLayout) salesman.findViewById(R.id.tab_layout)).getTabCount());
    }

    /**
     * The cast fails if the latest dialog is not an androidx AlertDialog; the positive button is
     * pressed after the message matches. Host.idle() then runs before the caller's next check.
     * This is package-private so ChxFlowTest can call it.
     */
    static void dialogYes(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }
}
