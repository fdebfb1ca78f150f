/*
 * Runs runtime permission requests from code that has no activity of its own. init registers
 * lifecycle callbacks that keep a weak reference to the most recently resumed activity.
 * requestPermission checks each permission against the application context and answers at once
 * when nothing is missing or no usable activity is there. Otherwise it attaches a headless
 * RequestFragment that asks the system for the missing permissions. The fragment reports the
 * result through the same RequestPermission callbacks and removes itself.
 */
package com.callevan.gbp.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Asks for runtime permissions from anywhere in the app. The request is shown over the activity
 * that is currently resumed; init must run in Application.onCreate so that activity is known.
 */
public class PermissionHelper {

    /**
     * granted is called with every permission when all of them are held; otherwise denied is
     * called with the ones refused.
     */
    public interface RequestPermission {
        String[] permissions();

        void granted(HashSet<String> permissions);

        void denied(HashSet<String> permissions);
    }

    private static PermissionHelper instance;
    private static Application application;
    /**
     * A weak reference, so holding the current activity does not keep it in memory after it is
     * gone.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Each resume replaces the tracked activity, so requests appear over the screen
                // the user last brought to the front.
                getInstance().currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Clears only when the destroyed activity is the tracked one, so the destruction
                // of an older activity does not drop a newer one.
                if (getInstance().currentActivity.get() == activity) {
                    getInstance().currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermission(RequestPermission request) {
        String[] permissions = request.permissions();
        HashSet<String> missing = new HashSet<>();
        for (String permission : permissions) {
            // Checks against the application context, so the check works even when no activity is
            // tracked; init must have run first.
            if (ContextCompat.checkSelfPermission(application, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // The full requested set is passed, not only the missing ones, because none are
            // missing here.
            HashSet<String> all = new HashSet<>();
            Collections.addAll(all, permissions);
            request.granted(all);
            return;
        }
        Activity activity = currentActivity.get();
        // Without a FragmentActivity, or after its state has been saved and fragment transactions
        // are no longer allowed, there is nothing to ask over, so every missing permission is
        // reported as denied straight away.
        if (!(activity instanceof FragmentActivity) || ((FragmentActivity) activity).getSupportFragmentManager().isStateSaved()) {
            request.denied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = request;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName())
                .commitNow();
        // Only the missing permissions are requested. commitNow attaches the fragment at once,
        // which requestPermissions needs, because an unattached fragment cannot make the request.
        fragment.requestPermissions(new ArrayList<>(missing).toArray(new String[0]), 1);
    }

    /**
     * Headless fragment that receives the system's answer and removes itself.
     */
    public static class RequestFragment extends Fragment {

        /**
         * This reference is not saved with the fragment, so a fragment the system recreates has it
         * as null.
         */
        RequestPermission request;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The fragment removes itself before it reports, allowing state loss, so that the
            // removal still happens after the activity has saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request == null) {
                return;
            }
            HashSet<String> denied = new HashSet<>();
            // An empty result means the request was interrupted, so the current state of each
            // permission is checked again instead.
            if (permissions.length == 0) {
                for (String permission : request.permissions()) {
                    if (ContextCompat.checkSelfPermission(application, permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
            }
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                HashSet<String> all = new HashSet<>();
                // When nothing is refused, granted receives every permission from the request,
                // including those that were already held.
                Collections.addAll(all, request.permissions());
                request.granted(all);
            } else {
                request.denied(denied);
            }
        }
    }
}
