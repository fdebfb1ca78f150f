/*
 * Drives the care-plan workflow through Robolectric screens against the backend that Host starts
 * before each test and ends after it. Each test logs in by phone through Chx and walks from an
 * order list into the workflow screens. Each screen that starts is picked up with Host.follow.
 * Results are handed back with Chx.returns, so the screen below reacts as it would on a device.
 * Assertions check the bracketed texts that Host.describe collects from a screen, and the orders
 * the server holds afterwards, read with Chx.order. Orders 84 and 85 are read without being
 * created here, so the tests depend on the server's prepared data.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.callevan.order.modules.chx.activity.ClockInRecordActivity;
import com.callevan.order.modules.chx.activity.DisabilityAssessmentFormPreviewActivity;
import com.callevan.order.modules.chx.activity.NursingPlanConfirmActivity;
import com.callevan.order.modules.chx.activity.NursingPlanDetailActivity;
import com.callevan.order.modules.chx.activity.NursingPlanEditableActivity;
import com.callevan.order.modules.chx.activity.NursingPlanReadOnlyActivity;
import com.callevan.order.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentDetailActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentFormPreviewActivity;
import com.callevan.order.modules.chx.activity.ReevaluationActivity;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The care plan: the nursing-station head assigns the workers, drafts the plan and signs it; the workers sign it; finished orders show it all. */
@RunWith(RobolectricTestRunner.class)
public class CarePlanTest {

    /**
     * Runs before every test, so each one works against a backend started by Host.backend, which
     * the helpers reach through Host.server.
     */
    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    /**
     * Paired with setUp: JUnit runs this after every test, failed ones included, so Host.end
     * always closes what setUp opened.
     */
    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** The plan row of the given index on a screen listing plans. */
    private static View plan(android.app.Activity screen, int index) {
        // Finds the plan list, takes its row at the given index and returns the adjust-plan item
        // inside it, so index 0 is the first plan. An index past the last row makes getChildAt
        // return null, and the chained findViewById then throws NullPointerException.
        return ((LinearLayout) screen.findViewById(R.id.ll_nursing_plans)).getChildAt(index).findViewById(R.id.form_info_adjust_nursing_plan);
    }

    /** A worker opens the plan to confirm from the list, signs it, and the confirm screen closes. */
    private static void workerSigns(String phone, String progress) throws Exception {
        OrderListActivity list = Chx.orders(phone);
        // The row is found by the insurant's name in the worker's own list, and its confirm-plan
        // action opens the confirm screen.
        Chx.tapText(Chx.row(Chx.rows(list), "彭玉兰"), "确认护理计划");
        NursingPlanConfirmActivity confirm = Host.follow(NursingPlanConfirmActivity.class);
        String shown = Host.describe(confirm);
        // The progress text must match exactly, so one helper serves both signers: the first
        // caller passes both roles as unconfirmed, the second only the role still pending, with
        // its leading space.
        assertTrue(shown, shown.contains("[" + progress + "]") && shown.contains("[护士站 王芳]"));
        Host.tap(confirm, R.id.tv_confirm);
        NursingPlanReadOnlyActivity plan = Host.follow(NursingPlanReadOnlyActivity.class);
        shown = Host.describe(plan);
        assertTrue(shown, shown.contains("[洗发，口腔清洁]") && shown.contains("[2026-12-20]"));
        Host.tap(plan, R.id.tv_confirm);
        ObsoleteSignatureActivity sign = Host.follow(ObsoleteSignatureActivity.class);
        // A recreated screen (rotation) keeps working.
        sign = (ObsoleteSignatureActivity) Host.controller(sign).recreate().get();
        Chx.sign(sign);
        // Results travel down one level at a time, from signature to read-only plan and then from
        // plan to confirm screen. Each returns call waits for the upper screen to finish before
        // delivering, so swapping the two calls would hand the confirm screen nothing to react to.
        Chx.returns(plan, sign);
        Chx.returns(confirm, plan);
        // showedToast checks every toast shown so far, not only the latest, so a later toast
        // cannot hide this one.
        assertTrue(ShadowToast.showedToast("护理计划确认成功"));
        assertTrue(confirm.isFinishing());
    }

    /**
     * The head assigns an attendant and a quality controller (each asked for in turn), drafts the plan
     * (its dates asked for), views and signs it; the workers find the plan to confirm.
     */
    @Test
    public void draftAndSignPlan() throws Exception {
        OrderListActivity station = Chx.orders("13800000001");
        // The head's list is switched to its third tab (index 2), where the order awaiting a plan
        // has its draft-plan action.
        Chx.tapText(Chx.row(Chx.rowsForTab(station, 2), "曹秀珍"), "制定护理计划");
        NursingStationOrderDetailActivity detail = Host.follow(NursingStationOrderDetailActivity.class);
        // Confirming before each required choice walks the validation in order: attendant, then
        // quality controller, then the plan itself. Each refusal shows a toast and leaves the
        // screen open.
        Host.tap(detail, R.id.tv_confirm);
        assertEquals("请选择护理员", ShadowToast.getTextOfLatestToast());
        Host.tap(detail, R.id.form_info_allot_attendant);
        // The choice list appears as a popup, possibly after loading, so the test waits until it
        // is showing before tapping an entry.
        assertTrue(Host.waitFor(Chx::popupShown));
        Chx.tapText(Chx.popup(), "护理员 刘洋");
        Host.tap(detail, R.id.tv_confirm);
        assertEquals("请选择质量控制员", ShadowToast.getTextOfLatestToast());
        Host.tap(detail, R.id.form_info_allot_quality_controller);
        assertTrue(Host.waitFor(Chx::popupShown));
        Chx.tapText(Chx.popup(), "质控员 孙丽");
        Host.tap(detail, R.id.tv_confirm);
        assertEquals("请制定或调整护理计划后再提交", ShadowToast.getTextOfLatestToast());

        plan(detail, 0).performClick();
        NursingPlanEditableActivity edit = Host.follow(NursingPlanEditableActivity.class);
        // An empty plan is refused at the start date first.
        Host.tap(edit, R.id.tv_confirm);
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        // Both date pickers are confirmed unchanged, so the plan takes whatever dates the pickers
        // open on.
        for (int item : new int[]{R.id.form_info_start_date, R.id.form_info_end_date}) {
            Host.tap(edit, item);
            Chx.popup().findViewById(R.id.tv_confirm).performClick();
        }
        // Setting 9 on the from-hour picker and 11 on the to-hour picker yields the zero-padded
        // range 09:00-11:00 in the item.
        Host.tap(edit, R.id.form_info_serve_time);
        ((NumberPicker) Chx.popup().findViewById(R.id.picker_hour_form)).setValue(9);
        ((NumberPicker) Chx.popup().findViewById(R.id.picker_hour_to)).setValue(11);
        Chx.popup().findViewById(R.id.tv_confirm).performClick();
        assertEquals("09:00-11:00", Chx.content(edit, R.id.form_info_serve_time));
        Chx.tapText(edit.findViewById(R.id.ll_nursing_items), "洗发");
        Chx.tapText(edit.findViewById(R.id.ll_nursing_items), "测血压");
        Chx.type(edit, R.id.form_info_diagnose, "脑梗后遗症");
        Host.tap(edit, R.id.tv_confirm);
        // The editable plan closes with a result, and the detail screen must receive it before its
        // submit stops asking for a plan.
        Chx.returns(detail, edit);

        Host.tap(detail, R.id.tv_confirm);
        NursingPlanReadOnlyActivity plan = Host.follow(NursingPlanReadOnlyActivity.class);
        String shown = Host.describe(plan);
        assertTrue(shown, shown.contains("[洗发]") && shown.contains("[测血压]") && shown.contains("[脑梗后遗症]"));
        Host.tap(plan, R.id.tv_confirm);
        ObsoleteSignatureActivity sign = Host.follow(ObsoleteSignatureActivity.class);
        assertTrue(Host.describe(sign).contains("[签名确认后需由护理员和质控人员同时签名确认]"));
        // Chx.sign selects each role button of the signature screen in turn, draws a stroke for
        // it, then taps sign.
        Chx.sign(sign);
        Chx.returns(detail, sign);
        // The detail screen closes only after the signature is uploaded and the plan submitted, so
        // the test polls instead of checking once.
        assertTrue(Host.waitFor(detail::isFinishing));
        assertEquals("护理计划提交成功", ShadowToast.getTextOfLatestToast());
        // For order 84 the attendant and controller are stored as user ids 5 and 6. The first care
        // plan holds the basic care answer A and a signature image URL that the server can resolve
        // to a stored file.
        JsonObject order = Chx.order(84), saved = order.getAsJsonArray("care_plan").get(0).getAsJsonObject();
        assertEquals(5, order.getAsJsonObject("server_user").get("id").getAsInt());
        assertEquals(6, order.getAsJsonObject("quality_user").get("id").getAsInt());
        assertEquals("A", saved.getAsJsonObject("basic_care_info").getAsJsonObject("basic").get("answer").getAsString());
        assertTrue(Host.server.file(saved.get("care_center_sign_img_url").getAsString()) != null);

        // Pausing and resuming the list makes its current page show the order's new state.
        Chx.back(station);
        assertTrue(Chx.texts(Chx.rowsNow(station)).contains("等待确认签名"));
        // Fresh logins for both workers show that each of them is now offered the confirm-plan
        // action.
        assertTrue(Chx.texts(Chx.rows(Chx.orders("13800000006"))).contains("[确认护理计划]"));
        assertTrue(Chx.texts(Chx.rows(Chx.orders("13800000007"))).contains("[确认护理计划]"));
    }

    /** The attendant, then the quality controller, confirm the signed plan; it comes into force and the attendant can start. */
    @Test
    public void workersConfirmPlan() throws Exception {
        // Order 85 already carries a head-signed plan, and the attendant confirms first.
        workerSigns("13800000006", "护理员未确认 质量控制员未确认");
        // After the first signature, the role_status entry keyed 6 holds 602.
        assertEquals(602, Chx.order(85).getAsJsonObject("role_status").get("6").getAsInt());
        workerSigns("13800000007", " 质量控制员未确认");
        JsonObject order = Chx.order(85);
        // Once both have signed, the order status becomes 391, the plan status 2, and the
        // attendant's list offers the start-service action.
        assertEquals(391, order.get("order_status").getAsInt());
        assertEquals(2, order.getAsJsonArray("care_plan").get(0).getAsJsonObject().get("status").getAsInt());
        assertTrue(Chx.texts(Chx.rows(Chx.orders("13800000006"))).contains("[开始服务]"));
    }

    /** A finished order at the station: its team, its plans, the workers' clock-in records, the first review with its forms, the re-evaluation. */
    @Test
    public void finishedOrder() throws Exception {
        OrderListActivity station = Chx.orders("13800000001");
        // The finished order sits on the head's fifth tab (index 4).
        Chx.tapText(Chx.row(Chx.rowsForTab(station, 4), "韩凤英"), "查看更多信息");
        NursingPlanDetailActivity detail = Host.follow(NursingPlanDetailActivity.class);
        String shown = Host.describe(detail);
        assertTrue(shown, shown.contains("[护理员 刘洋]") && shown.contains("[质控员 孙丽]") && shown.contains("[医护 何琳]") && !shown.contains("[确认]"));
        assertTrue(shown, shown.contains("[护理计划 2026-12-10至2027-06-09]") && shown.contains("[查看]"));
        // The second plan row (index 1) opens an earlier plan, recognised by its own date.
        plan(detail, 1).performClick();
        assertTrue(Host.describe(Host.follow(NursingPlanReadOnlyActivity.class)).contains("[2026-11-10]"));
        // The clock-in screen is checked only through the intent that starts it. A default of 0
        // makes a missing roleId or userId fail the assertions.
        Host.tap(detail, R.id.form_info_attendant_clock_in_record);
        Intent records = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClockInRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(6, records.getIntExtra("roleId", 0));
        assertEquals(5, records.getIntExtra("userId", 0));

        // The first review opens its own screen, from which both form previews are opened. The
        // re-evaluation opens from the detail screen.
        Host.tap(detail, R.id.form_info_check_primary_assessment);
        PrimaryAssessmentDetailActivity first = Host.follow(PrimaryAssessmentDetailActivity.class);
        Host.tap(first, R.id.form_info_primary_assessment_form);
        shown = Host.describe(Host.follow(PrimaryAssessmentFormPreviewActivity.class));
        assertTrue(shown, shown.contains("[完全依赖（0）]") && shown.contains("[需长期照护]") && shown.contains("[10]"));
        Host.tap(first, R.id.form_info_nursing_assessment_form);
        shown = Host.describe(Host.follow(DisabilityAssessmentFormPreviewActivity.class));
        assertTrue(shown, shown.contains("[年老体弱]") && shown.contains("[韩磊]"));
        Host.tap(detail, R.id.form_info_reevaluation_assessment);
        shown = Host.describe(Host.follow(ReevaluationActivity.class));
        assertTrue(shown, shown.contains("[通过]") && shown.contains("[二级]") && shown.contains("[退休]"));
    }
}
