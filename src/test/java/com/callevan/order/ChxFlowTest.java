/*
 * Robolectric tests that drive the chx order screens from start to finish. Each test logs in as a
 * role through Chx helpers and taps through list rows, dialogs and popups. It then checks what the
 * screen shows (toasts, dialog messages, field contents) and the records held in Host.server.
 * Host.follow picks up the activity a tap has just started. Host.waitFor polls wherever a screen
 * loads or finishes after a server round trip. Within a test, each refusal is checked before the
 * missing input is supplied, so the steps must stay in their order.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.activity.MainActivity;
import com.callevan.order.modules.chx.activity.AbnormalOrderActivity;
import com.callevan.order.modules.chx.activity.AllotNursingStationActivity;
import com.callevan.order.modules.chx.activity.AllotReviewerActivity;
import com.callevan.order.modules.chx.activity.AllotSalesmanActivity;
import com.callevan.order.modules.chx.activity.ClockInDetailActivity;
import com.callevan.order.modules.chx.activity.ClueConfirmActivity;
import com.callevan.order.modules.chx.activity.ClueSelectSalesManActivity;
import com.callevan.order.modules.chx.activity.DirectorOrderDetailActivity;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.activity.OrderExitActivity;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.OrderRemarkActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentDetailActivity;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Clues, dispatch to nursing station and reviewer, abnormal orders, remarks, the service statement and signatures. */
@RunWith(RobolectricTestRunner.class)
public class ChxFlowTest {

    @Before
    public void setUp() throws Exception {
        // The order ids, statuses and counts asserted below refer to the data this backend
        // provides.
        Host.backend();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods even when the test fails, so the backend is always ended.
        Host.end();
    }

    /**
     * Checks the message of the most recent dialog, then dismisses it so no dialog stays open over
     * the screen before the next tap.
     */
    private static void tip(String text) {
        // Reads the standard android.R.id.message view, so this only fits dialogs that use the
        // platform message layout.
        assertEquals(text, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The salesman confirms a clue: no choice and an invalid one without reason are refused; a valid one moves to 有效线索. */
    @Test
    public void confirmClue() throws Exception {
        // Opens the list as the salesman account, whose first tab holds the unconfirmed clue with
        // its confirm action.
        OrderListActivity list = Chx.orders("13800000004");
        Chx.tapText(Chx.row(Chx.rows(list), "李秀英"), "确认线索");
        ClueConfirmActivity confirm = Host.follow(ClueConfirmActivity.class);
        assertTrue(Host.describe(confirm).contains("请确认用户【李秀英】"));
        // Confirming before any type is chosen is refused with a dialog, not a toast, hence tip().
        Host.tap(confirm, R.id.tv_confirm);
        tip("请选择线索类型");
        Host.tap(confirm, R.id.tv_valid_or_not);
        // Choice 1 is the invalid type, which needs a reason; none has been typed, so confirm is
        // refused again.
        Chx.choose(1);
        Host.tap(confirm, R.id.tv_confirm);
        tip("请填写线索无效原因");
        Host.tap(confirm, R.id.tv_valid_or_not);
        // Choice 0 is the valid type, which needs no reason, so confirm goes on to the
        // confirmation dialog.
        Chx.choose(0);
        Host.tap(confirm, R.id.tv_confirm);
        ChxListTest.dialogYes("是否确认线索");
        // The screen finishes only after the server call returns, so this polls.
        assertTrue(Host.waitFor(confirm::isFinishing));
        assertEquals("线索确认成功", ShadowToast.getTextOfLatestToast());
        // Order 1 is the confirmed clue, and -4 is the status the server records for it.
        assertEquals(-4, Chx.order(1).get("order_status").getAsInt());
    }

    /** The director hands a clue to a salesman found by search; the row goes and the clue is in that salesman's list. */
    @Test
    public void allotClue() throws Exception {
        // Logs in as the director account.
        OrderListActivity list = Chx.orders("13800000003");
        Chx.tapText(Chx.row(Chx.rows(list), "王建国"), "分配业务员");
        ClueSelectSalesManActivity select = Host.follow(ClueSelectSalesManActivity.class);
        RecyclerView people = select.findViewById(R.id.recycler_view);
        // Waits until the unfiltered people list has loaded, so the later disappearance of this
        // entry can only come from the search.
        assertTrue(Host.waitFor(() -> Chx.texts(people).contains("业务员 周杰")));
        ((EditText) select.findViewById(R.id.et_search)).setText("赵敏");
        Host.tap(select, R.id.tv_search);
        // The search replaces the list, so an entry that does not match the typed name must drop
        // out.
        assertTrue(Host.waitFor(() -> !Chx.texts(people).contains("业务员 周杰")));
        // Confirm stays disabled until a person is picked from the results.
        assertFalse(select.findViewById(R.id.tv_confirm).isEnabled());
        Chx.tapText(people, "客户经理 赵敏");
        Host.tap(select, R.id.tv_confirm);
        assertTrue(Host.waitFor(select::isFinishing));
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        // rowsNow reads the list as it stands, without reopening it; the allotted clue must
        // already be gone from the director's list.
        assertFalse(Chx.texts(Chx.rowsNow(list)).contains("王建国"));
        // Order 2 now carries the picked person's id, 3.
        assertEquals(3, Chx.order(2).get("salesman_id").getAsInt());
        // Opens a second list as the salesman account to show the clue arrived there.
        assertTrue(Chx.texts(Chx.rows(Chx.orders("13800000004"))).contains("王建国"));
    }

    /**
     * The director gives an order to a nursing station, whose head assigns a re-evaluation reviewer,
     * sees who it is, and the reviewer finds the order to assess. Each confirm without a choice is refused.
     */
    @Test
    public void dispatchStationAndReviewer() throws Exception {
        OrderListActivity director = Chx.orders("13800000003");
        // Tab 1 is where the director's submitted orders offer the nursing-station action.
        Chx.tapText(Chx.row(Chx.rowsForTab(director, 1), "刘淑珍"), "分配护理站");
        AllotNursingStationActivity allot = Host.follow(AllotNursingStationActivity.class);
        // The allot screen fills the salesman and agent fields from the order before anything is
        // chosen.
        assertEquals("客户经理 赵敏", Chx.content(allot, R.id.form_info_salesman_name));
        assertEquals("刘伟", Chx.content(allot, R.id.form_info_agent_name));
        // Unlike the clue screens, this refusal comes as a toast.
        Host.tap(allot, R.id.tv_confirm);
        assertEquals("请选择护理站", ShadowToast.getTextOfLatestToast());
        Host.tap(allot, R.id.form_info_allot_nursing_station);
        // The station choices arrive after a request, so this waits for the popup to show.
        assertTrue(Host.waitFor(Chx::popupShown));
        // With the popup open, describing the screen must still produce some text.
        assertTrue(Host.describe(allot).length() > 0);
        Chx.tapText(Chx.popup(), "海珠护理站");
        Host.tap(allot, R.id.tv_confirm);
        assertTrue(Host.waitFor(allot::isFinishing));
        // After allotment, order 7 is recorded with status 31.
        assertEquals(31, Chx.order(7).get("order_status").getAsInt());

        // Logs in as the nursing-station head, whose first tab now holds the same order.
        OrderListActivity station = Chx.orders("13800000001");
        Chx.tapText(Chx.row(Chx.rows(station), "刘淑珍"), "分配复评人员");
        AllotReviewerActivity reviewer = Host.follow(AllotReviewerActivity.class);
        Host.tap(reviewer, R.id.form_info_check_primary_assessment);
        // Only the started intent's class is checked; nothing follows it, so the reviewer screen
        // stays the current one.
        assertEquals(PrimaryAssessmentDetailActivity.class.getName(), shadowOf(reviewer).getNextStartedActivity().getComponent().getClassName());
        Host.tap(reviewer, R.id.tv_confirm);
        // Confirm with no reviewer is refused by toast, as on the station screen.
        assertEquals("请选择复评人员", ShadowToast.getTextOfLatestToast());
        Host.tap(reviewer, R.id.form_info_allot_reviewer);
        assertTrue(Host.waitFor(Chx::popupShown));
        Chx.tapText(Chx.popup(), "复评 陈静");
        Host.tap(reviewer, R.id.tv_confirm);
        assertTrue(Host.waitFor(reviewer::isFinishing));
        // Going back reloads the station list, so the order can be found on tab 1 with its view
        // action.
        Chx.back(station);
        Chx.tapText(Chx.row(Chx.rowsForTab(station, 1), "刘淑珍"), "查看更多信息");
        // The same activity opens here in view mode: it shows the chosen reviewer and hides
        // confirm.
        AllotReviewerActivity seen = Host.follow(AllotReviewerActivity.class);
        assertEquals("复评 陈静", Chx.content(seen, R.id.form_info_reviewer_name));
        assertEquals(View.GONE, seen.findViewById(R.id.tv_confirm).getVisibility());

        // The reviewer account's first tab now lists the order for assessment; the text is passed
        // as the assertion message so a failure prints the rows.
        String assess = Chx.texts(Chx.rows(Chx.orders("13800000005")));
        assertTrue(assess, assess.contains("参保人：刘淑珍") && assess.contains("[完善评估信息]"));
    }

    /** The director's other rows: a finished order opens read-only with its clock-in count and records. */
    @Test
    public void directorViewsFinishedOrder() throws Exception {
        OrderListActivity list = Chx.orders("13800000003");
        // Tab 1 holds the finished order with its detail action.
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 1), "郑秀兰"), "查看详情");
        OrderEditActivty edit = Host.follow(OrderEditActivty.class);
        // The clock-in count arrives after the detail loads, so this polls for 3.
        assertTrue(Host.waitFor(() -> "3次".equals(Chx.content(edit, R.id.form_info_clock_in_count))));
        Host.tap(edit, R.id.form_info_clock_in_more);
        // A non-null result means the "more" field started the clock-in detail screen.
        assertNotNull(Host.follow(ClockInDetailActivity.class));
    }

    /** Screens nothing starts, launched with the order they read: assign a door-to-door salesman, see who it is; the director's order detail. */
    @Test
    public void salesmanAndDirectorDetail() throws Exception {
        // No list row starts these screens, so the logged-in MainActivity serves only as the
        // context for hand-built intents.
        MainActivity main = Chx.loggedIn("13800000003");
        // The orderDetail extra is built for order 11; the same order is read back from the server
        // below.
        AllotSalesmanActivity allot = Host.launch(new Intent(main, AllotSalesmanActivity.class).putExtra("orderDetail", Chx.detail(11, 14)));
        Host.tap(allot, R.id.tv_confirm);
        // Refused until a door-to-door salesman is chosen.
        assertEquals("请选择上门业务员", ShadowToast.getTextOfLatestToast());
        Host.tap(allot, R.id.form_info_allot_salesman);
        assertTrue(Host.waitFor(Chx::popupShown));
        Chx.tapText(Chx.popup(), "业务员 周杰");
        Host.tap(allot, R.id.tv_confirm);
        assertTrue(Host.waitFor(allot::isFinishing));
        // The chosen salesman is stored as the order's first_review_user, with id 7.
        assertEquals(7, Chx.order(11).getAsJsonObject("first_review_user").get("id").getAsInt());
        // The isAlloted extra switches the same screen to view mode, which shows the salesman and
        // hides confirm.
        AllotSalesmanActivity seen = Host.launch(new Intent(main, AllotSalesmanActivity.class)
                .putExtra("orderDetail", Chx.detail(11, 14)).putExtra("isAlloted", true));
        assertEquals("业务员 周杰", Chx.content(seen, R.id.form_info_salesman_name));
        assertEquals(View.GONE, seen.findViewById(R.id.tv_confirm).getVisibility());
        // The director's detail fills the station and insurant fields from the extra alone.
        DirectorOrderDetailActivity detail = Host.launch(new Intent(main, DirectorOrderDetailActivity.class).putExtra("orderDetail", Chx.detail(11, 14)));
        assertEquals("海珠护理站", Chx.content(detail, R.id.form_info_allot_nursing_station));
        assertEquals("马桂芳", Chx.content(detail, R.id.form_info_insurant_name));
        // A different order, built with other arguments, shows its nursing level.
        DirectorOrderDetailActivity assessed = Host.launch(new Intent(main, DirectorOrderDetailActivity.class).putExtra("orderDetail", Chx.detail(10, 6)));
        assertEquals("二级", Chx.content(assessed, R.id.form_info_nursing_level));
    }

    /** The nurse reports an abnormal order (refused without its photo), sees it in the list, opens it and adds material. */
    @Test
    public void abnormalOrder() throws Exception {
        // Logs in as the nurse account.
        OrderListActivity list = Chx.orders("13800000010");
        // The record count before submitting proves that the refused submit below creates nothing.
        int orders = Host.server.list("chx_orders").size();
        Chx.option(list, "新增");
        AbnormalOrderActivity report = Host.follow(AbnormalOrderActivity.class);
        Chx.type(report, R.id.form_info_insurant_name, "卫小红");
        Host.tap(report, R.id.form_info_insurant_sex);
        Chx.choose(1);
        Chx.type(report, R.id.form_info_attendant, "刘洋");
        Host.tap(report, R.id.form_info_abnormal_time);
        // Pressing the picker's own confirm accepts its preset time.
        Chx.popup().findViewById(R.id.tv_confirm).performClick();
        Host.tap(report, R.id.tv_confirm);
        // settle() lets any pending work run, so the checks below see the outcome of the refused
        // submit and not a submit that is still in flight.
        Host.settle();
        assertFalse(report.isFinishing());
        assertEquals(orders, Host.server.list("chx_orders").size());
        UploadImageHorizontalScrollView photos = report.findViewById(R.id.abnormal_photo);
        // Adds one photo through the first add tile and waits until the view holds it.
        Chx.photo(report, Chx.addTile(photos), "abnormal", () -> photos.getImages().size() == 1);
        Host.tap(report, R.id.tv_confirm);
        assertTrue(Host.waitFor(report::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Chx.back(list);
        // The new report shows on the list after returning to it.
        assertTrue(Host.waitFor(() -> Chx.texts(Chx.rowsNow(list)).contains("卫小红")));
        assertTrue(Chx.texts(Chx.rowsNow(list)).contains("钱丽华"));
        // Opens an existing abnormal order in view mode.
        Chx.tapText(Chx.row(Chx.rowsNow(list), "钱丽华"), "查看");
        AbnormalOrderActivity view = Host.follow(AbnormalOrderActivity.class);
        assertEquals("2026-12-10", Chx.content(view, R.id.form_info_abnormal_time));
        UploadImageHorizontalScrollView more = view.findViewById(R.id.improve_info);
        // The stored photo loads after a request, so this waits for it before adding material.
        assertTrue(Host.waitFor(() -> ((UploadImageHorizontalScrollView) view.findViewById(R.id.abnormal_photo)).getImages().size() == 1));
        // Added material goes into the improve_info view, not the original photo view.
        Chx.photo(view, Chx.addTile(more), "more", () -> more.getImages().size() == 1);
        Host.tap(view, R.id.tv_confirm);
        assertTrue(Host.waitFor(view::isFinishing));
        assertEquals("补充资料提交成功", ShadowToast.getTextOfLatestToast());
        // Order 15 ends up with exactly one supporting image.
        assertEquals(1, Chx.order(15).getAsJsonArray("support_imgs").size());
    }

    /** The service statement of an order that left service loads its page, which can call the app to share it. */
    @Test
    public void serviceStatement() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        // The exit action sits on a tab 1 row and opens the statement screen.
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 1), "吴德明"), "退出申请");
        OrderExitActivity exit = Host.follow(OrderExitActivity.class);
        // The WebView is found by walking the decor view, and the test waits until it exists.
        assertTrue(Host.waitFor(() -> Chx.find(exit.getWindow().getDecorView(), v -> v instanceof WebView) != null));
        // Lets the page load run before the last loaded URL is read.
        Host.idle();
        WebView page = (WebView) Chx.find(exit.getWindow().getDecorView(), v -> v instanceof WebView);
        // The URL is the server base URL plus the statement page path, with order id 9 as a query
        // parameter.
        assertEquals(Host.server.baseUrl() + "html/h5/#/disclaimer_of_service?order_id=9", shadowOf(page).getLastLoadedUrl());
        // Registers the bridge under the name jsCallAndroid, which is how the page can call back
        // into the app.
        assertTrue(shadowOf(page).getJavascriptInterface("jsCallAndroid") instanceof OrderExitActivity.JsCallAndroid);
    }

    /** Remarks: the tags of each kind and a text are required, then the remark is kept and shows on the row; a remark can be deleted. */
    @Test
    public void remarks() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 1), "黄美兰"), "备注");
        OrderRemarkActivity remark = Host.follow(OrderRemarkActivity.class);
        View tags = remark.findViewById(R.id.ll_tag_container);
        // The tag groups load after a request.
        assertTrue(Host.waitFor(() -> Chx.texts(tags).contains("沟通方式")));
        Host.tap(remark, R.id.tv_save);
        // With no tag chosen, the toast names the first required kind.
        assertEquals("沟通方式", ShadowToast.getTextOfLatestToast());
        Chx.tapText(tags, "电话沟通");
        Chx.tapText(tags, "选择时间");
        // The time popup is fetched but nothing in it is picked, so no time is set and the next
        // save asks for one.
        Chx.popup();
        Host.tap(remark, R.id.tv_save);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // Choosing this tag meets the time requirement without the picker.
        Chx.tapText(tags, "今日跟进");
        Host.tap(remark, R.id.tv_save);
        // Once all tags are set, only the text is missing.
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.et_remark)).setText("已电话联系家属");
        Host.tap(remark, R.id.tv_save);
        assertTrue(Host.waitFor(remark::isFinishing));
        // The stored note for order 8 holds the text and the two chosen tag ids; the ids are
        // compared as JSON text.
        JsonObject note = Host.server.find("chx_notes", "order_id", 8);
        assertEquals("已电话联系家属", note.get("content").getAsString());
        assertEquals("[1,3]", note.get("tag_ids").toString());
        Chx.back(list);
        // The row shows the new remark after returning to the list.
        assertTrue(Host.waitFor(() -> Chx.texts(Chx.rowsNow(list)).contains("已电话联系家属")));

        // A different row already has remarks, which load into the record container.
        Chx.tapText(Chx.row(Chx.rowsNow(list), "刘淑珍"), "备注");
        OrderRemarkActivity again = Host.follow(OrderRemarkActivity.class);
        View records = again.findViewById(R.id.ll_remark_record_container);
        assertTrue(Host.waitFor(() -> Chx.texts(records).contains("家属希望上午上门") && Chx.texts(records).contains("电话沟通")));
        // findViewById returns the first delete icon in the container; the asserts below expect it
        // to belong to the note with id 1.
        records.findViewById(R.id.iv_delete).performClick();
        ChxListTest.dialogYes("请确定是否删除备注信息？");
        assertTrue(Host.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // The note is gone from the server, and its text is gone from the records.
        assertEquals(null, Host.server.find("chx_notes", "id", 1));
        assertFalse(Chx.texts(records).contains("家属希望上午上门"));
    }

    /** Signing for each role: the sign button waits for the last tab, a missing signature is named, the drawings come back uploaded. */
    @Test
    public void signForRoles() throws Exception {
        MainActivity main = Chx.loggedIn("13800000005");
        // show() starts the signature screen for a result, so the intent is taken from the shadow
        // and launched by hand.
        ObsoleteSignatureActivity.show(main, "请代理人与复评人员签名", 0, 5);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        ObsoleteSignatureActivity sign = Host.launch(asked);
        // The sign button stays hidden until the last role tab is reached.
        assertEquals(View.GONE, sign.findViewById(R.id.tv_sign).getVisibility());
        // Draws for the first role, then switches to the second.
        Chx.draw(sign);
        Chx.tapText(sign.findViewById(R.id.rg_role), "复评业务员");
        Host.tap(sign, R.id.tv_sign);
        // The second role has no drawing yet, and the toast names it.
        assertEquals("请复评业务员签名", ShadowToast.getTextOfLatestToast());
        Chx.draw(sign);
        Host.tap(sign, R.id.tv_sign);
        // The latest toast is the assertion message, so a failure shows why the screen stayed
        // open.
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.waitFor(sign::isFinishing));
        // The result intent carries the signatures as a serialized ArrayList; the cast cannot be
        // checked, hence the suppression.
        @SuppressWarnings("unchecked")
        ArrayList<ObsoleteSignatureActivity.Signature> signatures = (ArrayList<ObsoleteSignatureActivity.Signature>) shadowOf(sign).getResultIntent().getSerializableExtra("signatures");
        // One signature per role; each stored path must point to a file the server received.
        assertEquals(2, signatures.size());
        for (ObsoleteSignatureActivity.Signature s : signatures) assertNotNull(Host.server.file(s.getSignature()));
    }
}
