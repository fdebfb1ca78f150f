/*
 * Robolectric tests of the main screen: they log in through Chx, tap views through Host and check
 * which fragment is shown or which screen is started next. Host.backend() runs before every test
 * and Host.end() after it. Tests read and change server records through Host.server, as the worker
 * row is changed for the receiving test. Work that finishes later is awaited with Host.waitFor
 * inside assertTrue, so a false result fails the test.
 */
package com.callevan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.activity.LoginActivity;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.OrderDialogActivity;
import com.callevan.order.activity.OrderManageActivity;
import com.callevan.order.fragment.IndexFragment;
import com.callevan.order.fragment.IndexFragment_;
import com.callevan.order.fragment.MineFragment;
import com.callevan.order.fragment.NoticeCenterFragment;
import com.callevan.order.fragment.WebViewFragment;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.videoTrain.activity.PublishActivity;
import com.callevan.order.modules.videoTrain.fragment.TikTokIndexFragment;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.AlbumActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs before every test, so each test starts on a fresh backend that already holds the
     * accounts and records the tests look up, such as the worker with user_id 5.
     */
    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    /**
     * Paired with setUp, so nothing one test changes on the server reaches the next test.
     */
    @After
    public void tearDown() throws Exception {
        Host.end();
    }

    /** The main screen opens on the home tab: role, the next order to serve and the order tiles; WeChat's refresh broadcast is taken. */
    @Test
    public void homeTab() throws Exception {
        // Only the order time is polled. The address and role checks after it do not wait, so they
        // assume those fields are filled by the time the time is shown.
        MainActivity main = Chx.loggedIn("13800000006");
        assertTrue(Host.waitFor(() -> Chx.text(main, R.id.tv_pre_service_order_time).equals("2030-05-20 08:30:00")));
        assertEquals("广东省广州市天河区天河路100号", Chx.text(main, R.id.tv_pre_service_order_address));
        assertEquals("当前角色：服务人员", Chx.text(main, R.id.tv_rold));
        RecyclerView tiles = main.findViewById(R.id.recycler_view);
        // The tile list fills later, so its count of 3 is polled rather than read once.
        assertTrue(Host.waitFor(() -> tiles.getAdapter().getItemCount() == 3));
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Exactly one receiver must be registered for the refresh action. The broadcast is then
        // sent and Host.idle lets it be delivered. No assertion follows, so the receiver only has
        // to handle it without throwing.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size());
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        Host.idle();
    }

    /** The tabs: training, messages and me show their pages. */
    @Test
    public void tabs() throws Exception {
        MainActivity main = Chx.loggedIn("13800000006");
        // shown() returns the first fragment that is not hidden, so after each tap the tab
        // selected before must be hidden for the instanceof check to see the new page.
        Host.tap(main, R.id.rb_train);
        assertTrue(shown(main) instanceof TikTokIndexFragment);
        Host.tap(main, R.id.rb_notice_center);
        assertTrue(shown(main) instanceof NoticeCenterFragment);
        Host.tap(main, R.id.rb_mine);
        assertTrue(shown(main) instanceof MineFragment);
        Host.tap(main, R.id.rb_index);
        assertTrue(shown(main) instanceof IndexFragment_);
    }

    /** Without a user (back from login): the legacy home offers the act banner and sign-up; the me tab and the order hall lead to login and close the main screen. */
    @Test
    public void guest() throws Exception {
        // Launched directly rather than through Chx.loggedIn, so there is no user. commitNow adds
        // the legacy IndexFragment at once, so its views exist before the visibility wait starts.
        MainActivity main = Host.launch(MainActivity.class);
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, IndexFragment.newInstance()).commitNow();
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.iv_go_to_order_grabbing).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_register).getVisibility());
        Host.tap(main, R.id.rb_mine);
        // With no user, the me tab must finish the main screen, and Host.follow checks that login
        // is the next screen started.
        assertTrue(main.isFinishing());
        Host.follow(LoginActivity.class);
        // A fresh MainActivity is needed because the first one is already finishing.
        MainActivity again = Host.launch(MainActivity.class);
        Host.tap(again, R.id.ib_order_hall);
        assertTrue(again.isFinishing());
        Host.follow(LoginActivity.class);
    }

    /** The order hall button opens the receiving dialog and shows the sign-up page in place of the tabs. */
    @Test
    public void orderHallButton() throws Exception {
        MainActivity main = Chx.loggedIn("13800000006");
        Host.tap(main, R.id.ib_order_hall);
        Host.follow(OrderDialogActivity.class);
        // After the dialog opens, the main screen itself shows the web fragment. A checked id of
        // -1 means the radio group has no button selected.
        assertTrue(shown(main) instanceof WebViewFragment);
        assertEquals("https://h5.example/html/h5/#/signup2", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(-1, ((RadioGroup) main.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
    }

    /** Real-time receiving: a worker who receives has the order socket open from the start; the dialog switches it off and on at the server. */
    @Test
    public void receivingOrders() throws Exception {
        // Set on the server record before login, so the app already sees a receiving worker when
        // it starts. The "online" key then appears on the record once the app connects.
        worker().addProperty("recv_status", 1);
        MainActivity main = Chx.loggedIn("13800000006");
        assertTrue(Host.waitFor(() -> worker().has("online")));
        Host.tap(main, R.id.ib_order_hall);
        OrderDialogActivity dialog = Host.follow(OrderDialogActivity.class);
        assertTrue(Host.waitFor(() -> Chx.text(dialog, R.id.tv_receive_status).equals("正在接单，新订单会实时推送给您")));
        Host.tap(dialog, R.id.tv_start_or_stop_receive);
        assertTrue(Host.waitFor(() -> Chx.text(dialog, R.id.tv_start_or_stop_receive).equals("开始接单")));
        // Stopping in the dialog must write recv_status 2 to the server.
        assertEquals(2, worker().get("recv_status").getAsInt());
        // The key is cleared so that the next wait can only pass if starting again reconnects.
        worker().remove("online");
        Host.tap(dialog, R.id.tv_start_or_stop_receive);
        assertTrue(Host.waitFor(() -> worker().has("online")));
        assertEquals(1, worker().get("recv_status").getAsInt());
    }

    /** A video picked from the training tab's upload option goes to the publish screen. */
    @Test
    public void publishPickedVideo() throws Exception {
        MainActivity main = Chx.loggedIn("13800000006");
        Host.tap(main, R.id.rb_train);
        Host.tap(main, R.id.iv_more);
        Chx.popup().findViewById(R.id.tv_upload_video).performClick();
        // Takes the picker intent the upload option started for a result, then sends back a
        // one-item Photo list under AlbumActivity.EXTRA_RESULT as an OK result. The picked path
        // must arrive at the publish screen as its videoPath extra.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<Photo> picked = new ArrayList<>(Collections.singletonList(new Photo("/sdcard/DCIM/care.mp4")));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(AlbumActivity.EXTRA_RESULT, picked));
        assertEquals("/sdcard/DCIM/care.mp4", Host.follow(PublishActivity.class).getIntent().getStringExtra("videoPath"));
    }

    /** Order management shows the areas the role allows: quality control and chx orders for role 10, quality control only for 11, chx for others. */
    @Test
    public void orderManageByRole() throws Exception {
        // Each Chx.manage call opens order management for another role's account. In this order
        // they cover role 10, role 11 and then an ordinary worker.
        OrderManageActivity manage = Chx.manage("13800000010");
        assertEquals(View.VISIBLE, manage.findViewById(R.id.iv_chx).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.iv_alram).getVisibility());
        Host.tap(manage, R.id.iv_chx);
        // For role 10, the chx entry must open the order list with type 1000 and the
        // quality-control entry with type 1003.
        assertEquals(1000, Host.follow(OrderListActivity.class).getIntent().getIntExtra("type", 0));
        Host.tap(manage, R.id.iv_quality_control);
        assertEquals(1003, Host.follow(OrderListActivity.class).getIntent().getIntExtra("type", 0));
        manage = Chx.manage("13800000011");
        assertEquals(View.VISIBLE, manage.findViewById(R.id.iv_quality_control).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.iv_chx).getVisibility());
        manage = Chx.manage("13800000006");
        assertEquals(View.GONE, manage.findViewById(R.id.iv_quality_control).getVisibility());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.iv_chx).getVisibility());
    }

    /**
     * Looks the record up again on every call, so the polling waits see fields the app changed on
     * the server since the last read.
     */
    private static JsonObject worker() {
        return Host.server.find("serve_workers", "user_id", 5);
    }

    /**
     * Walks the fragments in manager order and returns the first one that is not hidden. It
     * returns null when all are hidden, which makes every instanceof check fail.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }
}
