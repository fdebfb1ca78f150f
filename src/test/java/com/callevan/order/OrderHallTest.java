/*
 * Robolectric tests of a worker's order hall, run against a backend that Host sets up before each
 * test and ends after it. setUp grants coarse location and logs in through Chx, leaving
 * MainActivity in main. Each test then hosts IndexFragment or GrabbingHallFragment in that
 * activity's container, either directly or through openIntention. It drives the views with Host
 * taps, waits and activity follows, then checks both the displayed text and the records the server
 * holds. The CityGeocoder shadow answers every reverse lookup with one address, so the city label
 * and the map's work address are known in advance.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.MapActivity;
import com.callevan.order.activity.OrderIntentionActivity;
import com.callevan.order.activity.SelectWeekDateActivity;
import com.callevan.order.activity.OrderDetailActivity;
import com.callevan.order.fragment.GrabbingHallFragment;
import com.callevan.order.fragment.IndexFragment;

import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The order hall. Nothing in the code shows IndexFragment or GrabbingHallFragment; both need
 * MainActivity as their host, so the tests add them to its container as it adds its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderHallTest.CityGeocoder.class)
public class OrderHallTest {

    /**
     * Set anew in each setUp from the login, and read by host, text and detail, which all look
     * views up in this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // Granted before any screen asks for it, so the location-driven parts (city, weather, map)
        // get a location without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The server rows that later tests read under user_id 5 are the ones this account's
        // actions change.
        main = Chx.loggedIn("13800000006");
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when an assertion failed, so no test leaves its backend behind for the
        // next one.
        Host.end();
    }

    /** The legacy home page: services, the hall's categories, roll notices, my orders, city and weather; the ticker opens messages. */
    @Test
    public void legacyHome() throws Exception {
        host(IndexFragment.newInstance());
        // Polls until the service name has loaded; the cycle and finished-count lines are then
        // read without a wait, relying on them being filled by that time.
        assertTrue(Host.waitFor(() -> text(R.id.tv_serving_name).equals("康复理疗")));
        assertEquals("订单周期：共10次，已完成", text(R.id.tv_order_cycle));
        assertEquals("4次", text(R.id.tv_finish_days));
        // The location comes only after the page has loaded; weather and city follow it, and the
        // city is the locality that CityGeocoder sets.
        Chx.fix(23.13, 113.32);
        assertTrue(Host.waitFor(() -> text(R.id.tv_temperature).equals("多云 | 26℃")));
        assertEquals("广州市", text(R.id.tv_city));
        // The ticker's click switches MainActivity to its message tab; idle drains the looper
        // before the radio button is checked.
        main.findViewById(R.id.tv_scroll).performClick();
        Host.idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_notice_center)).isChecked());
    }

    /** The hall: profile, score and income, my intention, receiving on, and the hall's categories. */
    @Test
    public void grabbingHall() throws Exception {
        host(GrabbingHallFragment.newInstance());
        TextView receive = main.findViewById(R.id.tv_start_or_stop_receive);
        // Both conditions sit in one wait, so every later step starts with the profile shown and
        // the toggle enabled.
        assertTrue(Host.waitFor(() -> receive.isEnabled() && text(R.id.tv_nick_name).equals("昵称：小刘")));
        assertEquals("服务分：9/10", text(R.id.tv_service_score));
        // The income is shown with one decimal place, and its label sits on a second line.
        assertEquals("¥360.0\n累计收益", text(R.id.tv_total_income));
        LinearLayout intention = main.findViewById(R.id.ll_intention_container);
        // Intention rows arrive asynchronously; more than four must exist before detail(3) and
        // detail(4) can be read.
        assertTrue(Host.waitFor(() -> intention.getChildCount() > 4));
        // The work days are joined with a space after each one, trailing space included.
        assertEquals("星期一 星期三 星期五 ", detail(3));
        assertEquals("08:00 - 18:00", detail(4));
        ViewPager categories = main.findViewById(R.id.viewpager);
        // The adapter is only set once the categories arrive; the two server categories give a
        // count of 2.
        assertTrue(Host.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2));
        // A toggle that fails leaves the button usable.
        int port = Host.serverDown();
        Host.tap(main, R.id.tv_start_or_stop_receive);
        assertTrue(Host.waitFor(receive::isEnabled));
        Host.server.start(port);
        Host.tap(main, R.id.tv_start_or_stop_receive);
        // After a successful toggle, the label switches to the stop text.
        assertTrue(Host.waitFor(() -> text(R.id.tv_start_or_stop_receive).equals("停止接单")));
        // The toggle is also checked on the server: the worker row gains an online field.
        assertTrue(Host.waitFor(() -> Host.server.find("serve_workers", "user_id", 5).has("online")));
    }

    /** A category of the hall pages on past its first ten orders; an order's "抢单" opens its detail. */
    @Test
    public void serviceListAndDetail() throws Exception {
        host(GrabbingHallFragment.newInstance());
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertTrue(Host.waitFor(() -> pager.getAdapter() != null));
        // instantiateItem returns the first category's fragment, whose view holds the list; the
        // first page holds ten orders.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        Host.idle();
        // Dragging at the last item asks for the next page, which adds one order, for 11 in all.
        drag(list);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 11));
        list.scrollToPosition(10);
        Host.idle();
        // Position 10 is the order from the second page; its grab button opens the detail.
        list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_grabbing).performClick();
        OrderDetailActivity detail = Host.follow(OrderDetailActivity.class);
        // describe renders the screen's texts in brackets, so the time and address labels and
        // their values read in order.
        assertTrue(Host.waitFor(() -> Host.describe(detail).contains("[服务时间] [2030-06-11 09:00:00] [服务地址] [体育西路11号]")));
        assertTrue(Host.describe(detail).contains("[姓名] [张阿姨] [性别] [女] [年龄] [78岁]"));
    }

    /** Changing the intention: the form refuses no service and a start hour not before the end, then saves what was picked. */
    @Test
    public void changeIntention() throws Exception {
        OrderIntentionActivity form = openIntention();
        TagFlowLayout services = form.findViewById(R.id.tag_flow_layout_service_items);
        // The form opens with the two saved services selected; clicking both deselects them, and
        // confirming with none is refused.
        services.getChildAt(0).performClick();
        services.getChildAt(1).performClick();
        Host.tap(form, R.id.tv_confirm);
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
        // Only index 2 stays selected; it is saved as serve_program "3" and shown as the first
        // hall row.
        services.getChildAt(2).performClick();
        // Showing all ten services and then the first nine again keeps the choice.
        Host.tap(form, R.id.tv_expand_more);
        assertEquals(10, services.getChildCount());
        assertEquals(Collections.singleton(2), services.getSelectedList());
        Host.tap(form, R.id.tv_expand_more);
        assertEquals(Collections.singleton(2), services.getSelectedList());
        TagFlowLayout scopes = form.findViewById(R.id.tag_flow_layout_scope_of_work);
        // The scope tags load asynchronously, so at least three must exist before indexes 1 and 2
        // are clicked.
        assertTrue(Host.waitFor(() -> scopes.getChildCount() > 2));
        scopes.getChildAt(1).performClick();
        scopes.getChildAt(2).performClick();
        Host.tap(form, R.id.tv_work_date);
        // Monday, Wednesday and Friday come preselected; child 1 adds Tuesday, which gives the
        // four days shown and the saved work_date "0124".
        SelectWeekDateActivity days = Host.follow(SelectWeekDateActivity.class);
        ((LinearLayout) days.findViewById(R.id.ll_week_date)).getChildAt(1).performClick();
        Host.tap(days, R.id.tv_confirm);
        // Hands control back from the day picker to the form, so the form shows what was picked.
        Chx.returns(form, days);
        assertEquals("星期一 星期二 星期三 星期五 ", ((TextView) form.findViewById(R.id.tv_work_date)).getText().toString());
        Host.tap(form, R.id.tv_work_time_slot);
        View hours = Chx.popup();
        ((NumberPicker) hours.findViewById(R.id.picker_from)).setValue(18);
        ((NumberPicker) hours.findViewById(R.id.picker_to)).setValue(9);
        // From 18 to 9 is refused with a toast, and the popup stays open for new values.
        hours.findViewById(R.id.tv_confirm).performClick();
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        ((NumberPicker) hours.findViewById(R.id.picker_from)).setValue(9);
        ((NumberPicker) hours.findViewById(R.id.picker_to)).setValue(17);
        // From 9 to 17 is accepted and shows zero-padded as "09:00 - 17:00".
        hours.findViewById(R.id.tv_confirm).performClick();
        // Opened again and cancelled: the chosen slot stays.
        Host.tap(form, R.id.tv_work_time_slot);
        Chx.popup().findViewById(R.id.tv_cancel).performClick();
        Host.tap(form, R.id.tv_confirm);
        // Submitting is asynchronous; the form finishes only after the server accepts it.
        assertTrue(Host.waitFor(form::isFinishing));
        assertEquals("服务意向提交成功", ShadowToast.getTextOfLatestToast());
        // Back in the hall, the intention rows show the new services, scope and hours.
        Chx.returns(main, form);
        assertEquals("助浴", detail(0));
        assertEquals("10公里内", detail(2));
        assertEquals("09:00 - 17:00", detail(4));
        JsonObject saved = Host.server.find("serve_workers", "user_id", 5).getAsJsonObject("intention");
        assertEquals("3", saved.get("serve_program").getAsString());
        assertEquals("0124", saved.get("work_date").getAsString());
        assertEquals("09:00", saved.get("work_start_time").getAsString());
        assertEquals("17:00", saved.get("work_end_time").getAsString());
    }

    /** The work address is picked on the map: the point of the device's fix, looked up as an address. */
    @Test
    public void workAddressOnMap() throws Exception {
        OrderIntentionActivity form = openIntention();
        // Relocation opens MapActivity, where the address comes from the location set next.
        Host.tap(form, R.id.tv_relocation);
        MapActivity map = Host.follow(MapActivity.class);
        Chx.fix(23.14, 113.33);
        assertTrue(Host.waitFor(() -> ((TextView) map.findViewById(R.id.tv_address)).getText().length() > 0));
        Host.tap(map, R.id.tv_confirm);
        Chx.returns(form, map);
        assertEquals("广州市天河区天河北路1号", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
    }

    /** The hall's "change intention" opens the form filled with the saved intention. */
    private OrderIntentionActivity openIntention() throws Exception {
        host(GrabbingHallFragment.newInstance());
        // The change button becomes usable only after the saved intention has loaded.
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.tv_change_order_intention).isEnabled()));
        Host.tap(main, R.id.tv_change_order_intention);
        OrderIntentionActivity form = Host.follow(OrderIntentionActivity.class);
        TagFlowLayout services = form.findViewById(R.id.tag_flow_layout_service_items);
        // The form is ready once the saved services have been preselected; two are expected.
        assertTrue(Host.waitFor(() -> services.getSelectedList().size() == 2));
        assertEquals("广州市天河区体育西路", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
        return form;
    }

    private void host(Fragment fragment) {
        // commitNow attaches the fragment's view at once, so findViewById on main works right
        // after.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
    }

    /** The detail of the hall's n-th intention row. */
    private String detail(int n) {
        // Rows are read by index: 0 services, 2 scope, 3 days and 4 hours, as the tests use them.
        return ((TextView) ((LinearLayout) main.findViewById(R.id.ll_intention_container)).getChildAt(n).findViewById(R.id.tv_detail)).getText().toString();
    }

    /** A finger drags the list upwards. */
    private static void drag(View view) {
        // The uptime clock serves as down time; the moves come 50 and 100 ms later as y falls from
        // 300 to 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        // Lets the list react to the gesture and send its load-more request.
        Host.idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The device's geocoder: every point lies on one street of Guangzhou. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Reports a geocoder as present, so code that checks isPresent goes on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("广州市");
            address.setAddressLine(0, "广州市天河区天河北路1号");
            return Collections.singletonList(address);
        }
    }
}
