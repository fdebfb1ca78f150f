// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service here; setAlias does nothing.
// The constants name the broadcast of a tapped notification and its extras (JSON), as the push service sends them.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
