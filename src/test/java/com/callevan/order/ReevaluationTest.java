/*
 * Drives the re-evaluation of one order end to end, against a backend that Host starts before each
 * test and ends after it. First the reviewer's account fills the form, picks the outcome, care
 * level and description, and signs. The test then checks the order's stored review_info and reads
 * the result back through the read-only screens. Next the station head's account signs to confirm,
 * and the order moves to the care-plan tab. Every step reads server state left by the one before,
 * so the order of the steps cannot change.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callevan.order.modules.chx.activity.NursingStationConfirmReevaluationActivity;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentDetailActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentImproveDetailActivity;
import com.callevan.order.modules.chx.activity.ReevaluationActivity;
import com.callevan.order.modules.chx.activity.ReevaluationFormActivity;
import com.callevan.order.modules.chx.activity.ReevaluationImproveActivity;
import com.callevan.order.modules.chx.activity.ReevaluationReadOnlyActivity;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reviewer's re-evaluation of an order and the nursing-station head's signature on it. */
@RunWith(RobolectricTestRunner.class)
public class ReevaluationTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /**
     * The reviewer fills the re-evaluation form, is asked for the form, the care level and the description
     * in turn, signs with the agent and submits; she then sees the outcome, the form and who did the first
     * review. The head of the nursing station signs the outcome, and the order waits for its care plan.
     */
    @Test
    public void reevaluateAndConfirm() throws Exception {
        OrderListActivity list = Chx.orders("13800000005");
        Chx.tapText(Chx.row(Chx.rows(list), "林国华"), "完善评估信息");
        ReevaluationImproveActivity improve = Host.follow(ReevaluationImproveActivity.class);
        // Confirming before the form is filled is refused with a toast, so the form is the first
        // thing checked.
        Host.tap(improve, R.id.tv_confirm);
        assertEquals("请填写复评表", ShadowToast.getTextOfLatestToast());
        Host.tap(improve, R.id.form_info_reevaluation_form);
        ReevaluationFormActivity form = Host.follow(ReevaluationFormActivity.class);
        assertEquals("林国华", Chx.content(form, R.id.insurant_name));
        Chx.type(form, R.id.et_illness_desc, "卧床为主");
        // The answers given here lead to the total score of 20 asserted below and shown again as
        // [20] on the form view.
        AssessmentTest.answer(form.llQuestions, 0, 1, 1);
        Chx.type(form, R.id.et_assessment, "符合二级照护");
        Host.tap(form, R.id.tv_confirm);
        Chx.returns(improve, form);
        // With fail chosen, the description is demanded at once. After switching to pass, the care
        // level is asked for first, so the checks depend on the outcome.
        Host.tap(improve, R.id.rb_fail);
        Host.tap(improve, R.id.tv_confirm);
        assertEquals("请填写复评说明", ShadowToast.getTextOfLatestToast());
        Host.tap(improve, R.id.rb_pass);
        Host.tap(improve, R.id.tv_confirm);
        assertEquals("请选择照护等级", ShadowToast.getTextOfLatestToast());
        Host.tap(improve, R.id.form_treatment_level);
        // Choosing the option at index 1 is stored as care_level 2, as asserted below, and is
        // shown as 二级.
        Chx.choose(1);
        Chx.type(improve, R.id.et_reevaluation_desc, "符合二级照护");
        Host.tap(improve, R.id.tv_confirm);
        ObsoleteSignatureActivity sign = Host.follow(ObsoleteSignatureActivity.class);
        Chx.sign(sign);
        // Only after the signature's result is handed back does the improve screen submit the
        // order.
        Chx.returns(improve, sign);
        // Submission is asynchronous, so the test waits for the screen to finish before it reads
        // the order from the server.
        assertTrue(Host.waitFor(improve::isFinishing));
        JsonObject review = Chx.order(12).getAsJsonObject("review_info");
        assertEquals(20, review.getAsJsonObject("second_review_table").get("total_score").getAsInt());
        assertEquals(2, review.get("care_level").getAsInt());

        Chx.back(list);
        // After submission the order is found on tab 1 instead of the default rows.
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 1), "林国华"), "查看更多信息");
        ReevaluationReadOnlyActivity seen = Host.follow(ReevaluationReadOnlyActivity.class);
        String shown = Host.describe(seen);
        assertTrue(shown, shown.contains("[通过]") && shown.contains("[二级]") && shown.contains("[符合二级照护]"));
        Host.tap(seen, R.id.form_info_reevaluation_form);
        shown = Host.describe(Host.follow(ReevaluationActivity.class));
        assertTrue(shown, shown.contains("[患者复评表]") && shown.contains("[需部分帮助（5）]") && shown.contains("[20]"));
        // The first review comes from the read-only screen, not from the form view opened above.
        Host.tap(seen, R.id.form_info_check_primary_assessment);
        PrimaryAssessmentImproveDetailActivity first = Host.follow(PrimaryAssessmentImproveDetailActivity.class);
        assertEquals("客户经理 赵敏", Chx.content(first, R.id.form_info_salesman_name));
        assertEquals("海珠护理站", Chx.content(first, R.id.form_info_nursing_station));
        Host.tap(first, R.id.form_info_check_primary_assessment);
        assertEquals("林国华", Chx.content(Host.follow(PrimaryAssessmentDetailActivity.class), R.id.form_info_insurant_name));

        // A second account on the same backend sees the reviewer's submission as waiting for
        // signature.
        OrderListActivity station = Chx.orders("13800000001");
        Chx.tapText(Chx.row(Chx.rowsForTab(station, 1), "审核成功，待签名确认"), "签名确认");
        NursingStationConfirmReevaluationActivity confirm = Host.follow(NursingStationConfirmReevaluationActivity.class);
        Host.tap(confirm, R.id.tv_confirm);
        ReevaluationActivity result = Host.follow(ReevaluationActivity.class);
        shown = Host.describe(result);
        assertTrue(shown, shown.contains("[通过]") && shown.contains("[二级]"));
        Host.tap(result, R.id.tv_confirm);
        ObsoleteSignatureActivity head = Host.follow(ObsoleteSignatureActivity.class);
        Chx.sign(head);
        // Results are passed back innermost first: the signature to the result screen, then the
        // result to the confirm screen. Only then does the success toast appear.
        Chx.returns(result, head);
        Chx.returns(confirm, result);
        assertEquals("护士长签名确认成功", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        Chx.back(station);
        // Tab 2 lists orders waiting for a care plan, and the confirmed order should now be among
        // them.
        String plan = Chx.texts(Chx.rowsForTab(station, 2));
        assertTrue(plan, plan.contains("林国华") && plan.contains("[制定护理计划]"));
    }
}
