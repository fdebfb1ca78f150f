/*
 * Robolectric tests that drive the salesman's primary assessment screens against the Host backend:
 * opening a new or saved draft, filling the first-review form and the second form, passing both
 * previews and the signature screen, and then checking what the server holds. Every test starts
 * the backend in setUp and ends it in tearDown. The helpers run in a fixed order: draft or a
 * launch opens the improve screen, primaryForm and secondForm fill its two forms, and submit walks
 * the confirm chain. Each helper relies on the improve screen the one before it left open. Server
 * records are read and changed directly through Host.server.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callevan.order.activity.MainActivity;
import com.callevan.order.modules.chx.activity.DisabilityAssessmentFormActivity;
import com.callevan.order.modules.chx.activity.DisabilityAssessmentFormPreviewActivity;
import com.callevan.order.modules.chx.activity.NursingAssessmentFormActivity;
import com.callevan.order.modules.chx.activity.NursingAssessmentFormPreviewActivity;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentDetailActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentFormActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentFormPreviewActivity;
import com.callevan.order.modules.chx.activity.PrimaryAssessmentImproveActivity;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.AlbumActivity;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The salesman's primary assessment: drafts, its forms, the previews and signatures it is submitted with; its images. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** Picks the n-th choice of each question built into the container. */
    static void answer(LinearLayout questions, int... choices) {
        // Question i is child i of the container. The +1 skips each RadioGroup's first child, so
        // choice 0 clicks child 1. A choice past the group's last child gets null from getChildAt
        // and throws on performClick.
        for (int i = 0; i < choices.length; i++) ((RadioGroup) questions.getChildAt(i)).getChildAt(choices[i] + 1).performClick();
        // Lets posted work run before the caller reads derived views, such as the total score.
        Host.idle();
    }

    /** The user's draft 1 (许桂英's data and photos) opened to complete. */
    private static PrimaryAssessmentImproveActivity draft(String phone) throws Exception {
        MainActivity main = Chx.loggedIn(phone);
        // Opens the seeded draft with id 1; videoAuthenticationForRole8 reassigns it first so
        // another user can open it.
        PrimaryAssessmentImproveActivity improve = Host.launch(new Intent(main, PrimaryAssessmentImproveActivity.class).putExtra("draftId", 1));
        // The draft's data reaches the views later, so this polls with waitFor instead of
        // asserting at once.
        assertTrue(Host.waitFor(() -> Chx.content(improve, R.id.form_info_insurant_id_card_name).equals("许桂英")));
        return improve;
    }

    /** The first-review form: confirming it empty shows the illness tip; filled, it comes back. */
    private static void primaryForm(PrimaryAssessmentImproveActivity improve) throws Exception {
        Host.tap(improve, R.id.ll_primary_assessment_form);
        PrimaryAssessmentFormActivity form = Host.follow(PrimaryAssessmentFormActivity.class);
        // Confirming while empty must show the illness tip and keep the form open; the next two
        // asserts check both.
        Host.tap(form, R.id.tv_confirm);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_illness_desc_empty_tips).getVisibility());
        assertFalse(form.isFinishing());
        Chx.type(form, R.id.et_illness_desc, "右侧肢体活动受限");
        // Answers 1, 2 and 1 must add up to 10, which is also the score the preview and the stored
        // order are checked against later.
        answer(form.llQuestions, 1, 2, 1);
        assertTrue(((TextView) form.findViewById(R.id.tv_total_score)).getText().toString().startsWith("合计：10分"));
        Chx.type(form, R.id.et_assessment, "需长期照护");
        Host.tap(form, R.id.tv_confirm);
        // Hands the form's result back to the improve screen, which then relabels the row as
        // finished.
        Chx.returns(improve, form);
        assertEquals("查看", ((TextView) improve.findViewById(R.id.tv_is_primary_assessment_form_finish)).getText().toString());
    }

    /** The second form (disability or needs): unticked commitment is refused; filled, it comes back. */
    private static void secondForm(PrimaryAssessmentImproveActivity improve, Class<? extends DisabilityAssessmentFormActivity> cls) throws Exception {
        Host.tap(improve, R.id.ll_nursing_assessment_form);
        DisabilityAssessmentFormActivity form = Host.follow(cls);
        // With the commitment unticked, confirm is refused with a toast before any other field is
        // checked.
        Host.tap(form, R.id.tv_confirm);
        assertEquals("请仔细阅读并勾选承诺", ShadowToast.getTextOfLatestToast());
        Chx.type(form, R.id.form_info_phone, "13900000099");
        Chx.type(form, R.id.form_info_address_detail, "东风路1号");
        Host.tap(form, R.id.form_info_relation);
        // Picks relation choice 2, which submit later expects the preview to show as 子女.
        Chx.choose(2);
        Host.tap(form, R.id.rb_become_attendant_no);
        answer(form.findViewById(R.id.ll_questions), 0, 1);
        Host.tap(form, R.id.cb);
        Host.tap(form, R.id.tv_confirm);
        Chx.returns(improve, form);
        // The saved form travels back as the tag on the improve screen's row, so its address can
        // be read without another screen.
        assertEquals("东风路1号", ((PrimaryAssessment.NursingAssessmentForm) improve.findViewById(R.id.ll_nursing_assessment_form).getTag()).getInsurant_info().getAddr());
        // Opened again, it shows the phone it was saved with.
        Host.tap(improve, R.id.ll_nursing_assessment_form);
        // Reopening checks that the saved phone is fed back into the form.
        DisabilityAssessmentFormActivity again = Host.follow(cls);
        assertEquals("13900000099", Chx.content(again, R.id.form_info_phone));
        // Ticks the commitment again before confirming this second opening.
        Host.tap(again, R.id.cb);
        Host.tap(again, R.id.tv_confirm);
        Chx.returns(improve, again);
    }

    /** From the confirm on: the first-review preview, then the second form's, then the signatures, and the order goes in. */
    private static void submit(PrimaryAssessmentImproveActivity improve, Class<? extends NursingAssessmentFormPreviewActivity> second, String answer) throws Exception {
        Host.tap(improve, R.id.tv_confirm);
        PrimaryAssessmentFormPreviewActivity preview = Host.follow(PrimaryAssessmentFormPreviewActivity.class);
        String shown = Host.describe(preview);
        // The described screen is the failure message, so a mismatch prints everything the preview
        // showed.
        assertTrue(shown, shown.contains("[需部分帮助（5）]") && shown.contains("[需长期照护]") && shown.contains("[10]"));
        Host.tap(preview, R.id.tv_confirm);
        NursingAssessmentFormPreviewActivity table = Host.follow(second);
        shown = Host.describe(table);
        // The answer argument differs by table type: 意外伤害 for the disability table, 下午 for the
        // needs table.
        assertTrue(shown, shown.contains("[" + answer + "]") && shown.contains("[子女]") && shown.contains("[否]"));
        Host.tap(table, R.id.tv_confirm);
        ObsoleteSignatureActivity signatures = Host.follow(ObsoleteSignatureActivity.class);
        // Both signatures are drawn here; returning them is the last step before the order is
        // sent.
        Chx.sign(signatures);
        Chx.returns(improve, signatures);
        // Waits until the improve screen finishes, since sending the order completes after the
        // signature screen returns.
        assertTrue(Host.waitFor(improve::isFinishing));
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** A new assessment: the insurant's ID card is read into the form, saved as a draft; the draft opens again and is saved again. */
    @Test
    public void newAssessmentDraft() throws Exception {
        MainActivity main = Chx.loggedIn("13800000004");
        PrimaryAssessmentImproveActivity improve = Host.launch(new Intent(main, PrimaryAssessmentImproveActivity.class));
        // A new assessment for this user defaults to the disability application form title.
        assertTrue(Host.waitFor(() -> "失能评估申请表".equals(((TextView) improve.findViewById(R.id.tv_nursing_assessment_form)).getText().toString())));
        View front = improve.findViewById(R.id.ll_insurant_id_card_info).findViewById(R.id.iv_id_card_forground);
        // The text stands for what the ID card front reads as; the predicate waits until the name
        // has been filled in.
        Chx.photo(improve, front, "姓名 许桂英 公民身份号码 440105194503030029", () -> Chx.content(improve, R.id.form_info_insurant_id_card_name).equals("许桂英"));
        // The gender radio follows the card, not a manual pick.
        assertTrue(((android.widget.RadioButton) improve.findViewById(R.id.rb_woman)).isChecked());
        Host.tap(improve, R.id.tv_save_draft);
        assertTrue(Host.waitFor(improve::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject draft = null;
        // Finds the new draft by its ID number; if none matched, draft stays null and the next
        // line throws.
        for (JsonElement d : Host.server.list("chx_drafts")) if (d.toString().contains("440105194503030029")) draft = d.getAsJsonObject();
        assertEquals(3, draft.get("user_id").getAsInt());

        // Reopens by the stored draft's own id, not the seeded id 1.
        PrimaryAssessmentImproveActivity again = Host.launch(new Intent(main, PrimaryAssessmentImproveActivity.class).putExtra("draftId", draft.get("id").getAsInt()));
        assertTrue(Host.waitFor(() -> Chx.content(again, R.id.form_info_insurant_id_card_num).equals("440105194503030029")));
        assertEquals("许桂英", Chx.content(again, R.id.form_info_insurant_id_card_name));
        Chx.type(again, R.id.form_info_agent_phone, "13900000090");
        Host.tap(again, R.id.tv_save_draft);
        assertTrue(Host.waitFor(again::isFinishing));
        // This is the object read before the second save, so the check passes only if the save
        // updated that server entry in place.
        assertTrue(draft.toString().contains("13900000090"));
    }

    /**
     * A draft with the insurant's data and photos: confirm asks for the two forms first; filled, the order is
     * submitted through the previews and both signatures, the draft goes and the director finds the order.
     */
    @Test
    public void submitFromDraft() throws Exception {
        PrimaryAssessmentImproveActivity improve = draft("13800000004");
        // Both forms are still unfilled here, so confirm must stop on the improve screen.
        Host.tap(improve, R.id.tv_confirm);
        assertEquals("未填写", ((TextView) improve.findViewById(R.id.tv_is_nursing_assessment_form_finish)).getText().toString());
        // Drains every activity the screen started and fails if any was a preview.
        for (Intent i; (i = shadowOf(improve).getNextStartedActivity()) != null; ) assertFalse(i.toString(), i.toString().contains("Preview"));
        primaryForm(improve);
        secondForm(improve, DisabilityAssessmentFormActivity.class);
        submit(improve, DisabilityAssessmentFormPreviewActivity.class, "意外伤害");

        // nextId minus one is the id of the newest order, the one just submitted.
        JsonObject order = Chx.order(Host.server.nextId("chx_orders") - 1);
        // Status 13 is what a successful submission stores; the returned-order test expects the
        // same.
        assertEquals(13, order.get("order_status").getAsInt());
        JsonObject review = order.getAsJsonObject("review_info");
        // The agent's health question answer is kept as the letter B, not as its label.
        assertEquals("B", review.getAsJsonObject("disability_review_table").getAsJsonObject("agent_info").getAsJsonObject("is_health_user").get("answer").getAsString());
        assertEquals(10, review.getAsJsonObject("first_review_table").get("total_score").getAsInt());
        // The signature URL must resolve to a file the server actually received.
        assertTrue(Host.server.file(review.get("agent_sign_img_url").getAsString()) != null);
        // Submitting from a draft deletes that draft.
        assertNull(Host.server.find("chx_drafts", "id", 1));
        // Logs in as the director and lists tab 1 to check that the order shows with its 分配护理站
        // action.
        String director = Chx.texts(Chx.rowsForTab(Chx.orders("13800000003"), 1));
        assertTrue(director, director.contains("许桂英") && director.contains("[分配护理站]"));
    }

    /** A returned order on the older needs table: its reason shows; the forms filled, it is signed (the earlier signatures stand) and resubmitted. */
    @Test
    public void resubmitReturnedOrder() throws Exception {
        MainActivity main = Chx.loggedIn("13800000004");
        // Passes the order detail as an extra instead of a draft id, which puts the screen into
        // resubmit mode with the rejection reason shown.
        PrimaryAssessmentImproveActivity improve = Host.launch(new Intent(main, PrimaryAssessmentImproveActivity.class).putExtra("orderDetail", Chx.detail(81, 21)));
        assertEquals("需求评估申请表未填写", ((TextView) improve.findViewById(R.id.tv_reject_content)).getText().toString());
        assertEquals("需求评估申请表", ((TextView) improve.findViewById(R.id.tv_nursing_assessment_form)).getText().toString());
        assertEquals("白玉珍", Chx.content(improve, R.id.form_info_insurant_id_card_name));
        primaryForm(improve);
        secondForm(improve, NursingAssessmentFormActivity.class);
        submit(improve, NursingAssessmentFormPreviewActivity.class, "下午");

        JsonObject order = Chx.order(81);
        assertEquals(13, order.get("order_status").getAsInt());
        JsonObject review = order.getAsJsonObject("review_info");
        assertEquals("13900000099", review.getAsJsonObject("needs_table").getAsJsonObject("insurant_info").get("phone").getAsString());
        // The earlier agent signature URL stays as it was, so signing again does not replace it.
        assertEquals("https://img.example/chx/agent_sign.jpg", review.get("agent_sign_img_url").getAsString());
    }

    /** The salesman adds images to a first review: none chosen is refused; one taken is sent. */
    @Test
    public void addFirstReviewImages() throws Exception {
        MainActivity main = Chx.loggedIn("13800000004");
        PrimaryAssessmentDetailActivity detail = Host.launch(new Intent(main, PrimaryAssessmentDetailActivity.class)
                .putExtra("assessmentInfo", Chx.detail(86, 6).getReview_info()).putExtra("orderId", 86).putExtra("useNewTable", true));
        // Confirm with no image chosen is refused before anything is sent.
        Host.tap(detail, R.id.tv_confirm);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        UploadImageHorizontalScrollView more = detail.findViewById(R.id.improve_info);
        // Adds one photo through the strip's add tile and waits until the strip holds it.
        Chx.photo(detail, Chx.addTile(more), "more", () -> more.getImages().size() == 1);
        Host.tap(detail, R.id.tv_confirm);
        assertTrue(Host.waitFor(() -> "完善初评资料提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one support image reaches the order.
        assertEquals(1, Chx.order(86).getAsJsonArray("support_imgs").size());
    }

    /** Role 8 must add the insurant's video authentication: without it confirm goes nowhere; a clip picked from the album is uploaded and the order goes in. */
    @Test
    public void videoAuthenticationForRole8() throws Exception {
        // This must happen before draft() opens draft 1, or this user would not find it.
        Host.server.find("chx_drafts", "id", 1).addProperty("user_id", 7); // the draft is this user's
        PrimaryAssessmentImproveActivity improve = draft("13800000008");
        primaryForm(improve);
        secondForm(improve, DisabilityAssessmentFormActivity.class);
        Host.tap(improve, R.id.tv_confirm);
        // Without the video authentication, confirm starts no preview even though both forms are
        // filled.
        for (Intent i; (i = shadowOf(improve).getNextStartedActivity()) != null; ) assertFalse(i.toString(), i.toString().contains("Preview"));

        UploadImageHorizontalScrollView strip = improve.findViewById(R.id.insurant_video_auth);
        Chx.addTile(strip).performClick();
        Host.idle();
        // Chooses the album from the pick sheet, which opens AlbumActivity.
        Chx.popup().findViewById(R.id.tv_select_photo).performClick();
        AlbumActivity album = Host.follow(AlbumActivity.class);
        File clip = File.createTempFile("clip", ".mp4");
        // The clip's bytes are the four characters of "clip", which the final assert compares
        // against the upload.
        Files.write(clip.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0)); // the device reads 8 s
        // Answers the album's pending request with RESULT_OK and the clip's file URI typed as mp4.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(clip), "video/mp4"));
        Chx.returns(improve, album);
        // Waits until the strip registers the video before starting the submit chain.
        assertTrue(Host.waitFor(() -> strip.getVideoMap().size() == 1));
        submit(improve, DisabilityAssessmentFormPreviewActivity.class, "意外伤害");

        JsonObject review = Chx.order(Host.server.nextId("chx_orders") - 1).getAsJsonObject("review_info");
        // The uploaded video must match the bytes written earlier, which shows the file itself was
        // sent.
        assertEquals("clip", new String(Host.server.file(review.get("first_review_team_video_url").getAsString())));
    }
}
