// Stand-in for the Android device: drives the app inside Robolectric as Android would (the backend
// stand-in on this machine, activities started and followed, the main looper run) for the start
// command and the tests. Services the app binds are created and bound as Android would
// (robolectric.bindRealServices, set in pom.xml).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.AlarmSocketServer;
import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.callevan.order.base.App;
import com.callevan.order.modules.alarm.AlarmDialogHelper;
import com.callevan.order.modules.location.LocationHelper;
import com.callevan.order.network.RequestManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Host {

    public static BackendServer server;
    /** The alarm centre's socket next to it, on the port the app connects to (5990). */
    public static AlarmSocketServer alarm;

    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Starts the backend stand-in with its seeded state and points the app at it: the base URL
     * setting and the setting that stands for the fixed test-server address.
     */
    public static void backend() throws Exception {
        server = new BackendServer(Paths.get("stubs/server"));
        int port = server.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.callevan.order", 0).edit()
                .putString("TEST_HOST", "127.0.0.1:" + port).apply();
        RequestManager.getInstance().initBaseUrl(server.baseUrl());
    }

    /** Stops the backend, as a lost connection would, and returns its port, for server.start to bring it back. */
    public static int serverDown() {
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/", "$1"));
        server.stop();
        return port;
    }

    /** Starts the alarm centre's socket on the backend's state, on the port the app connects to (5990). */
    public static void alarmCentre() throws Exception {
        alarm = new AlarmSocketServer(server);
        alarm.start(5990);
    }

    /** Logs a user in on the backend, as the login screen would, and stores the token as the app does. */
    public static void session(String phone) {
        server.issueCode(phone);
        RequestManager.setToken(server.login(phone, server.lastCode(phone)));
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> cls) throws ClassNotFoundException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The controller that drives an activity launched here through its life, or null. */
    public static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : controllers) if (c.get() == activity) return c;
        return null;
    }

    /** Launches the next activity the app asked to start, or returns null when there is none. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : launch(intent);
    }

    /** Taps a view as a person would: one tap, then what it sets going on the main looper. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper while the backend answers, until the condition holds (30 s at most); the
     * device's clock moves on with the time waited, so delayed work and animations run.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper for two seconds while the backend answers. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Waits for the app to ask for an activity of the given class, then launches it. */
    public static <T extends Activity> T follow(Class<T> cls) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) throw new AssertionError("not started: " + cls.getSimpleName());
        return launch(found[0]);
    }

    /** The screen as a person sees it: the activity, its title and the texts shown on it. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        sb.append(" \"").append(activity.getTitle()).append("\":");
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /**
     * Ends the test's process as Android would: destroys its activities and clears what the app
     * keeps in static fields, which Robolectric carries from one test to the next.
     */
    public static void end() throws Exception {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        controllers.clear();
        idle();
        server.stop();
        if (alarm != null) alarm.stop();
        alarm = null;
        reset(RequestManager.class, "instance");
        reset(RequestManager.class, "context");
        reset(RequestManager.class, "mToken");
        reset(App.class, "user");
        reset(App.class, "globalParams");
        App.setRoleId(-1);
        App.activities.clear();
        reset(LocationHelper.class, "mlocationClient");
        reset(EventBus.class, "defaultInstance");
        reset(AlarmDialogHelper.class, "showingAlarmUuid");
        // The file provider's cached roots are the last test's folders.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static void reset(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
