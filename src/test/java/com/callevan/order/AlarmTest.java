package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AmapNaviPage;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.OrderManageActivity;
import com.callevan.order.modules.alarm.activity.AlarmLocationActivity;
import com.callevan.order.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.order.modules.location.LocationHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The SOS alarm as a medical worker with an alarm role (13800000012, user 11) meets it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.alarmCentre();
    }

    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** Background GPS: with location allowed, the main screen's fix reaches the alarm centre. */
    @Test
    public void backgroundGpsReport() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main();
        Chx.fix(30.29, 120.17);
        assertTrue(Host.waitFor(() -> position(11) != null && position(11).get("gps_lat").getAsDouble() == 30.29));
    }

    /** The alarm socket: logged in at start, and again after the centre drops the line. */
    @Test
    public void socketLogsInAndReconnects() throws Exception {
        main();
        assertEquals(1, Host.alarm.logins);
        Host.alarm.drop(11);
        assertTrue(Host.waitFor(() -> Host.alarm.logins == 2 && Host.alarm.online(11)));
    }

    /** An alarm pops up over the screen; answering opens it; its overtime closes it. */
    @Test
    public void alarmPopUpsAndOvertime() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        Host.alarm.step("alarm-2", json("{msg_type:59,user_id:102,role_id:2,username:'李奶奶'}"), -1);
        assertTrue(Host.waitFor(() -> dialog(R.id.tv_message) != null));
        assertEquals("用户【李奶奶】救援已超时", text(dialog(R.id.tv_message), R.id.tv_message));
        // the same overtime again replaces the dialog with a new one
        Dialog overtime = dialog(R.id.tv_message);
        Host.alarm.step("alarm-2", json("{msg_type:59,user_id:102,role_id:2,username:'李奶奶'}"), -1);
        assertTrue(Host.waitFor(() -> !overtime.isShowing()));
        assertTrue(dialog(R.id.tv_message) != null);
        dialog(R.id.tv_message).findViewById(R.id.tv_confirm).performClick();
        assertTrue(alarm.isFinishing());
    }

    /** The home tab shows the alarm while it lasts; a family member clearing it ends it, with a notice; a new one shows again. */
    @Test
    public void alarmOnHomeTab() throws Exception {
        main();
        View map = main.findViewById(R.id.ll_map);
        assertTrue(Host.waitFor(() -> map.getVisibility() == View.VISIBLE));
        assertEquals("李奶奶", ((MapView) main.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().get(0).getTitle());
        Host.tap(main, R.id.ll_check_alarm);
        Host.follow(AlarmLocationActivity.class);
        Host.alarm.step("alarm-2", json("{msg_type:57,status:3,cancel_type:1,user_id:103,role_id:2,username:'李小明'}"), -1);
        assertTrue(Host.waitFor(() -> map.getVisibility() == View.GONE && dialog(R.id.tv_title) != null));
        assertEquals("救援已解除", text(dialog(R.id.tv_title), R.id.tv_title));
        assertEquals("家属【李小明】已解除对用户【李奶奶】的救援", text(dialog(R.id.tv_title), R.id.tv_message));
        Host.alarm.raise(json("{alarm_uuid:'alarm-3',imei:'860000000000003',key:'watch-3',user_id:104,role_id:2,username:'王大爷',"
                + "user_phone:'13900000004',userimg:'',gps_lat:30.3,gps_lng:120.2,workers:[11],contacts:[]}"));
        assertTrue(Host.waitFor(() -> map.getVisibility() == View.VISIBLE && dialog(R.id.tv_username) != null));
        assertEquals("用户【王大爷】发出紧急求救", text(dialog(R.id.tv_username), R.id.tv_username));
    }

    /** The rescue map opens on the watch with its wearer and the alarm's history. */
    @Test
    public void openAlarm() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        AMap map = ((MapView) alarm.findViewById(R.id.map_view)).getMap();
        assertEquals(30.28, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(18, map.getCameraPosition().zoom, 0);
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals("李奶奶\n13900000002", text(alarm, R.id.tv_user_info));
        assertTrue(Host.describe(alarm).contains("[系统已通知附近最近医护人员] [12-01 09:00:00]"));
    }

    /** The first visit answers the alarm (502 → step 54) once; a second visit does not again. */
    @Test
    public void firstVisitReplies() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        assertTrue(Host.describe(alarm).contains("[医护(医护 何琳)已响应，正在准备前往]"));
        assertEquals(1, steps(54));
        Host.tap(alarm, R.id.iv_back);
        assertTrue(alarm.isFinishing());
        Host.tap(main, R.id.ll_check_alarm);
        AlarmLocationActivity again = Host.follow(AlarmLocationActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(again).contains("已响应")));
        Host.settle();
        assertEquals(1, steps(54));
    }

    /** Others' positions get walking routes to the watch; their reported distance is listed. */
    @Test
    public void followRescue() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        AMap map = ((MapView) alarm.findViewById(R.id.map_view)).getMap();
        Host.alarm.step("alarm-2", json("{msg_type:52,key:'worker-12',user_id:12,role_id:3,username:'医护 周敏',userimg:'',gps_lat:30.285,gps_lng:120.16}"), -1);
        assertTrue(Host.waitFor(() -> map.getPolylines().size() == 1 && map.getMapScreenMarkers().size() == 2));
        Chx.fix(30.27, 120.16);
        assertTrue(Host.waitFor(() -> map.getPolylines().size() == 2));
        Host.alarm.step("alarm-2", json("{msg_type:62,key:'worker-12',user_id:12,role_id:3,username:'医护 周敏',distance:556,time_remaining:400}"), -1);
        assertTrue(Host.waitFor(() -> Host.describe(alarm).contains("[医护【医护 周敏】距离被救人员556.0米，预计6分钟后到达]")));
    }

    /** Depart (503), then my distance is reported (511); finishing as rescued (505) closes the alarm. */
    @Test
    public void departAndFinish() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        Host.tap(alarm, R.id.tv_medical_worker_operate);
        assertTrue(Host.waitFor(() -> text(alarm, R.id.tv_medical_worker_operate).equals("结束\n救援")));
        assertTrue(Host.describe(alarm).contains("[医护(医护 何琳)已出发]"));
        Chx.fix(30.275, 120.16);
        assertTrue(Host.waitFor(() -> steps(62) == 1 && Host.describe(alarm).contains("医护【医护 何琳】距离被救人员")));
        Host.tap(alarm, R.id.tv_medical_worker_operate);
        dialog(R.id.tv_alarm_success).findViewById(R.id.tv_alarm_success).performClick();
        assertTrue(Host.waitFor(() -> dialog(R.id.tv_title) != null));
        assertEquals("医护【医护 何琳】已完成对用户【李奶奶】的救援", text(dialog(R.id.tv_title), R.id.tv_message));
        assertTrue(Host.describe(alarm).contains("[救援成功]"));
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.tv_close).getVisibility());
        assertEquals(1, alarm("alarm-2").get("status").getAsInt());
    }

    /** Clearing the alarm needs a reason and a remark; then it is cleared (505, status 3). */
    @Test
    public void clearAlarm() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        Host.tap(alarm, R.id.tv_alarm_clear);
        Dialog reasons = dialog(R.id.radio_group);
        assertEquals(3, ((RadioGroup) reasons.findViewById(R.id.radio_group)).getChildCount());
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择解除危险的原因", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) reasons.findViewById(R.id.radio_group)).check(2);
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写解除危险的备注", ShadowToast.getTextOfLatestToast());
        ((EditText) reasons.findViewById(R.id.et_remark)).setText("老人已到家");
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Host.waitFor(() -> Host.describe(alarm).contains("[医护【医护 何琳】已解除危机，解除原因：已联系本人，安全，老人已到家]")));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(3, alarm("alarm-2").get("status").getAsInt());
    }

    /** An act the centre refuses (the alarm already ended there) is toasted with its message. */
    @Test
    public void refusedActIsToasted() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        alarm("alarm-2").addProperty("status", 1);
        Host.tap(alarm, R.id.tv_medical_worker_operate);
        assertTrue(Host.waitFor(() -> "该求救已结束".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Ringing the watch. */
    @Test
    public void ringWatch() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        Host.tap(alarm, R.id.tv_ring);
        assertTrue(Host.waitFor(() -> "手表已响铃".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, Host.server.find("wears", "wear_uuid", "860000000000002").get("is_ringing").getAsInt());
    }

    /** Calling 120 is told to the centre (504) and dialled. */
    @Test
    public void call120() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        assertEquals("tel:120", call(alarm, R.id.tv_call_120, "120"));
        assertTrue(Host.waitFor(() -> Host.describe(alarm).contains("[医护(医护 何琳)已拨打120]")));
        assertEquals(1, steps(56));
    }

    /** Calling the person in distress. */
    @Test
    public void callPerson() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        assertEquals("tel:13900000002", call(alarm, R.id.tv_call_phone, "13900000002"));
    }

    /** Calling a family member picked from the alarm's contacts (506). */
    @Test
    public void callFamily() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        Host.tap(alarm, R.id.tv_call_family_member);
        assertTrue(Host.waitFor(() -> dialog(R.id.ll_contact_list) != null));
        View contact = ((ViewGroup) dialog(R.id.ll_contact_list).findViewById(R.id.ll_contact_list)).getChildAt(0);
        assertEquals("李小明\n13900000003", text(contact, R.id.tv_user_info));
        assertEquals("tel:13900000003", call(alarm, contact, "13900000003"));
        assertTrue(Host.waitFor(() -> Host.describe(alarm).contains("[医护【医护 何琳】拨打家属【李小明】的电话]")));
    }

    /** Walking navigation from my last fix to the watch; none without a fix. */
    @Test
    public void navigate() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        Host.tap(alarm, R.id.iv_navi);
        assertEquals("无法获取导航路线", ShadowToast.getTextOfLatestToast());
        Chx.fix(30.27, 120.15);
        Host.tap(alarm, R.id.iv_navi);
        assertEquals(30.27, AmapNaviPage.getInstance().getLastParams().getStart().getCoordinate().latitude, 1e-9);
        assertEquals(30.28, AmapNaviPage.getInstance().getLastParams().getEnd().getCoordinate().latitude, 1e-9);
    }

    /** The details expand and collapse; back closes the map. */
    @Test
    public void expandAndClose() throws Exception {
        AlarmLocationActivity alarm = openAlarmScreen();
        View space = alarm.findViewById(R.id.space);
        Host.tap(alarm, R.id.view_expand);
        assertEquals(0, ((LinearLayout.LayoutParams) space.getLayoutParams()).weight, 0);
        Host.tap(alarm, R.id.view_expand);
        assertEquals(1, ((LinearLayout.LayoutParams) space.getLayoutParams()).weight, 0);
        Host.tap(alarm, R.id.iv_back);
        assertTrue(alarm.isFinishing());
    }

    /** Shared location: allowing location when the main screen asks starts the shared client and the main screen's, whose fixes reach the alarm centre. */
    @Test
    public void sharedLocation() throws Exception {
        main();
        assertEquals(30002, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.onRequestPermissionsResult(30002, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Chx.fix(30.26, 120.15);
        Host.idle();
        assertEquals(30.26, LocationHelper.getInstance().getLatestLatLng().latitude, 1e-9);
        assertTrue(Host.waitFor(() -> position(11) != null && position(11).get("gps_lat").getAsDouble() == 30.26));
        // Closing the main screen stops its client; the shared one keeps going.
        List<?> clients = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).getLocationUpdateListeners();
        int running = clients.size();
        Host.controller(main).pause().stop().destroy();
        assertEquals(running - 1, shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).getLocationUpdateListeners().size());
    }

    /** Me → my alarms and order management → alarms list my alarms; a past one opens with its history. */
    @Test
    public void myAlarms() throws Exception {
        main();
        Host.tap(main, R.id.rb_mine);
        Host.tap(main, R.id.form_order);
        Host.tap(Host.follow(OrderManageActivity.class), R.id.iv_alram);
        Activity list = Host.follow(TotalAlarmActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(list).contains("[李奶奶  13900000002] [救援中]")));
        Host.tap(main, R.id.tv_my_alarm);
        Activity mine = Host.follow(TotalAlarmActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(mine).contains("[张大爷  13900000001] [已结束]")));
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlarmLocationActivity past = Host.follow(AlarmLocationActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(past).contains("[救援成功]")));
        assertTrue(Host.describe(past).contains("[医护(医护 何琳)已出发]"));
        Host.tap(past, R.id.tv_close);
        assertTrue(past.isFinishing());
    }

    // ---- the way in, and what the tests read

    private MainActivity main() throws Exception {
        main = Chx.loggedIn("13800000012");
        assertTrue(Host.waitFor(() -> Host.alarm.online(11)));
        return main;
    }

    /** From the start: the alarm pops up on the main screen; answering it opens the rescue map. */
    private AlarmLocationActivity openAlarmScreen() throws Exception {
        main();
        assertTrue(Host.waitFor(() -> dialog(R.id.tv_username) != null));
        assertEquals("用户【李奶奶】发出紧急求救", text(dialog(R.id.tv_username), R.id.tv_username));
        dialog(R.id.tv_username).findViewById(R.id.tv_confirm).performClick();
        AlarmLocationActivity alarm = Host.follow(AlarmLocationActivity.class);
        assertTrue(Host.waitFor(() -> Host.describe(alarm).contains("已响应")));
        return alarm;
    }

    /** Taps a call button, then "call" on the call sheet showing the number; returns the number dialled. */
    private static String call(Activity activity, Object button, String number) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        if (button instanceof Integer) Host.tap(activity, (Integer) button);
        else ((View) button).performClick();
        View sheet = Chx.popup();
        assertEquals(number, text(sheet, R.id.tv_number));
        sheet.findViewById(R.id.tv_call).performClick();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(intent.getAction())) return intent.getData().toString();
        }
        return null;
    }

    /** The latest dialog showing that holds a view with this id. */
    private static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private static JsonObject alarm(String uuid) {
        return Host.server.find("alarms", "alarm_uuid", uuid);
    }

    private static JsonObject position(int userId) {
        return Host.server.find("worker_positions", "user_id", userId);
    }

    /** How many steps of this type user 11 has in alarm-2. */
    private static int steps(int type) {
        int n = 0;
        for (JsonElement e : Host.server.list("alarm_steps")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("alarm_uuid").getAsString().equals("alarm-2") && s.get("msg_type").getAsInt() == type
                    && s.has("user_id") && s.get("user_id").getAsInt() == 11) n++;
        }
        return n;
    }
}
