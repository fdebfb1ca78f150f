// The start command's host program: starts the backend stand-in and the app in Robolectric as
// Android would (App, then the launcher SplashActivity), logs in as a person would and prints
// each screen it shows. Run it with: mvn test -Dtest=Start [-Dphone=13800000004]
package host;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.callevan.order.R;
import com.callevan.order.activity.LoginActivity;
import com.callevan.order.activity.MainActivity;
import com.callevan.order.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        String phone = System.getProperty("phone", "13800000004");
        Host.backend();
        Host.alarmCentre();
        Activity screen = Host.launch(SplashActivity.class);
        System.out.println("screen: " + Host.describe(screen));
        while (!(screen instanceof MainActivity)) {
            Activity[] next = new Activity[1];
            Host.waitFor(() -> {
                try {
                    next[0] = Host.next();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                return next[0] != null;
            });
            if (next[0] == null) throw new IllegalStateException("the app stopped at " + Host.describe(screen));
            screen = next[0];
            System.out.println("screen: " + Host.describe(screen));
            if (screen instanceof LoginActivity) {
                Dialog agreement = ShadowDialog.getLatestDialog();
                if (agreement != null && agreement.isShowing()) {
                    System.out.println("tap: agree");
                    agreement.findViewById(R.id.tv_right).performClick();
                }
                System.out.println("type phone " + phone + ", tap: get code");
                ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
                Host.tap(screen, R.id.tv_get_code);
                Host.waitFor(() -> Host.server.lastCode(phone) != null);
                System.out.println("type code " + Host.server.lastCode(phone) + ", tick agreement, tap: login");
                ((EditText) screen.findViewById(R.id.et_code)).setText(Host.server.lastCode(phone));
                ((CheckBox) screen.findViewById(R.id.cb_login)).setChecked(true);
                Host.tap(screen, R.id.tv_login);
            }
        }
        Host.end();
    }
}
