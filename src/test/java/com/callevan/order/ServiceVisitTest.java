package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.callevan.order.activity.MainActivity;
import com.callevan.order.modules.chx.activity.AttendantClockInActivity;
import com.callevan.order.modules.chx.activity.AttendantDetailActivity;
import com.callevan.order.modules.chx.activity.AttendantNursingRecordActivity;
import com.callevan.order.modules.chx.activity.ClockInDetailActivity;
import com.callevan.order.modules.chx.activity.ClockInRecordActivity;
import com.callevan.order.modules.chx.activity.EditTeamMemberInfoActivity;
import com.callevan.order.modules.chx.activity.MyTeamActivity;
import com.callevan.order.modules.chx.activity.NursingPlanReadOnlyActivity;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.activity.RemindAttendanceActivity;
import com.callevan.order.modules.chx.bean.ClockInCalendar;
import com.callevan.order.modules.chx.view.ClockInView;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.gbp.camera.CameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The attendant's service visit (start, end, the service record, the clock-in records), the attendance reminder and the team. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderHallTest.CityGeocoder.class)
public class ServiceVisitTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** The device reports where it is, fix after fix, until the condition holds. */
    static boolean located(BooleanSupplier done) throws Exception {
        return Host.waitFor(() -> {
            Chx.fix(23.11, 113.27);
            return done.getAsBoolean();
        });
    }

    /** The user allows what the screen asked for. */
    static void allow(Activity activity) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);
        Host.idle();
    }

    /**
     * The camera takes a picture for the screen's last request: the in-house camera screen hands on to the
     * system camera, which writes the picture where it was asked to; each screen gets its result back.
     */
    static void camera(Activity opener, String shows) throws Exception {
        Intent asked = shadowOf(opener).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            CameraActivity camera = Host.launch(asked);
            camera(camera, shows);
            shadowOf(opener).receiveResult(asked, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        } else {
            // The app's file provider shares its external cache as "external_cache"; no picture: the user cancelled.
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), output.getPath().replaceFirst("^/external_cache/", ""));
            if (shows != null) Files.write(file.toPath(), shows.getBytes(StandardCharsets.UTF_8));
            shadowOf(opener).receiveResult(asked, shows == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        }
        Host.idle();
    }

    /** A screen that has closed is destroyed, as Android does once it is gone (its subscriptions end). */
    static void destroyed(Activity closed) {
        assertTrue(closed.isFinishing());
        Host.controller(closed).pause().stop().destroy();
        Host.idle();
    }

    /** The list has finished refreshing (a refresh asked for meanwhile would be dropped). */
    private static boolean settled(Activity list) {
        return ((com.callevan.order.base.BaseActivity) list).mRefreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None;
    }

    private static String clockText(ClockInView view) {
        return ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
    }

    /** The attendant sees the care plan, then starts the visit from 开始服务: permissions, a fix, the clock-in photo (without one nothing is sent), another fix; the order is then in service. */
    @Test
    public void startService() throws Exception {
        OrderListActivity list = Chx.orders("13800000006");
        Chx.tapText(Chx.row(Chx.rows(list), "吴春花"), "开始服务");
        AttendantClockInActivity clock = Host.follow(AttendantClockInActivity.class);
        assertEquals("13900000901", Chx.content(clock, R.id.form_info_agent_phone));
        assertEquals("二级", Chx.content(clock, R.id.form_info_nursing_level));
        Host.tap(clock, R.id.form_info_nursing_plan);
        assertTrue(Host.describe(Host.follow(NursingPlanReadOnlyActivity.class)).contains("09:00-11:00"));
        clock.clockInView.performClick();
        allow(clock);
        assertTrue(located(Chx::popupShown));
        Chx.popup().findViewById(R.id.tv_take_photo).performClick();
        camera(clock, null);
        Host.settle();
        assertEquals(603, Chx.order(901).getAsJsonObject("role_status").get("6").getAsInt());
        clock.clockInView.performClick();
        assertTrue(located(Chx::popupShown));
        Chx.popup().findViewById(R.id.tv_take_photo).performClick();
        camera(clock, "clock-in photo");
        assertTrue(located(() -> clockText(clock.clockInView).equals("结束服务")));
        assertEquals(604, Chx.order(901).getAsJsonObject("role_status").get("6").getAsInt());
        JsonArray clockIns = Host.server.list("chx_clock_ins");
        JsonObject start = clockIns.get(clockIns.size() - 1).getAsJsonObject().getAsJsonObject("start_serving");
        assertEquals("广州市天河区天河北路1号", start.get("addr").getAsString());
        assertEquals("clock-in photo", new String(Host.server.file(start.getAsJsonArray("img_url").get(0).getAsString()), StandardCharsets.UTF_8));
    }

    /**
     * Me → 我的团队 lists the team; a member without a phone is refused, one with name, phone and
     * picture is added and listed; an edited name is listed; a member is removed from its page and another by
     * swiping its row.
     */
    @Test
    public void team() throws Exception {
        MainActivity main = Chx.mine("13800000004");
        Host.tap(main, R.id.tv_my_team);
        MyTeamActivity team = Host.follow(MyTeamActivity.class);
        RecyclerView rows = team.findViewById(R.id.recycler_view);
        TextView add = team.findViewById(R.id.tv_add_team_member);
        assertTrue(Host.waitFor(() -> Chx.texts(rows).contains("周杰") && settled(team)));
        assertEquals("+添加团队成员（1/5）", add.getText().toString());
        Host.tap(team, R.id.tv_add_team_member);
        EditTeamMemberInfoActivity member = Host.follow(EditTeamMemberInfoActivity.class);
        Chx.type(member, R.id.form_info_team_member_name, "李娜");
        Host.tap(member, R.id.tv_save);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        Chx.type(member, R.id.form_info_team_member_phone, "13811112222");
        UploadImageHorizontalScrollView picture = member.findViewById(R.id.upload_header);
        Chx.addTile(picture).performClick();
        Host.idle();
        Chx.popup().findViewById(R.id.tv_take_photo).performClick();
        camera(member, "face");
        assertTrue(Host.waitFor(() -> picture.getImages().size() == 1));
        Host.tap(member, R.id.tv_save);
        assertTrue(Host.waitFor(member::isFinishing));
        assertEquals("团队成员添加成功", ShadowToast.getTextOfLatestToast());
        Chx.back(team);
        assertTrue(Host.waitFor(() -> Chx.texts(rows).contains("[李娜][13811112222]") && add.getText().toString().equals("+添加团队成员（2/5）") && settled(team)));
        assertEquals("face", new String(Host.server.file(Host.server.find("team_members", "name", "李娜").get("user_img").getAsString()), StandardCharsets.UTF_8));

        Chx.row(rows, "李娜").findViewById(R.id.iv_edit).performClick();
        EditTeamMemberInfoActivity edit = Host.follow(EditTeamMemberInfoActivity.class);
        Chx.type(edit, R.id.form_info_team_member_name, "李娜娜");
        Host.tap(edit, R.id.tv_save);
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("团队资料保存成功", ShadowToast.getTextOfLatestToast());
        Chx.back(team);
        assertTrue(Host.waitFor(() -> Chx.texts(rows).contains("[李娜娜]") && settled(team)));

        Chx.row(rows, "李娜娜").findViewById(R.id.iv_edit).performClick();
        EditTeamMemberInfoActivity remove = Host.follow(EditTeamMemberInfoActivity.class);
        Chx.tapText(remove.getWindow().getDecorView(), "删除");
        ChxListTest.dialogYes("确定移除该成员");
        assertTrue(Host.waitFor(remove::isFinishing));
        assertEquals("移除成员成功", ShadowToast.getTextOfLatestToast());
        Chx.back(team);
        assertTrue(Host.waitFor(() -> !Chx.texts(rows).contains("李娜娜")));
        Chx.row(rows, "周杰").findViewById(R.id.tv_delete).performClick();
        ChxListTest.dialogYes("确定移除该成员");
        assertTrue(Host.waitFor(() -> Chx.texts(rows).isEmpty() && add.getText().toString().equals("+添加团队成员（0/5）")));
        assertEquals(0, Host.server.list("team_members").size());
    }

    /**
     * The quality controller's list says how many of the attendants in service
     * have not clocked in today (the one who has is left out); the bar lists them, and 打卡提醒 offers the call.
     */
    @Test
    public void remindAttendance() throws Exception {
        OrderListActivity list = Chx.orders("13800000007");
        assertTrue(Host.waitFor(() -> list.findViewById(R.id.ll_remind).getVisibility() == View.VISIBLE));
        assertEquals("您还有2位护理专员今日没有服务打卡", ((TextView) list.findViewById(R.id.tv_remind_content)).getText().toString());
        Host.tap(list, R.id.ll_remind);
        RemindAttendanceActivity remind = Host.follow(RemindAttendanceActivity.class);
        RecyclerView rows = remind.findViewById(R.id.recycler_view);
        String shown = Chx.texts(rows);
        assertTrue(shown, shown.contains("何秋菊") && shown.contains("吴春花") && !shown.contains("黄志强") && shown.contains("护理专员：护理员 刘洋"));
        Chx.tapText(Chx.row(rows, "吴春花"), "打卡提醒");
        assertEquals("13800000006", ((TextView) Chx.popup().findViewById(R.id.tv_number)).getText().toString());
    }

    /**
     * A served order (全部) shows its workers and care plan; 打卡记录 opens the
     * month's calendar on today's visit, with the start and end of service each at its own time, the care
     * items, effect and problems; a swipe shows the previous month, whose first day has no record; two months
     * back and forth again, this month's grid is built again, each day under its weekday.
     */
    @Test
    public void clockInRecords() throws Exception {
        OrderListActivity list = Chx.orders("13800000006");
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 2), "梁秀琴"), "查看护理计划");
        AttendantDetailActivity detail = Host.follow(AttendantDetailActivity.class);
        assertEquals("质控员 孙丽", Chx.content(detail, R.id.form_info_quality_controller_name));
        Chx.tapText(detail.findViewById(R.id.ll_nursing_plans), "查看");
        assertTrue(Host.describe(Host.follow(NursingPlanReadOnlyActivity.class)).contains("脑梗后遗症"));
        Host.tap(detail, R.id.form_info_clock_in_info);
        ClockInRecordActivity records = Host.follow(ClockInRecordActivity.class);
        LocalDate today = LocalDate.now();
        String title = "护理专员打卡（" + today.getYear() + "年" + today.getMonthValue() + "月）";
        assertTrue(Host.waitFor(() -> Host.describe(records).contains("精神好转")));
        String shown = Host.describe(records);
        assertTrue(shown, shown.contains(title) && shown.contains("[" + today + " 09:02:00]") && shown.contains("[" + today + " 10:58:00]")
                && shown.contains("[协助进食]") && shown.contains("[血压测量]") && shown.contains("[家属外出]"));
        ViewPager pager = records.findViewById(R.id.view_pager);
        // Another day whose record fails to load leaves no loading dialog behind.
        int port = Host.serverDown();
        TagFlowLayout days = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView().findViewById(R.id.tag_flow_layout);
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i).isEnabled() && !((TagView) days.getChildAt(i)).isChecked()) {
                days.getChildAt(i).performClick();
                break;
            }
        }
        Host.settle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        Host.server.start(port);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        LocalDate before = today.minusMonths(1);
        assertTrue(Host.waitFor(() -> Host.describe(records).contains("暂无打卡记录")));
        assertTrue(Host.describe(records).contains("护理专员打卡（" + before.getYear() + "年" + before.getMonthValue() + "月）"));
        assertTrue("the grid shows the month of the title", weekday(pager, before.withDayOfMonth(1)) != null);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        Host.idle();
        pager.setCurrentItem(pager.getCurrentItem() + 2);
        assertTrue("the month swiped back to builds its grid again", Host.waitFor(() -> weekday(pager, today) != null));
        assertEquals("today stands under its weekday", "一二三四五六日".substring(today.getDayOfWeek().getValue() - 1, today.getDayOfWeek().getValue()), weekday(pager, today));
    }

    /** The weekday heading the column of that day's cell on the calendar page shown; null if the page doesn't hold it. */
    private static String weekday(ViewPager pager, LocalDate date) {
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        TagFlowLayout days = page.findViewById(R.id.tag_flow_layout);
        for (int i = 0; i < days.getChildCount(); i++) {
            Object day = ((TagView) days.getChildAt(i)).getTagView().getTag();
            if (day != null && ((ClockInCalendar) day).getDate().equals(date.toString())) {
                return ((TextView) ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildAt(i % 7)).getText().toString();
            }
        }
        return null;
    }

    /** The order's page counts its clock-ins; 更多 shows them by year, and the year label switches years. */
    @Test
    public void clockInCounts() throws Exception {
        OrderListActivity list = Chx.orders("13800000004");
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 1), "梁秀琴"), "完善资料");
        OrderEditActivty order = Host.follow(OrderEditActivty.class);
        assertTrue(Host.waitFor(() -> "2次".equals(Chx.content(order, R.id.form_info_clock_in_count))));
        Host.tap(order, R.id.form_info_clock_in_more);
        ClockInDetailActivity years = Host.follow(ClockInDetailActivity.class);
        LocalDate today = LocalDate.now(), earlier = today.minusDays(400);
        assertTrue(Host.describe(years), Host.describe(years).contains("[" + today.getYear() + "] [1次]"));
        assertTrue(Chx.texts(years.findViewById(R.id.recycler_view)).contains(today.toString().substring(0, 7)));
        Host.tap(years, R.id.tv_witch_year);
        Chx.choose(1);
        assertTrue(Host.describe(years).contains("[" + earlier.getYear() + "] [1次]"));
        assertTrue(Chx.texts(years.findViewById(R.id.recycler_view)).contains(earlier.toString().substring(0, 7)));
    }

    /**
     * In service (服务中), 结束服务 takes a fix and opens the service record; without a photo
     * with the patient it says so; with the photo, the ticked items and the effect, the attendant signs and the
     * record goes in with the place of the end of service.
     */
    @Test
    public void endServiceWithRecord() throws Exception {
        // A care plan without medical care: the record opens without that section.
        JsonObject plan = Chx.order(902).getAsJsonObject("server_user_care_plan");
        JsonElement medical = plan.remove("pro_medical_care_info");
        Chx.tapText(Chx.row(Chx.rowsForTab(Chx.orders("13800000006"), 1), "黄志强"), "结束服务");
        Host.follow(AttendantClockInActivity.class).clockInView.performClick();
        assertTrue(located(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        String shown = Host.describe(Host.follow(AttendantNursingRecordActivity.class));
        assertTrue(shown, shown.contains("[生活照料]") && !shown.contains("医疗护理"));
        plan.add("pro_medical_care_info", medical);
        OrderListActivity list = Chx.orders("13800000006");
        Chx.tapText(Chx.row(Chx.rowsForTab(list, 1), "黄志强"), "结束服务");
        AttendantClockInActivity clock = Host.follow(AttendantClockInActivity.class);
        clock.clockInView.performClick();
        assertTrue(located(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        AttendantNursingRecordActivity record = Host.follow(AttendantNursingRecordActivity.class);
        Chx.tapText(record.findViewById(R.id.ll_container), "生活照料");
        Chx.tapText(record.findViewById(R.id.ll_container), "协助进食");
        Chx.tapText(record.findViewById(R.id.ll_container), "医疗护理");
        Chx.tapText(record.findViewById(R.id.ll_container), "血压测量");
        ((EditText) record.findViewById(R.id.et_effect)).setText("老人精神好");
        Host.tap(record, R.id.tv_confirm);
        assertEquals("请上传与患者合照", ShadowToast.getTextOfLatestToast());
        UploadImageHorizontalScrollView photos = record.findViewById(R.id.upload_image);
        Chx.addTile(photos).performClick();
        camera(record, "with the patient");
        assertTrue(Host.waitFor(() -> photos.getImages().size() == 1));
        Host.tap(record, R.id.tv_confirm);
        ObsoleteSignatureActivity sign = Host.follow(ObsoleteSignatureActivity.class);
        Chx.sign(sign);
        Chx.returns(record, sign);
        assertTrue(located(record::isFinishing));
        Chx.returns(clock, record);
        assertEquals("服务记录提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(clock.isFinishing());
        JsonObject done = Host.server.find("chx_clock_ins", "id", 1), care = done.getAsJsonObject("care_info");
        assertEquals(605, Chx.order(902).getAsJsonObject("role_status").get("6").getAsInt());
        assertEquals("老人精神好", done.get("evaluate_remark").getAsString());
        assertEquals("广州市天河区天河北路1号", done.getAsJsonObject("end_serving").get("addr").getAsString());
        assertEquals("[\"协助进食\"]", care.getAsJsonObject("basic_care_info").getAsJsonArray("children").get(0).getAsJsonObject().get("content").toString());
        assertEquals("[\"血压测量\"]", care.getAsJsonObject("pro_medical_care_info").getAsJsonArray("children").get(0).getAsJsonObject().get("content").toString());
        assertTrue(Host.server.file(done.get("health_user_sign_img_url").getAsString()) != null);
    }
}
