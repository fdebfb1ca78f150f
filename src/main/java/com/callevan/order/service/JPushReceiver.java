package com.callevan.order.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callevan.order.activity.SplashActivity;
import com.callevan.order.bean.PushMessage;
import com.google.gson.Gson;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push service's broadcast for a tapped notification. The message's extras, JSON with
 * message_type and data, become a PushMessage that SplashActivity hands on.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessage pushMessage = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), PushMessage.class);
        Intent splash = new Intent(context, SplashActivity.class);
        splash.putExtra("pushMessage", pushMessage);
        splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(splash);
    }
}
