/*
 * Sets up the application process and holds process-wide state in static fields: the application
 * context, the tracked BaseActivity instances, the most recently resumed activity, global
 * parameters and the logged-in user with its id and role. onCreate initialises logging,
 * networking, permissions, crash reporting and utility libraries, then registers lifecycle
 * callbacks that keep the activity list and current activity up to date. setUser records a login
 * and binds a push alias to the user id, while loginInvalid and restart finish the tracked
 * activities and start a fresh entry screen.
 */
package com.callevan.order.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.order.R;
import com.callevan.order.activity.LoginActivity;
import com.callevan.order.activity.SplashActivity;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.bean.User;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.location.LocationHelper;
import com.callevan.order.network.RequestManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import org.xutils.x;

public class App extends MultiDexApplication {

    private static Context context;

    public static Activity currentActivity;

    public static ArrayList<Activity> activities = new ArrayList<>();

    /**
     * Returns null until onCreate has run past its assignment of the context.
     */
    public static Context getInstance() {
        return context;
    }

    static {

        // Runs when the class is loaded, before any SmartRefreshLayout is built, so every refresh
        // layout without its own header or footer gets these defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.gray_background, R.color.gray_text);
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes in secondary dex files load during
        // application start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //使用 logger 库进行彩色显示
        Logger.addLogAdapter(new AndroidLogAdapter());

        MultiDex.install(this);

        x.Ext.init(this);
        x.Ext.setDebug(false);

        PermissionHelper.init(this);

        // setUser, restart and loginInvalid use this context, so they must not be called before
        // this line runs.
        context = this;

        RequestManager.getInstance().init(this);

        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        Utils.init(this);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only BaseActivity instances are tracked for finishing, while currentActivity
                // below takes any resumed activity.
                if (activity instanceof BaseActivity)
                    activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Holds the most recently resumed activity. It is cleared when that activity is
                // destroyed.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (currentActivity == activity)
                    currentActivity = null;
                // Location tags are keyed by the activity's class name, so every instance of one
                // class shares a tag.
                LocationHelper.getInstance().removeTag(activity.getClass().getName());
            }
        });

    }

    private static GlobalParams globalParams;

    public static GlobalParams getGlobalParams() {
        return globalParams;
    }

    public static void setGlobalParams(GlobalParams globalParams) {
        App.globalParams = globalParams;
    }

    private static User user;
    /**
     * Stays -1 until a user with at least one role is set, and goes back to -1 on loginInvalid;
     * currentLoginUserId starts at 0 and becomes -1 there too.
     */
    private static int roleId = -1;
    private static int currentLoginUserId;

    public static void setUser(User user) {
        App.user = user;
        // Requires a non-null user with non-null user info; the role is taken from the first role
        // only, and a user with no roles leaves roleId at its previous value.
        UserInfo info = user.getUserInfo();
        currentLoginUserId = info.getId();

        if (info.getRoles().size() > 0)
            if (info.getRoles().size() > 0)
                roleId = info.getRoles().get(0).getId();

        // A user id of 42 gives the alias bnyy_server_42.
        String alias = String.format("bnyy_server_%s", user.getUserInfo().getId());

        Log.e("alias", alias);

        // Uses the static application context, so this works only after onCreate has stored it.
        JPushInterface.setAlias(context, 0, alias);

    }

    public static int getRoleId() {
        return roleId;
    }

    public static void setRoleId(int roleId) {
        App.roleId = roleId;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static ArrayList<Activity> getActivities() {
        return activities;
    }

    public static int getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    /**
     * Null when nobody is logged in.
     */
    public static User getCurrentLoginUser() {
        return user;
    }

    public static void restart() {
        for (Activity activity : activities)
            activity.finish();

        Intent intent = new Intent(context, SplashActivity.class);
        // The application context is not an activity, so a new task flag is needed to start an
        // activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void loginInvalid() {
        currentLoginUserId = -1;
        roleId = -1;

        // The token is emptied both through RequestManager and in the saved preferences under
        // TOKEN; apply writes the preference asynchronously.
        RequestManager.setToken("");
        stopAllActivity();
        SharedPreferences sp = context.getSharedPreferences("com.callevan.order", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("TOKEN", "");
        editor.apply();

        user = null;

        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void stopAllActivity() {
        // Walks the list from the end; finish only schedules destruction, and each activity leaves
        // the list later in onActivityDestroyed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

}
