package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.callevan.order.modules.chx.activity.CheckSelfFormActivity;
import com.callevan.order.modules.chx.activity.ClockInRecordActivity;
import com.callevan.order.modules.chx.activity.InspectionRecordFormActivity;
import com.callevan.order.modules.chx.activity.InspectionRecordFormReadOnlyActivity;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.QualityControllerClockInActivity;
import com.callevan.order.modules.chx.activity.QualityControllerDetailActivity;
import com.callevan.order.modules.chx.activity.QualityFormActivity;
import com.callevan.order.view.FormInfoItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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

    private static void type(Activity activity, int item, String text) {
        ((FormInfoItem) activity.findViewById(item)).getEtContent().setText(text);
    }

    /** Picks a choice (0: the first) of each question of a form built by FormQuestionUtils. */
    private static void answer(Activity activity, int container, int choice) {
        LinearLayout questions = activity.findViewById(container);
        for (int i = 0; i < questions.getChildCount(); i++) ((RadioGroup) questions.getChildAt(i)).getChildAt(choice + 1).performClick();
    }

    /**
     * Jobs 40–46 (chx2) and 19, 21: the quality controller opens a 质量检测 order, clocks in (photo and place),
     * takes the three photos, fills the quality checklist, the patrol record (an empty vital sign or an
     * unanswered question is refused) and the self-check table (no medical card is refused), picks the next
     * visit, previews the three tables, has them signed, and the report goes in; the order's clock-in button goes.
     */
    @Test
    public void qualityVisit() throws Exception {
        OrderListActivity list = Chx.orders("13800000007");
        Chx.tapText(Chx.row(Chx.rows(list), "梁秀琴"), "质量检测");
        QualityControllerDetailActivity detail = Host.follow(QualityControllerDetailActivity.class);
        assertEquals("护士站 王芳", ServiceVisitTest.content(detail, R.id.form_info_adjust_nursing_plan_worker));
        Host.tap(detail, R.id.tv_clock_in);
        QualityControllerClockInActivity visit = Host.follow(QualityControllerClockInActivity.class);
        visit.clockInView.performClick();
        ServiceVisitTest.allow(visit);
        assertTrue(ServiceVisitTest.located(Chx::popupShown));
        Chx.popup().findViewById(R.id.tv_take_photo).performClick();
        ServiceVisitTest.camera(visit, "arrival");
        assertTrue(ServiceVisitTest.located(() -> Host.describe(visit).contains("[已打卡]")));
        for (int photo : new int[]{R.id.iv_with_insurant, R.id.iv_with_attendant, R.id.iv_attendant_with_insurant}) {
            Host.tap(visit, photo);
            ServiceVisitTest.camera(visit, "photo " + photo);
        }

        Host.tap(visit, R.id.form_info_quality_form);
        QualityFormActivity quality = Host.follow(QualityFormActivity.class);
        Chx.tapText(quality.findViewById(R.id.ll_questions_container), "未佩戴工牌");
        assertTrue(Host.describe(quality).contains("[合计：95分（满分100分）]"));
        Host.tap(quality, R.id.tv_confirm);
        ServiceVisitTest.returned(visit, quality);

        Host.tap(visit, R.id.form_info_Inspection_record_form);
        InspectionRecordFormActivity patrol = Host.follow(InspectionRecordFormActivity.class);
        assertEquals("梁秀琴", ServiceVisitTest.content(patrol, R.id.form_info_insurant_name));
        Host.tap(patrol, R.id.tv_confirm);
        assertEquals("请输入血压", ShadowToast.getTextOfLatestToast());
        type(patrol, R.id.form_info_blood_pressure, "128/82");
        type(patrol, R.id.form_info_breathing, "18");
        type(patrol, R.id.form_info_pulse, "76");
        type(patrol, R.id.form_info_temperature, "36.6");
        Host.tap(patrol, R.id.tv_confirm);
        assertEquals("请完成巡查记录表的所有问题", ShadowToast.getTextOfLatestToast());
        answer(patrol, R.id.ll_live_info, 0);
        answer(patrol, R.id.ll_quality_info, 0);
        answer(patrol, R.id.ll_skill_info, 0);
        Host.tap(patrol, R.id.tv_confirm);
        ServiceVisitTest.returned(visit, patrol);

        Host.tap(visit, R.id.form_info_self_form);
        CheckSelfFormActivity self = Host.follow(CheckSelfFormActivity.class);
        Host.tap(self, R.id.tv_confirm);
        assertEquals("请输入医保卡号", ShadowToast.getTextOfLatestToast());
        type(self, R.id.form_info_medical_card, "8800456");
        ((EditText) self.findViewById(R.id.et_score)).setText("60");
        Host.tap(self, R.id.tv_confirm);
        ServiceVisitTest.returned(visit, self);
        Host.tap(visit, R.id.form_info_next);
        Chx.popup().findViewById(R.id.tv_confirm).performClick();
        Host.idle();

        Host.tap(visit, R.id.tv_confirm);
        QualityFormActivity preview = Host.follow(QualityFormActivity.class);
        assertTrue(Host.describe(preview).contains("[95]"));
        Host.tap(preview, R.id.tv_confirm);
        InspectionRecordFormReadOnlyActivity patrolPreview = Host.follow(InspectionRecordFormReadOnlyActivity.class);
        assertTrue(Host.describe(patrolPreview).contains("[128/82]"));
        Host.tap(patrolPreview, R.id.tv_confirm);
        CheckSelfFormActivity selfPreview = Host.follow(CheckSelfFormActivity.class);
        assertEquals("8800456", ServiceVisitTest.content(selfPreview, R.id.form_info_medical_card));
        Host.tap(selfPreview, R.id.tv_confirm);
        ServiceVisitTest.sign(selfPreview);
        assertTrue(Host.waitFor(visit::isFinishing));
        assertEquals("质控报告提交成功", ShadowToast.getTextOfLatestToast());
        ServiceVisitTest.returned(detail, visit);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_clock_in).getVisibility());

        JsonArray clockIns = Host.server.list("chx_clock_ins");
        JsonObject report = clockIns.get(clockIns.size() - 1).getAsJsonObject();
        assertEquals(52, Chx.order(903).getAsJsonObject("role_status").get("7").getAsInt());
        assertEquals(95, report.getAsJsonObject("quality_table").get("score").getAsInt());
        assertEquals("128/82", report.getAsJsonObject("patrol_table").getAsJsonObject("health_info").get("blood_pressure").getAsString());
        assertEquals("8800456", report.getAsJsonObject("self_check_table").getAsJsonObject("insurant").get("medical_card").getAsString());
        for (String key : new String[]{"insurant_img_urls", "server_img_urls", "together_img_urls", "agent_sign_img_url", "health_user_sign_img_url", "quality_sign_img_url"}) {
            assertTrue(key, Host.server.file(report.get(key).getAsString()) != null);
        }
        assertEquals("广州市天河区天河北路1号", report.getAsJsonObject("attendance").get("addr").getAsString());
        assertTrue(report.get("next_check_datetime").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /**
     * Jobs 40 (chx2), 24, 20, 47, 52: a checked order (查看更多信息) shows its people; its clock-in records open on
     * today's visit, whose three tables open read-only.
     */
    @Test
    public void visitRecords() throws Exception {
        OrderListActivity list = Chx.orders("13800000007");
        Chx.tapText(Chx.row(Chx.rows(list), "吴春花"), "查看更多信息");
        QualityControllerDetailActivity detail = Host.follow(QualityControllerDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_clock_in).getVisibility());
        assertEquals("护理员 刘洋", ServiceVisitTest.content(detail, R.id.form_info_attendant_name));
        Host.tap(detail, R.id.form_info_clock_in_info);
        ClockInRecordActivity records = Host.follow(ClockInRecordActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(records).contains("[打卡时间：" + LocalDate.now() + " 14:00:00]")));
        assertTrue(Host.describe(records).contains("[注：下次巡查时间：2027-01-16]"));
        Host.tap(records, R.id.form_info_quality_form);
        QualityFormActivity quality = Host.follow(QualityFormActivity.class);
        assertTrue(Host.describe(quality).contains("[未佩戴工牌]"));
        assertEquals(View.INVISIBLE, quality.findViewById(R.id.tv_confirm).getVisibility());
        Host.tap(records, R.id.form_info_Inspection_record_form);
        InspectionRecordFormReadOnlyActivity patrol = Host.follow(InspectionRecordFormReadOnlyActivity.class);
        assertTrue(Host.describe(patrol).contains("[130/80]"));
        assertEquals(View.GONE, patrol.findViewById(R.id.tv_confirm).getVisibility());
        Host.tap(records, R.id.form_info_self_form);
        CheckSelfFormActivity self = Host.follow(CheckSelfFormActivity.class);
        assertEquals("8800123", ServiceVisitTest.content(self, R.id.form_info_medical_card));
        assertEquals(View.GONE, self.findViewById(R.id.tv_confirm).getVisibility());
    }
}
