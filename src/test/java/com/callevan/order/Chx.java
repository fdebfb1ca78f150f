package com.callevan.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.customsView.SignatureView;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.OrderManageActivity;
import com.callevan.order.activity.SplashActivity;
import com.callevan.order.base.App;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.chx.fragment.OrderListFragment;
import com.callevan.order.view.FormInfoItem;
import com.google.gson.JsonObject;

import host.Host;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Steps the tests share: logging in and reaching the lists as a user does, rows, popups, photos, form
 * fields, signatures, results handed back, GPS fixes.
 */
class Chx {

    /** Logged in with the phone's user: splash, then the main screen. */
    static MainActivity loggedIn(String phone) throws Exception {
        Host.session(phone);
        Host.launch(SplashActivity.class);
        MainActivity main = Host.follow(MainActivity.class);
        assertTrue("main screen loaded", Host.waitFor(() -> App.getGlobalParams() != null));
        return main;
    }

    /** Logged in with the phone's user, on the Me tab. */
    static MainActivity mine(String phone) throws Exception {
        MainActivity main = loggedIn(phone);
        Host.tap(main, R.id.rb_mine);
        return main;
    }

    /** Logged in with the phone's user: Me → order management. */
    static OrderManageActivity manage(String phone) throws Exception {
        Host.tap(mine(phone), R.id.form_order);
        return Host.follow(OrderManageActivity.class);
    }

    /** Logged in with the phone's user: splash, main screen, Me → order management → a tile → the list. */
    static OrderListActivity orders(String phone, int tile) throws Exception {
        OrderManageActivity manage = manage(phone);
        Host.tap(manage, tile);
        return Host.follow(OrderListActivity.class);
    }

    static OrderListActivity orders(String phone) throws Exception {
        return orders(phone, R.id.iv_chx);
    }

    /** The rows of the list page shown, once it has loaded. */
    static RecyclerView rows(OrderListActivity list) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue("list loaded", Host.waitFor(() -> {
            OrderListFragment page = list.getCurrentFragment();
            if (page == null || page.getView() == null) return false;
            found[0] = page.getView().findViewById(R.id.recycler_view);
            return found[0].getAdapter() != null || page.getView().findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE;
        }));
        Host.idle();
        return found[0];
    }

    /** Back on a screen when the one above it has closed: it pauses and resumes again, as Android does. */
    static void back(Activity below) {
        Host.controller(below).pause().resume();
        Host.idle();
    }

    /** The screen closed with a result: the screen that started it gets it, as Android delivers it. */
    static void returns(Activity caller, Activity screen) throws InterruptedException {
        assertTrue(screen.getClass().getSimpleName() + " closed", Host.waitFor(screen::isFinishing));
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Host.idle();
    }

    /** The rows of the list page shown now. */
    static RecyclerView rowsNow(OrderListActivity list) {
        return list.getCurrentFragment().getView().findViewById(R.id.recycler_view);
    }

    static RecyclerView rowsForTab(OrderListActivity list, int index) throws Exception {
        ((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(index).select();
        Host.idle();
        return rows(list);
    }

    /** Picks an entry of the title bar's menu (the first entry is the button itself). */
    static void option(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith(" ▼"));
        if (((TextView) button).getText().toString().equals(text + " ▼")) {
            button.performClick();
        } else {
            button.performClick();
            Host.idle();
            tapText(popup(), text);
        }
        Host.idle();
    }

    /** The texts of each row shown, one string per row. */
    static String texts(View view) {
        if (!(view instanceof RecyclerView)) {
            StringBuilder sb = new StringBuilder();
            texts(view, sb);
            return sb.toString();
        }
        RecyclerView rows = (RecyclerView) view;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts(rows.getChildAt(i), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
    }

    /** The row whose texts contain the text. */
    static View row(RecyclerView rows, String text) {
        texts(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(rows.getChildAt(i), sb);
            if (sb.toString().contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + ":\n" + texts(rows));
    }

    /** Taps the visible view in a row (or any view) whose text is the given one. */
    static void tapText(View root, String text) {
        View v = find(root, x -> x instanceof TextView && x.isShown() && ((TextView) x).getText().toString().equals(text));
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Host.idle();
    }

    static View find(View view, Predicate<View> p) {
        if (p.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), p);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    static boolean popupShown() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }

    /** The popup window showing now. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("popup showing", window != null && window.isShowing());
        return window.getContentView();
    }

    /** Picks an option of the single-choice popup and confirms it. */
    static void choose(int index) {
        View popup = popup();
        ((NumberPicker) popup.findViewById(R.id.picker)).setValue(index);
        popup.findViewById(R.id.tv_confirm).performClick();
        Host.idle();
    }

    /** The text a form item shows. */
    static String content(Activity activity, int item) {
        return ((FormInfoItem) activity.findViewById(item)).getContent();
    }

    /** Types into a form item or a text field. */
    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        (view instanceof FormInfoItem ? ((FormInfoItem) view).getEtContent() : (EditText) view).setText(text);
    }

    /** The text a text view shows. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Each signer draws on the signature screen, which uploads the drawings and closes. */
    static void sign(ObsoleteSignatureActivity screen) {
        RadioGroup roles = screen.findViewById(R.id.rg_role);
        for (int i = 0; i < roles.getChildCount(); i++) {
            roles.getChildAt(i).performClick();
            Host.idle();
            draw(screen);
        }
        Host.tap(screen, R.id.tv_sign);
    }

    /** A stroke on the signature pad shown. */
    static void draw(ObsoleteSignatureActivity screen) {
        SignatureView pad = (SignatureView) find(screen.getWindow().getDecorView(), v -> v instanceof SignatureView && v.isShown());
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 80, 0));
    }

    /** The device reports a GPS fix at that place. */
    static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** A photo as the camera returns it, a file whose picture shows the given text; waits until it is taken in. */
    static void photo(Activity activity, View tile, String shows, BooleanSupplier done) throws Exception {
        tile.performClick();
        Host.idle();
        popup().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("shot", ".jpg");
        Files.write(file.toPath(), shows.getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("cameraResultPath", file.getAbsolutePath()));
        assertTrue("photo taken in", Host.waitFor(done));
    }

    /** The add tile of an image strip. */
    static View addTile(View strip) {
        return find(strip, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("+"));
    }

    /** A screen's own state, read to know when a photo has been taken in. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An order as the stand-in gives it to the workflow screens (what the lists hand them), asked with the stored session. */
    static com.callevan.order.modules.chx.bean.OrderDetail detail(int id, int status) throws Exception {
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("com.callevan.order", 0).getString("TOKEN", "");
        okhttp3.Request request = new okhttp3.Request.Builder().url(Host.server.baseUrl() + "order_s2/chx_order/get_chx_order_detail")
                .header("Cookie", "token=" + token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"order_id\":" + id + ",\"status\":" + status + "}")).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            JsonObject body = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
            return new com.google.gson.Gson().fromJson(body.get("data"), com.callevan.order.modules.chx.bean.OrderDetail.class);
        }
    }

    /** The order of the stand-in with that id. */
    static JsonObject order(int id) {
        return Host.server.find("chx_orders", "id", id);
    }
}
