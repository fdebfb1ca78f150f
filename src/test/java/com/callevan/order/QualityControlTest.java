/*
 * Robolectric tests of the quality-control module, each signing in through Chx by phone and
 * walking screens with Host.follow against a backend set up per test. They cover a quality
 * controller's visit, from clock-in through three forms to the signed report, and a nurse's
 * monthly patrol tables with their review by the QC director. They also cover a single patrol
 * table passed between the two roles, and the read-only records of a finished visit. Most tests
 * end by checking what the backend holds: clock-ins, qc_tables rows and order statuses. The
 * helpers find a question row by its title, drive the date and time popup, pick a table fragment
 * by type, and collect and close alert messages.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callevan.order.modules.chx.activity.CheckSelfFormActivity;
import com.callevan.order.modules.chx.activity.ClockInRecordActivity;
import com.callevan.order.modules.chx.activity.InspectionRecordFormActivity;
import com.callevan.order.modules.chx.activity.InspectionRecordFormReadOnlyActivity;
import com.callevan.order.modules.chx.activity.NewQualityControlDetailActivity;
import com.callevan.order.modules.chx.activity.NurseDirectorQualityControlRecordTablesActivity;
import com.callevan.order.modules.chx.activity.NurseQualityControlRecordTablesActivity;
import com.callevan.order.modules.chx.activity.NursingManagementActivity;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.QualityControlDetailActivity;
import com.callevan.order.modules.chx.activity.QualityControllerClockInActivity;
import com.callevan.order.modules.chx.activity.QualityControllerDetailActivity;
import com.callevan.order.modules.chx.activity.QualityFormActivity;
import com.callevan.order.modules.chx.fragment.QualityControlDetailFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The quality controller's visit and its records; the nurses' patrol tables and their review by the QC director. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderHallTest.CityGeocoder.class)
public class QualityControlTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** Picks a choice (0: the first) of each question of a form built by FormQuestionUtils. */
    private static void answer(Activity activity, int container, int choice) {
        LinearLayout questions = activity.findViewById(container);
        // Child 0 of each RadioGroup is skipped, so choice 0 clicks child 1; every question in the
        // container gets the same choice.
        for (int i = 0; i < questions.getChildCount(); i++) ((RadioGroup) questions.getChildAt(i)).getChildAt(choice + 1).performClick();
    }

    /**
     * The quality controller opens a 质量检测 order, clocks in (photo and place),
     * takes the three photos, fills the quality checklist, the patrol record (an empty vital sign or an
     * unanswered question is refused) and the self-check table (no medical card is refused), picks the next
     * visit, previews the three tables, has them signed, and the report goes in; the order's clock-in button goes.
     */
    @Test
    public void qualityVisit() throws Exception {
        // Opens the order list as the account of that phone; the row is matched by the insured
        // person's name.
        OrderListActivity list = Chx.orders("13800000007");
        Chx.tapText(Chx.row(Chx.rows(list), "梁秀琴"), "质量检测");
        QualityControllerDetailActivity detail = Host.follow(QualityControllerDetailActivity.class);
        assertEquals("护士站 王芳", Chx.content(detail, R.id.form_info_adjust_nursing_plan_worker));
        Host.tap(detail, R.id.tv_clock_in);
        QualityControllerClockInActivity visit = Host.follow(QualityControllerClockInActivity.class);
        // Clicked through the activity's clockInView field rather than by id.
        visit.clockInView.performClick();
        // Permission, the location wait and camera results use the helpers of ServiceVisitTest.
        ServiceVisitTest.allow(visit);
        assertTrue(ServiceVisitTest.located(Chx::popupShown));
        Chx.popup().findViewById(R.id.tv_take_photo).performClick();
        ServiceVisitTest.camera(visit, "arrival");
        // The clocked-in label appears only once both the photo and the place are in.
        assertTrue(ServiceVisitTest.located(() -> Host.describe(visit).contains("[已打卡]")));
        // Each photo gets its own label, built from its view id.
        for (int photo : new int[]{R.id.iv_with_insurant, R.id.iv_with_attendant, R.id.iv_attendant_with_insurant}) {
            Host.tap(visit, photo);
            ServiceVisitTest.camera(visit, "photo " + photo);
        }

        Host.tap(visit, R.id.form_info_quality_form);
        QualityFormActivity quality = Host.follow(QualityFormActivity.class);
        // Ticking this single deduction takes the total from 100 down to 95.
        Chx.tapText(quality.findViewById(R.id.ll_questions_container), "未佩戴工牌");
        assertTrue(Host.describe(quality).contains("[合计：95分（满分100分）]"));
        Host.tap(quality, R.id.tv_confirm);
        assertTrue(quality.isFinishing());
        Chx.returns(visit, quality);

        Host.tap(visit, R.id.form_info_Inspection_record_form);
        InspectionRecordFormActivity patrol = Host.follow(InspectionRecordFormActivity.class);
        assertEquals("梁秀琴", Chx.content(patrol, R.id.form_info_insurant_name));
        // The vital signs are checked first: with blood pressure empty, its toast comes before any
        // question check.
        Host.tap(patrol, R.id.tv_confirm);
        assertEquals("请输入血压", ShadowToast.getTextOfLatestToast());
        Chx.type(patrol, R.id.form_info_blood_pressure, "128/82");
        Chx.type(patrol, R.id.form_info_breathing, "18");
        Chx.type(patrol, R.id.form_info_pulse, "76");
        Chx.type(patrol, R.id.form_info_temperature, "36.6");
        Host.tap(patrol, R.id.tv_confirm);
        // With all four signs typed, the unanswered questions are refused next; answer then fills
        // all three sections.
        assertEquals("请完成巡查记录表的所有问题", ShadowToast.getTextOfLatestToast());
        answer(patrol, R.id.ll_live_info, 0);
        answer(patrol, R.id.ll_quality_info, 0);
        answer(patrol, R.id.ll_skill_info, 0);
        Host.tap(patrol, R.id.tv_confirm);
        assertTrue(patrol.isFinishing());
        Chx.returns(visit, patrol);

        Host.tap(visit, R.id.form_info_self_form);
        CheckSelfFormActivity self = Host.follow(CheckSelfFormActivity.class);
        Host.tap(self, R.id.tv_confirm);
        // The self-check table is refused without a medical card number.
        assertEquals("请输入医保卡号", ShadowToast.getTextOfLatestToast());
        Chx.type(self, R.id.form_info_medical_card, "8800456");
        ((EditText) self.findViewById(R.id.et_score)).setText("60");
        Host.tap(self, R.id.tv_confirm);
        assertTrue(self.isFinishing());
        Chx.returns(visit, self);
        // The next-visit popup is confirmed with its offered date, saved later as yyyy-MM-dd.
        Host.tap(visit, R.id.form_info_next);
        Chx.popup().findViewById(R.id.tv_confirm).performClick();
        Host.idle();

        // Confirming the visit chains the previews: quality, then patrol read-only, then
        // self-check, then the signature screen.
        Host.tap(visit, R.id.tv_confirm);
        QualityFormActivity preview = Host.follow(QualityFormActivity.class);
        assertTrue(Host.describe(preview).contains("[95]"));
        Host.tap(preview, R.id.tv_confirm);
        InspectionRecordFormReadOnlyActivity patrolPreview = Host.follow(InspectionRecordFormReadOnlyActivity.class);
        assertTrue(Host.describe(patrolPreview).contains("[128/82]"));
        Host.tap(patrolPreview, R.id.tv_confirm);
        CheckSelfFormActivity selfPreview = Host.follow(CheckSelfFormActivity.class);
        assertEquals("8800456", Chx.content(selfPreview, R.id.form_info_medical_card));
        Host.tap(selfPreview, R.id.tv_confirm);
        ObsoleteSignatureActivity sign = Host.follow(ObsoleteSignatureActivity.class);
        Chx.sign(sign);
        // The signed result goes back to the self-check preview, and the report is then submitted
        // and the visit finishes.
        Chx.returns(selfPreview, sign);
        assertTrue(Host.waitFor(visit::isFinishing));
        assertEquals("质控报告提交成功", ShadowToast.getTextOfLatestToast());
        Chx.returns(detail, visit);
        // Once the report is in, the order's clock-in button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_clock_in).getVisibility());

        JsonArray clockIns = Host.server.list("chx_clock_ins");
        // The report is taken as the last clock-in on the server.
        JsonObject report = clockIns.get(clockIns.size() - 1).getAsJsonObject();
        assertEquals(52, Chx.order(903).getAsJsonObject("role_status").get("7").getAsInt());
        assertEquals(95, report.getAsJsonObject("quality_table").get("score").getAsInt());
        assertEquals("128/82", report.getAsJsonObject("patrol_table").getAsJsonObject("health_info").get("blood_pressure").getAsString());
        assertEquals("8800456", report.getAsJsonObject("self_check_table").getAsJsonObject("insurant").get("medical_card").getAsString());
        // Each image field must name a file that was uploaded to the server.
        for (String key : new String[]{"insurant_img_urls", "server_img_urls", "together_img_urls", "agent_sign_img_url", "health_user_sign_img_url", "quality_sign_img_url"}) {
            assertTrue(key, Host.server.file(report.get(key).getAsString()) != null);
        }
        // The clock-in address is CityGeocoder's fixed address line.
        assertEquals("广州市天河区天河北路1号", report.getAsJsonObject("attendance").get("addr").getAsString());
        assertTrue(report.get("next_check_datetime").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** The messages of the tips showing; they are closed. */
    private static String tips() {
        // Walks every dialog shown so far and skips those closed or without a message view; each
        // one read is dismissed, so the next call sees only new tips. Returns "" if there are
        // none.
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || d.findViewById(android.R.id.message) == null) continue;
            sb.append('[').append(((TextView) d.findViewById(android.R.id.message)).getText()).append(']');
            d.dismiss();
        }
        return sb.toString();
    }

    /** The table of that type (1 patrol record, 2 quality check) on the tabbed patrol screen. */
    private static View table(Activity screen, int type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // Tables are told apart by the record table's getTtype; no match fails the test.
            if (f instanceof QualityControlDetailFragment && ((QualityControlDetailFragment) f).getRecordTable().getTtype() == type) return f.getView();
        }
        throw new AssertionError("no table " + type);
    }

    /** Whether both tables of the tabbed patrol screen have come. */
    private static boolean loaded(Activity screen) {
        String shown = Host.describe(screen);
        return shown.contains("[居家护理巡查记录表]") && shown.contains("[居家护理质量检查表]");
    }

    /** The row of a question, found by its title. */
    private static ViewGroup question(View table, String title) {
        // A row is a ViewGroup with at least two children whose first child is a TextView reading
        // the title; child 1 is the answer view.
        return (ViewGroup) Chx.find(table, v -> v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 1 && ((ViewGroup) v).getChildAt(0) instanceof TextView
                && ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString().equals(title));
    }

    /** Picks a date or time for a question; the time as hour and minute (-1: the date as offered). */
    private static void pick(View table, String title, int hour, int minute) {
        // Clicking the answer view opens the popup; with hour -1 the pickers are untouched and the
        // offered date is confirmed.
        question(table, title).getChildAt(1).performClick();
        Host.idle();
        View popup = Chx.popup();
        if (hour >= 0) {
            ((NumberPicker) popup.findViewById(R.id.picker_hour)).setValue(hour);
            ((NumberPicker) popup.findViewById(R.id.picker_minute)).setValue(minute);
        }
        popup.findViewById(R.id.tv_confirm).performClick();
        Host.idle();
    }

    /**
     * The nurse opens an order 未巡查, its record of the month and both tables; a
     * vital sign out of range is marked; a part loses the sum of its ticked deductions; two training items and
     * a 10-minute patrol are refused on 提交; a nursing problem found by search leads to its measures, which
     * fill 护理措施; the tables are saved as a draft (未提交), open again with the answers, and are submitted (已提交).
     */
    @Test
    public void patrolTables() throws Exception {
        // The list opened from the quality-control icon shows the nurse's patrol orders.
        OrderListActivity list = Chx.orders("13800000010", R.id.iv_quality_control);
        Chx.row(Chx.rows(list), "罗月娥").findViewById(R.id.tv_operate).performClick();
        NurseQualityControlRecordTablesActivity records = Host.follow(NurseQualityControlRecordTablesActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(records).contains("[2026年12月巡查]")));
        // No submission time (--) yet, since the record has not been submitted.
        assertTrue(Host.describe(records).contains("[提交时间：--]"));
        Chx.tapText(records.findViewById(R.id.ll_quality_control_record), "2026年12月巡查");
        NewQualityControlDetailActivity tables = Host.follow(NewQualityControlDetailActivity.class);
        assertTrue(Host.waitFor(() -> loaded(tables)));
        View patrol = table(tables, 1), check = table(tables, 2);
        pick(patrol, "巡查日期", -1, 0);
        Chx.tapText(question(patrol, "巡查方式"), "上门");
        Chx.tapText(question(patrol, "本次培训"), "翻身");
        // Only two training items are ticked, one short of the three that commit requires.
        Chx.tapText(question(patrol, "本次培训"), "喂食");
        pick(patrol, "开始时间", 9, 0);
        pick(patrol, "结束时间", 9, 10);
        EditText temperature = (EditText) question(check, "体温").getChildAt(1);
        temperature.setText("39");
        // View 84143 is the out-of-range mark: shown at 39 and hidden at 36 and 36.5.
        assertEquals(View.VISIBLE, check.findViewById(84143).getVisibility());
        temperature.setText("36");
        assertEquals(View.GONE, check.findViewById(84143).getVisibility());
        temperature.setText("36.5");
        assertEquals(View.GONE, check.findViewById(84143).getVisibility());
        Chx.tapText(question(check, "皮肤清洁"), "有异味");
        // With 有异味 ticked the part totals 18; adding 有压疮 gives 13, so that tick takes off 5, and
        // 13 is the total_score finally stored.
        assertTrue(Host.describe(tables).contains("[质量检查表(18)]"));
        Chx.tapText(question(check, "皮肤清洁"), "有压疮");
        assertTrue(Host.describe(tables).contains("[质量检查表(13)]"));
        pick(check, "检查日期", -1, 0);
        Chx.tapText(question(check, "护理效果"), "无效");
        AutoCompleteTextView search = (AutoCompleteTextView) question(check, "护理问题").getChildAt(1);
        // setText is repeated inside the wait, so the filter runs again until the suggestions have
        // loaded; exactly one matches.
        assertTrue(Host.waitFor(() -> {
            search.setText("压疮");
            return search.getAdapter().getCount() == 1;
        }));
        search.showDropDown();
        // The listener is called directly for position 0, with no real dropdown row clicked.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        NursingManagementActivity measures = Host.follow(NursingManagementActivity.class);
        Chx.tapText(measures.findViewById(R.id.ll_container), "每2小时翻身");
        ((EditText) measures.findViewById(R.id.et_content)).setText("家属协助");
        Host.tap(measures, R.id.btn_confirm);
        assertTrue(measures.isFinishing());
        Chx.returns(tables, measures);
        // The chosen measure and the typed text are joined by a newline.
        assertEquals("每2小时翻身\n家属协助", ((TextView) question(check, "护理措施").getChildAt(1)).getText().toString());

        Host.tap(tables, R.id.tv_commit);
        String refused = tips();
        // A single commit reports both refusals together, as alert tips.
        assertTrue(refused, refused.contains("[培训内容-至少选择3项培训内容]") && refused.contains("[巡查时间-巡查时间间隔不足30分钟]"));
        Chx.tapText(question(patrol, "本次培训"), "清洁");
        pick(patrol, "结束时间", 9, 40);
        Host.tap(tables, R.id.tv_save_draft);
        // A draft is saved only after its confirmation dialog is answered yes.
        ChxListTest.dialogYes("是否确定保存数据？");
        assertTrue(Host.waitFor(tables::isFinishing));
        // The order's qc_status is 5502 after the draft and 5503 after submitting.
        assertEquals(5502, Chx.order(904).get("qc_status").getAsInt());
        ServiceVisitTest.destroyed(tables);

        Chx.back(records);
        Chx.tapText(records.findViewById(R.id.ll_quality_control_record), "2026年12月巡查");
        NewQualityControlDetailActivity again = Host.follow(NewQualityControlDetailActivity.class);
        // Reopened from the records, the draft shows the saved measure text and the 09:40 end
        // time.
        assertTrue(Host.waitFor(() -> loaded(again) && Host.describe(again).contains("[每2小时翻身\n家属协助]") && Host.describe(again).contains("[09:40]")));
        Host.tap(again, R.id.tv_commit);
        assertTrue(Host.waitFor(again::isFinishing));
        assertEquals(5503, Chx.order(904).get("qc_status").getAsInt());
        JsonObject submitted = Host.server.find("qc_tables", "tid", 2);
        assertEquals(1, submitted.get("status").getAsInt());
        // The submitted quality table (tid 2) has status 1, with the score of 13 reached above.
        assertEquals(13, submitted.getAsJsonObject("table").get("total_score").getAsInt());
    }

    /**
     * The QC director opens an order 未审核 and the nurse's record of the latest month;
     * 确认通过 without the department's signature and 驳回 without an opinion are refused; with an opinion on
     * a part, 确认通过 names that part and 驳回 returns both tables to the nurse (已驳回).
     */
    @Test
    public void reviewTables() throws Exception {
        // Same entry as in patrolTables, here as the director's account.
        OrderListActivity list = Chx.orders("13800000011", R.id.iv_quality_control);
        Chx.row(Chx.rows(list), "谭国强").findViewById(R.id.tv_operate).performClick();
        NurseDirectorQualityControlRecordTablesActivity records = Host.follow(NurseDirectorQualityControlRecordTablesActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(records).contains("[月度巡查] [护士质控 郑洁] [2026年12月巡查] [月度] [提交时间2026-12-02 10:30:00]")));
        Chx.tapText(records.getWindow().getDecorView(), "2026年12月巡查");
        NewQualityControlDetailActivity tables = Host.follow(NewQualityControlDetailActivity.class);
        // The 确认通过 label marks the director's view of the tables.
        assertTrue(Host.waitFor(() -> Host.describe(tables).contains("[确认通过]") && loaded(tables)));
        View check = table(tables, 2);
        Host.tap(tables, R.id.tv_commit);
        // Passing is refused while the department signature is empty.
        assertEquals("[护理评价-护理部签名未填写]", tips());
        Host.tap(tables, R.id.tv_reject);
        // Rejecting is refused while no opinion has been written.
        assertEquals("[驳回请添加相关修改意见]", tips());
        Chx.tapText(check, "护理质量");
        ((EditText) ((ViewGroup) check.findViewById(1005)).getChildAt(1)).setText("扣分依据不足");
        Host.tap(tables, R.id.tv_commit);
        // With an opinion present, passing lists the parts that have opinions instead of going
        // through.
        assertTrue(tips().contains("[确认通过请相关以下修改意见：\n护理质量\n]"));
        Host.tap(tables, R.id.tv_reject);
        assertTrue(Host.waitFor(tables::isFinishing));
        // The rejection sets qc_status 5505 and the table status to 3.
        assertEquals(5505, Chx.order(905).get("qc_status").getAsInt());
        JsonObject rejected = Host.server.find("qc_tables", "tid", 4);
        assertEquals(3, rejected.get("status").getAsInt());
        // The opinion is stored on part 1 of the table, under idea.answer.
        assertEquals("扣分依据不足", rejected.getAsJsonObject("table").getAsJsonArray("parts").get(1).getAsJsonObject().getAsJsonObject("idea").get("answer").getAsString());
    }

    /**
     * A single patrol table: the director's 驳回 needs a reason; the nurse sees it on the
     * table 已驳回, and a required answer taken away turns its title red and nothing is sent; answered, the
     * table goes back, and the director's 通过 approves it (已通过).
     */
    @Test
    public void singleTable() throws Exception {
        QualityControlDetailActivity review = singleTable("13800000011", 0);
        Host.tap(review, R.id.tv_reject);
        // The reject dialog's root is reached through its reason field.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_reason).getRootView();
        dialog.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("巡查时间过短");
        dialog.findViewById(R.id.tv_commit).performClick();
        assertTrue(Host.waitFor(review::isFinishing));
        ServiceVisitTest.destroyed(review);

        // The nurse's account, at tab 4 of the patrol list, sees the rejected table with its
        // reason.
        QualityControlDetailActivity fill = singleTable("13800000010", 4);
        assertTrue(Host.describe(fill).contains("[驳回原因：巡查时间过短]"));
        ViewGroup way = question(fill.findViewById(R.id.ll_table), "巡查方式");
        Chx.tapText(way, "电话");
        Host.tap(fill, R.id.tv_commit);
        // After 电话 the required answer is missing: its title turns red and the server row keeps
        // status 3.
        assertEquals(Color.RED, ((TextView) way.getChildAt(0)).getCurrentTextColor());
        assertEquals(3, Host.server.find("qc_tables", "tid", 5).get("status").getAsInt());
        Chx.tapText(way, "上门");
        Host.tap(fill, R.id.tv_commit);
        assertTrue(Host.waitFor(fill::isFinishing));
        ServiceVisitTest.destroyed(fill);
        // Answered again with 上门, the table goes back and the order reaches 5503.
        assertEquals(5503, Chx.order(906).get("qc_status").getAsInt());

        QualityControlDetailActivity approve = singleTable("13800000011", 0);
        Host.tap(approve, R.id.tv_commit);
        assertTrue(Host.waitFor(approve::isFinishing));
        assertEquals(2, Host.server.find("qc_tables", "tid", 5).get("status").getAsInt());
        // The director's pass sets the table status to 2 and the order to 5504.
        assertEquals(5504, Chx.order(906).get("qc_status").getAsInt());
    }

    /** The single patrol table of 潘玉兰's order, from the user's patrol list at that tab. */
    private static QualityControlDetailActivity singleTable(String phone, int tab) throws Exception {
        OrderListActivity list = Chx.orders(phone, R.id.iv_quality_control);
        Chx.row(Chx.rowsForTab(list, tab), "潘玉兰").findViewById(R.id.tv_operate).performClick();
        // Host.next is used because the records screen differs between the nurse and the director.
        Activity records = Host.next();
        assertTrue(Host.waitFor(() -> Host.describe(records).contains("2026年11月巡查")));
        Chx.tapText(records.getWindow().getDecorView(), "2026年11月巡查");
        QualityControlDetailActivity table = Host.follow(QualityControlDetailActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(table).contains("[居家护理巡查记录表]")));
        return table;
    }

    /**
     * A checked order (查看更多信息) shows its people; its clock-in records open on
     * today's visit, whose three tables open read-only.
     */
    @Test
    public void visitRecords() throws Exception {
        OrderListActivity list = Chx.orders("13800000007");
        Chx.tapText(Chx.row(Chx.rows(list), "吴春花"), "查看更多信息");
        QualityControllerDetailActivity detail = Host.follow(QualityControllerDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_clock_in).getVisibility());
        assertEquals("护理员 刘洋", Chx.content(detail, R.id.form_info_attendant_name));
        Host.tap(detail, R.id.form_info_clock_in_info);
        ClockInRecordActivity records = Host.follow(ClockInRecordActivity.class);
        // The time uses today's date in LocalDate's yyyy-MM-dd form, with 14:00:00 after it.
        assertTrue(Host.waitFor(() -> Host.describe(records).contains("[打卡时间：" + LocalDate.now() + " 14:00:00]")));
        assertTrue(Host.describe(records).contains("[注：下次巡查时间：2027-01-16]"));
        Host.tap(records, R.id.form_info_quality_form);
        QualityFormActivity quality = Host.follow(QualityFormActivity.class);
        assertTrue(Host.describe(quality).contains("[未佩戴工牌]"));
        // Read-only: confirm is INVISIBLE on the quality form and GONE on the patrol and
        // self-check forms.
        assertEquals(View.INVISIBLE, quality.findViewById(R.id.tv_confirm).getVisibility());
        Host.tap(records, R.id.form_info_Inspection_record_form);
        InspectionRecordFormReadOnlyActivity patrol = Host.follow(InspectionRecordFormReadOnlyActivity.class);
        assertTrue(Host.describe(patrol).contains("[130/80]"));
        assertEquals(View.GONE, patrol.findViewById(R.id.tv_confirm).getVisibility());
        Host.tap(records, R.id.form_info_self_form);
        CheckSelfFormActivity self = Host.follow(CheckSelfFormActivity.class);
        assertEquals("8800123", Chx.content(self, R.id.form_info_medical_card));
        assertEquals(View.GONE, self.findViewById(R.id.tv_confirm).getVisibility());
    }
}
