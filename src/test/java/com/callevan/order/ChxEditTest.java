/*
 * Exercises the salesman's order entry on OrderEditActivty and its side screens under Robolectric,
 * against a backend that Host starts before each test and ends after it. Tests log in by phone
 * through Chx and open the edit screen either from the title-bar menu or from a row action. They
 * fill it as a user does: card photos come back from a faked camera result as temp files whose
 * text is read for names and numbers, and other fields are set through popups and typing. Uploads
 * and saves finish asynchronously, so progress is judged by polling the screen's own state or the
 * order the server stores. The id of a new order is taken from the server's next id before
 * submitting, so lookups hit exactly the order the test created.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.callevan.order.modules.chx.activity.AttendantInfoActivity;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.activity.OrderExitActivity;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.SearchIdCardActivity;
import com.callevan.order.modules.chx.bean.OrderDetail_;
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

/** Order entry by the salesman: new and change-of-organisation orders, drafts, returned orders, the read-only order, attendant data, the insurant lookup. */
@RunWith(RobolectricTestRunner.class)
public class ChxEditTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    private static OrderEditActivty newOrder(OrderListActivity list, int option) throws Exception {
        // Picks the add entry of the title-bar menu. The popup then offers the order kinds, and
        // the given option id chooses plain or change-of-organisation.
        Chx.option(list, "新增");
        Chx.popup().findViewById(option).performClick();
        return Host.follow(OrderEditActivty.class);
    }

    private static OrderDetail_ form(OrderEditActivty edit) {
        // Reads the edit screen's private orderDetail by reflection. Several photo waits use it
        // because an uploaded image shows up there rather than on screen.
        return Chx.field(edit, "orderDetail");
    }

    /** Fills the form as a salesman does: photos of both cards (the ID front is read for name, number, age, sex), strips, area, address, agent. */
    private static void fill(OrderEditActivty edit, boolean normal) throws Exception {
        // The photo's bytes are the text an ID front would carry, and the wait ends once the name
        // field is filled from it. newOrder then checks the number, age and sex taken from the
        // same photo.
        Chx.photo(edit, edit.findViewById(R.id.iv_insurant_id_card_forground), "姓名 张桂香 公民身份号码 440106195003150022",
                () -> Chx.content(edit, R.id.form_info_insurant_name).equals("张桂香"));
        Chx.photo(edit, edit.findViewById(R.id.iv_insurant_id_card_background), "back", () -> !form(edit).getInsurant_info().getInsurant_identity_other().isEmpty());
        Chx.photo(edit, edit.findViewById(R.id.iv_insurance_card_forground), "social", () -> !form(edit).getInsurant_info().getInsurant_social_positive().isEmpty());
        Chx.photo(edit, edit.findViewById(R.id.iv_insurance_card_background), "social back", () -> !form(edit).getInsurant_info().getInsurant_social_other().isEmpty());
        // A normal order fills three image strips, a change-of-organisation order only the assist
        // strip. Each wait expects exactly one image, so every strip must start empty.
        for (int strip : normal ? new int[]{R.id.assist, R.id.insurant_photo, R.id.nursing_assessment_form} : new int[]{R.id.assist}) {
            UploadImageHorizontalScrollView view = edit.findViewById(strip);
            Chx.photo(edit, Chx.addTile(view), "photo", () -> view.getImages().size() == 1);
        }
        Host.tap(edit, R.id.form_info_insurant_location);
        // The district is picked from the location popup, and newOrder finds the province and city
        // prefixed to it in the item.
        Chx.tapText(Chx.popup(), "海珠区");
        Chx.type(edit, R.id.form_info_insurant_address, "江南大道中8号");
        Chx.photo(edit, edit.findViewById(R.id.iv_agent_id_card_forground), "姓名 张伟 公民身份号码 44010619800101002X",
                () -> Chx.content(edit, R.id.form_info_agent_name).equals("张伟"));
        Chx.photo(edit, edit.findViewById(R.id.iv_agent_id_card_background), "back", () -> !form(edit).getAgent_info().getAgent_identity_other().isEmpty());
        Chx.type(edit, R.id.form_info_agent_phone, "13911112222");
        Host.tap(edit, R.id.form_info_relation);
        // The relation is the option at index 2 of the single-choice popup, and newOrder reads it
        // back from the stored agent_info.
        Chx.choose(2);
    }

    /** A new order: submitting it empty shows the card tips and sends nothing; filled, it is submitted at status 13 and shows in the salesman's and the director's lists, with the insurant's age and district. */
    @Test
    public void newOrder() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        OrderEditActivty edit = newOrder(list, R.id.tv_new_order);
        assertTrue(Host.describe(edit).contains("[新增订单]"));
        // The count and next id are read before any confirm. The empty confirm must add no order,
        // and the later lookup uses next.
        int orders = Host.server.list("chx_orders").size(), next = Host.server.nextId("chx_orders");
        // An empty form is refused on the screen itself: the ID card tip appears, the screen stays
        // open and the order count is unchanged.
        Host.tap(edit, R.id.tv_confirm);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_insurant_id_card_empty_tips).getVisibility());
        assertFalse(edit.isFinishing());
        fill(edit, true);
        assertEquals("440106195003150022", Chx.content(edit, R.id.form_info_insurant_id_card_num));
        assertEquals("76", Chx.content(edit, R.id.form_info_insurant_age));
        assertEquals("女", Chx.content(edit, R.id.form_info_insurant_sex));
        assertEquals("广东省广州市海珠区", Chx.content(edit, R.id.form_info_insurant_location));
        assertEquals("44010619800101002X", Chx.content(edit, R.id.form_info_agent_id_num));
        // Filling the form, photos included, stores no order yet; only confirm does.
        assertEquals(orders, Host.server.list("chx_orders").size());
        Host.tap(edit, R.id.tv_confirm);
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = Chx.order(next);
        // A submitted plain order is stored at status 13 with nurse_info_is_perfect 1, while
        // changeOrganOrder stores 2 after its attendant is completed.
        assertEquals(13, order.get("order_status").getAsInt());
        assertEquals(1, order.get("nurse_info_is_perfect").getAsInt());
        assertEquals("子女", order.getAsJsonObject("agent_info").get("agent_relation").getAsString());
        Chx.back(list);
        // The list is resumed first so that its second tab (index 1) reloads with the new order.
        assertTrue(Chx.texts(Chx.rowsForTab(list, 1)).contains("张桂香"));
        // The banner counting orders with incomplete attendant data updates asynchronously, so its
        // text is polled.
        assertTrue(Host.waitFor(() -> ((TextView) list.findViewById(R.id.tv_imperfect_attendant_info_count)).getText().toString().contains("还剩2名")));
        // A different login, the director, sees the new row with the age, the full address and the
        // assign-station action.
        String director = Chx.texts(Chx.row(Chx.rowsForTab(Chx.orders("13800000003"), 1), "张桂香"));
        assertTrue(director, director.contains("76岁") && director.contains("[广东省广州市海珠区江南大道中8号复制]") && director.contains("[分配护理站]"));
    }

    /** A change-of-organisation order needs its attendant: without one it says so; the attendant screen returns the data and the order goes in. */
    @Test
    public void changeOrganOrder() throws Exception {
        OrderEditActivty edit = newOrder(Chx.orders("13800000004"), R.id.tv_change_organ_order);
        // The next id is read before any save, as this kind of order is also looked up by it at
        // the end.
        int next = Host.server.nextId("chx_orders");
        assertTrue(Host.describe(edit).contains("[转机构订单]"));
        fill(edit, false);
        Chx.type(edit, R.id.form_info_organ_name, "海珠养老院");
        // The withdrawal date is confirmed unchanged from its picker, and the ability level takes
        // the first option (index 0).
        Host.tap(edit, R.id.form_info_organ_withdraw_bed_time);
        Chx.popup().findViewById(R.id.tv_confirm).performClick();
        Host.tap(edit, R.id.form_info_organ_ability_level);
        Chx.choose(0);
        Host.tap(edit, R.id.tv_confirm);
        // Even with the card data complete, a change-of-organisation order is refused until its
        // attendant data is filled.
        assertEquals("请完善护理员资料", ShadowToast.getTextOfLatestToast());
        Host.tap(edit, R.id.form_info_attendant_info);
        // The attendant screen is started for a result. The test launches it from that very
        // intent, so Chx.returns can deliver its result back to the edit screen.
        Intent asked = shadowOf(edit).getNextStartedActivityForResult().intent;
        AttendantInfoActivity attendant = Host.launch(asked);
        Host.tap(attendant, R.id.tv_confirm);
        // Confirming an empty attendant form shows the ID card tip and keeps the screen open.
        assertEquals(View.VISIBLE, attendant.findViewById(R.id.tv_attendant_id_card_empty_tips).getVisibility());
        assertFalse(attendant.isFinishing());
        // With yes chosen, a bank card front and a certificate are supplied. The bank card wait
        // reads the screen's private attendantInfo, because the upload lands there.
        Host.tap(attendant, R.id.rb_yes);
        Chx.photo(attendant, attendant.findViewById(R.id.iv_bank_card_forground), "bank card", () -> Chx.<OrderDetail_.AttendantInfo>field(attendant, "attendantInfo").getNurse_bank_card_positive().length() > 0);
        UploadImageHorizontalScrollView certs = attendant.findViewById(R.id.nursing_cert);
        Chx.photo(attendant, Chx.addTile(certs), "certificate", () -> certs.getImages().size() == 1);
        Host.tap(attendant, R.id.tv_confirm);
        // With its images in place, the attendant screen finishes at once. Its result then marks
        // the edit screen's attendant item as complete.
        assertTrue(attendant.isFinishing());
        Chx.returns(edit, attendant);
        assertEquals("已完善", Chx.content(edit, R.id.form_info_attendant_info));
        Host.tap(edit, R.id.tv_confirm);
        assertTrue(Host.waitFor(edit::isFinishing));
        JsonObject order = Chx.order(next);
        // The order is stored as type 2 with nurse_info_is_perfect 2, and the typed organisation
        // name sits in origin_organ_info.
        assertEquals(2, order.get("order_type").getAsInt());
        assertEquals(2, order.get("nurse_info_is_perfect").getAsInt());
        assertEquals("海珠养老院", order.getAsJsonObject("origin_organ_info").get("origin_organ_name").getAsString());
    }

    /** Drafts: a change saves itself after 5 s, and 保存草稿 saves the same draft again and closes. */
    @Test
    public void saveDraft() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        OrderEditActivty edit = newOrder(list, R.id.tv_new_order);
        int next = Host.server.nextId("chx_orders");
        // Any change triggers the autosave, and choosing the sex option at index 1 is enough. The
        // wait ends when the form's id equals next, showing that the server created the draft,
        // which is stored at status -1.
        Host.tap(edit, R.id.form_info_insurant_sex);
        Chx.choose(1);
        assertTrue(Host.waitFor(() -> form(edit).getId() == next));
        assertEquals(-1, Chx.order(next).get("order_status").getAsInt());
        Chx.type(edit, R.id.form_info_insurant_name, "钱多多");
        // Saving the draft writes into the same order: next holds the typed name and no order next
        // + 1 exists, since Chx.order gives null for an unknown id.
        Host.tap(edit, R.id.tv_save_draft);
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("钱多多", Chx.order(next).getAsJsonObject("insurant_info").get("insurant_name").getAsString());
        assertEquals(null, Chx.order(next + 1));
    }

    /** A returned order opens editable with its data and goes back in with the changes. */
    @Test
    public void completeReturnedOrder() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        // The returned order's row is on the salesman's first page, and its complete-data action
        // opens the edit screen, which loads the order asynchronously, so the name is polled.
        Chx.tapText(Chx.row(Chx.rows(list), "周玉梅"), "完善资料");
        OrderEditActivty edit = Host.follow(OrderEditActivty.class);
        assertTrue(Host.waitFor(() -> "周玉梅".equals(Chx.content(edit, R.id.form_info_insurant_name))));
        assertEquals("广东省广州市海珠区", Chx.content(edit, R.id.form_info_insurant_location));
        Chx.type(edit, R.id.form_info_insurant_address, "江南大道中9号");
        Host.tap(edit, R.id.tv_confirm);
        assertTrue(Host.waitFor(edit::isFinishing));
        // Order 5 goes back in at status 13 and keeps the changed address.
        assertEquals(13, Chx.order(5).get("order_status").getAsInt());
        assertEquals("江南大道中9号", Chx.order(5).getAsJsonObject("insurant_info").get("insurant_reside_addr").getAsString());
        assertEquals("the insurance type the form does not send stays", 1, Chx.order(5).getAsJsonObject("insurant_info").get("insurant_type").getAsInt());
        // Once the list is resumed and reloads, the resubmitted order no longer shows on its
        // current page.
        Chx.back(list);
        assertTrue(Host.waitFor(() -> !Chx.texts(Chx.rowsNow(list)).contains("周玉梅")));
    }

    /** A submitted order opens read-only: publicity, the attendant read-only, the service statement; a push opens it with the statement on top. */
    @Test
    public void readOnlyOrder() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        // The second tab (index 1) holds submitted orders. The same row action opens the edit
        // screen, which shows the stored period and level and hides save-draft.
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 1), "刘淑珍"), "完善资料");
        OrderEditActivty edit = Host.follow(OrderEditActivty.class);
        assertTrue(Host.waitFor(() -> Host.describe(edit).contains("[2026/12/08-2026/12/15]")));
        assertTrue(Host.describe(edit).contains("[二级]"));
        assertEquals(View.GONE, edit.findViewById(R.id.tv_save_draft).getVisibility());
        // The attendant screen opens filled and with its choices disabled, and confirm simply
        // closes it.
        edit.findViewById(R.id.ll_attendant_info_perfect).performClick();
        AttendantInfoActivity attendant = Host.follow(AttendantInfoActivity.class);
        assertEquals("刘洋", Chx.content(attendant, R.id.form_info_attendant_id_card_name));
        assertFalse(attendant.findViewById(R.id.rb_no).isEnabled());
        Host.tap(attendant, R.id.tv_confirm);
        assertTrue(attendant.isFinishing());
        // The statement item starts OrderExitActivity with the order's id in the extra id. A
        // default of 0 makes a missing extra fail.
        edit.findViewById(R.id.ll_statement_imperfect).performClick();
        assertEquals(7, Host.follow(OrderExitActivity.class).getIntent().getIntExtra("id", 0));
        // A push of message type 5 for order 7, delivered to the main screen, opens the edit
        // screen for that order with the exit screen started over it.
        MessageTest.pushToMain("{\"message_type\":5,\"data\":{\"order_id\":7,\"order_status\":13}}");
        OrderEditActivty pushed = Host.follow(OrderEditActivty.class);
        assertEquals(7, Host.follow(OrderExitActivity.class).getIntent().getIntExtra("id", 0));
        assertTrue(Host.waitFor(() -> "刘淑珍".equals(Chx.content(pushed, R.id.form_info_insurant_name))));
    }

    /** The salesman adds supporting images to a submitted order. */
    @Test
    public void supplementImages() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 1), "刘淑珍"), "完善资料");
        OrderEditActivty edit = Host.follow(OrderEditActivty.class);
        assertTrue(Host.waitFor(() -> "刘淑珍".equals(Chx.content(edit, R.id.form_info_insurant_name))));
        // On a submitted order, a photo in the improve-info strip is enough to submit. The toast
        // is polled because it follows the upload, and afterwards the order holds two support
        // images.
        UploadImageHorizontalScrollView improve = edit.findViewById(R.id.improve_info);
        Chx.photo(edit, Chx.addTile(improve), "support", () -> improve.getImages().size() == 1);
        Host.tap(edit, R.id.tv_confirm);
        assertTrue(Host.waitFor(() -> "完善初评资料提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(edit.isFinishing());
        assertEquals(2, Chx.order(7).getAsJsonArray("support_imgs").size());
    }

    /** From the missing-certificate list the salesman completes the attendant: without a certificate it stays; with one the order is complete. */
    @Test
    public void attendantCertificate() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        // The banner appears only once the missing count has loaded, and tapping it opens a second
        // order list holding the orders that lack certificates.
        TextView banner = list.findViewById(R.id.tv_imperfect_attendant_info_count);
        assertTrue(Host.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        banner.performClick();
        OrderListActivity missing = Host.follow(OrderListActivity.class);
        Chx.tapText(Chx.row(Chx.rows(missing), "黄美兰"), "完善护理证");
        AttendantInfoActivity attendant = Host.follow(AttendantInfoActivity.class);
        // With yes chosen, confirming without a certificate keeps the screen open.
        Host.tap(attendant, R.id.rb_yes);
        Host.tap(attendant, R.id.tv_confirm);
        assertFalse(attendant.isFinishing());
        UploadImageHorizontalScrollView certs = attendant.findViewById(R.id.nursing_cert);
        Chx.photo(attendant, Chx.addTile(certs), "certificate", () -> certs.getImages().size() == 1);
        Host.tap(attendant, R.id.tv_confirm);
        assertTrue(Host.waitFor(attendant::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The certificate makes order 8 complete (nurse_info_is_perfect 2) and removes key 4 from
        // its role_status.
        assertEquals(2, Chx.order(8).get("nurse_info_is_perfect").getAsInt());
        assertFalse(Chx.order(8).getAsJsonObject("role_status").has("4"));
    }

    /** The insurant lookup: a malformed number is refused; a known one shows the masked names; a card photo is read and searched. */
    @Test
    public void searchIdCard() throws Exception {
        Chx.loggedIn("13800000004");
        SearchIdCardActivity search = Host.launch(SearchIdCardActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        // This 17-digit number is refused on the screen with a toast, before any result is shown.
        box.setText("44010519431301007");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        // An 18-digit number known to the server brings results whose names show a masked middle
        // character.
        box.setText("440105194301010075");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.waitFor(() -> Host.describe(search).contains("参保人：刘*珍")));
        assertTrue(Host.describe(search).contains("代理人：刘*"));
        // The card photo's number appears in a dialog grouped by four digits, and confirming it
        // searches for that insurant.
        Chx.photo(search, search.findViewById(R.id.tv_select_img), "姓名 黄美兰 公民身份号码 440105194702020086", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_result) != null);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_result);
        assertEquals("4401 0519 4702 0200 86", ((TextView) dialog).getText().toString());
        Chx.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认搜索");
        assertTrue(Host.waitFor(() -> Host.describe(search).contains("参保人：黄*兰")));
    }
}
