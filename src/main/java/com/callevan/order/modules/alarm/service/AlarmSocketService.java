/*
 * Keeps one socket connection for alarm messages, turns what arrives into EventBus events and
 * dialogs, and sends app requests back out over that socket. A client binds, which registers the
 * service on EventBus, then calls init() on the returned SocketBinder to build the
 * AlarmSocketHelper with the user's sid. Each connect sends a login message, and each received
 * message is routed by msg_type through onReceived. That routing also keeps alarmTarget, the one
 * alarm being followed. Outgoing UserOperate events and some tagged EventBusBean events are
 * serialised to JSON and passed to sendAesCBC.
 */
package com.callevan.order.modules.alarm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callevan.order.base.App;
import com.callevan.order.bean.EventBusBean;
import com.callevan.order.bean.User;
import com.callevan.order.modules.alarm.AlarmDialogHelper;
import com.callevan.order.modules.alarm.AlarmSocketHelper;
import com.callevan.order.modules.alarm.bean.AlarmInfo;
import com.callevan.order.modules.alarm.bean.AlarmProcedureInfo;
import com.callevan.order.modules.alarm.bean.BaseAlarmInfo;
import com.callevan.order.modules.alarm.bean.UserOperate;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlarmSocketService extends Service {

    /**
     * Gives bound clients the service itself, so they can call init(), and the alarm now being
     * followed, which is null when there is none.
     */
    public class SocketBinder extends Binder {
        public AlarmSocketService getService() {
            return AlarmSocketService.this;
        }

        public AlarmInfo getAlarmTarget() {
            return alarmTarget;
        }
    }

    private static final String TAG = "AlarmSocket Service";

    /**
     * Null until init() runs with a logged-in user. onDestroy and both onEvent handlers check for
     * null, so events sent before init are dropped.
     */
    private AlarmSocketHelper socketHelper;

    /**
     * Used twice: to build the socket helper and as the token in the login message.
     */
    private String sid;

    private Gson gson;
    private EventBus eventBus;

    /**
     * Set only from the first entry of a type 60 list, and only while it is null. Cleared by a
     * matching type 57, by any type 59 and by a type 505.
     */
    private AlarmInfo alarmTarget;
    private String alarmUuid;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");

        // Registering here rather than in onCreate means the @Subscribe handlers get no events
        // until a client has bound.
        EventBus.getDefault().register(this);

        return new SocketBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        Log.e(TAG, "onCreate");
        eventBus = EventBus.getDefault();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);

        if (socketHelper != null) {
            socketHelper.disconnect();
        }
    }

    /**
     * Returns early when no user is logged in, which leaves socketHelper null. Each call builds a
     * new helper and listener.
     */
    public void init() {
        Log.e(TAG, "init()");

        User user = App.getCurrentLoginUser();
        if (user == null) {
            return;
        }
        sid = user.getSid();
        Log.e(TAG, "sid loaded");

        socketHelper = new AlarmSocketHelper(sid);
        socketHelper.setSocketListener(new AlarmSocketHelper.SocketListener() {
            @Override
            public void onConnected() {
                Log.e(TAG, "setSocketListener onConnected");

                // Runs on every connect, so each reconnect logs in again with the same sid.
                login();
            }

            @Override
            public void onDisconnected() {
                Log.e(TAG, "setSocketListener onDisconnected");
            }

            @Override
            public void onReceived(String message) {
                if (!TextUtils.isEmpty(message)) {
                    int id = App.getCurrentLoginUserId();
                    // Messages are dropped when they are empty or when no user is logged in (id
                    // -1).
                    if (id != -1) {
                        JsonObject jsonObject = new JsonParser().parse(message).getAsJsonObject();

                        int msgType = jsonObject.get("msg_type").getAsInt();
                        // When "code" is absent, code stays -1 and errMsg stays empty. For example
                        // {"msg_type":503} then matches neither branch below, so no event is
                        // posted and no toast is shown.
                        int code = -1;
                        String errMsg = "";
                        JsonElement codeElement = jsonObject.get("code");
                        if (codeElement != null) {
                            code = codeElement.getAsInt();
                            JsonElement msgElement = jsonObject.get("msg");
                            if (msgElement != null) {
                                errMsg = msgElement.getAsString();
                            }
                        }

                        if (msgType != 102) {
                            Log.e(TAG, "msgType = " + msgType + "  " + "message = " + message);
                        }

                        // Anything set here is re-posted as a sticky EventBusBean, so subscribers
                        // that register later still receive it. EventBus keeps only the latest
                        // sticky event per class, so only the newest one survives.
                        Object stickyData = null;

                        switch (msgType) {
                            case 51:
                            case 52:
                            case 53:
                            case 54:
                            case 55:
                            case 56:
                            case 57:
                            case 58:
                            case 59:
                            case 62:
                                AlarmInfo alarmInfo = gson.fromJson(message, AlarmInfo.class);
                                stickyData = alarmInfo;
                                if (msgType == 57) {
                                    // Type 57 acts only when it names the alarm being followed: it
                                    // attaches the target to the info, clears it and shows the
                                    // finish dialog. The info is posted sticky in either case.
                                    if (alarmTarget != null && alarmInfo.getAlarm_uuid().equals(alarmTarget.getAlarm_uuid())) {
                                        alarmInfo.setAlarmTarget(alarmTarget);
                                        alarmTarget = null;
                                        AlarmDialogHelper.showAlarmFinishTipsDialog(alarmInfo);
                                    }
                                } else if (msgType == 59) {
                                    // Unlike 57, type 59 clears the target without checking which
                                    // alarm it names.
                                    AlarmDialogHelper.showAlarmOvertimeTips(alarmInfo);
                                    alarmTarget = null;
                                }
                                break;
                            case 60:
                                // A type 60 list is ignored while a target is held, so stickyData
                                // stays null and nothing is posted.
                                if (alarmTarget == null) {
                                    JsonArray dataArray = jsonObject.get("data").getAsJsonArray();
                                    ArrayList<AlarmInfo> alarmInfoList = gson.fromJson(dataArray,
                                            new TypeToken<ArrayList<AlarmInfo>>() {
                                            }.getType());

                                    Log.e(TAG, "ALARM_GROUP_LIST = " + gson.toJson(alarmInfoList));

                                    // An empty list sets nothing, and no event is posted.
                                    if (alarmInfoList.size() > 0) {
                                        alarmTarget = alarmInfoList.get(0);
                                        alarmTarget.setStatus(101);
                                        AlarmDialogHelper.showAlarmTips(alarmTarget);
                                        stickyData = alarmTarget;
                                    }
                                }
                                break;
                            case 61:
                                AlarmProcedureInfo alarmProcedureInfo = gson.fromJson(message, AlarmProcedureInfo.class);
                                stickyData = alarmProcedureInfo;
                                break;
                            case 102:
                            case 511:
                            case 501:
                            case 502:
                            case 503:
                            case 504:
                            case 505:
                            case 506:
                                if (msgType == 505) {
                                    alarmTarget = null;
                                }

                                // A code of 0 posts a plain, non-sticky event carrying only the
                                // type. Other codes show the message as a toast, which is posted
                                // to the main looper so it is shown on the main thread.
                                if (code == 0) {
                                    eventBus.post(new EventBusBean(msgType));
                                } else if (!TextUtils.isEmpty(errMsg)) {
                                    final String toast = errMsg;
                                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AlarmSocketService.this, toast, Toast.LENGTH_SHORT).show());
                                }
                                break;
                            case 119:
                                // The type 119 reply is posted sticky with its own type as the
                                // data.
                                stickyData = msgType;
                                break;
                            default:

                        }
                        if (stickyData != null) {
                            eventBus.postSticky(new EventBusBean(msgType, stickyData));
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends type 119 with sid as the token. It is only called from the listener set up in init(),
     * so socketHelper is already set.
     */
    public void login() {
        BaseAlarmInfo baseAlarmInfo = new BaseAlarmInfo();
        baseAlarmInfo.setMsg_type(119);
        baseAlarmInfo.setToken(sid);
        Log.e(TAG, "login msg_type = 119");
        socketHelper.sendMessage(baseAlarmInfo);
    }

    @Subscribe
    public void onEvent(UserOperate userOperate) {
        if (socketHelper != null) {
            // The whole UserOperate object is serialised and sent. Type 102 sends are not logged,
            // the same as on receive.
            String sendInfo = gson.toJson(userOperate);
            if (userOperate.getMsg_type() != 102) {
                Log.e(TAG, "userOperate = " + sendInfo);
            }
            socketHelper.sendAesCBC(sendInfo);
        }
    }

    @Subscribe
    public void onEvent(EventBusBean eventBusBean) {
        // Only integer tags are handled. Other tags, and integers other than 102 and 510, are
        // ignored.
        Object obj = eventBusBean.getTag();
        if (obj instanceof Integer) {
            int event = (int) obj;
            switch (event) {
                // MainActivity's GPS fix (102; the socket's own 102 acks carry no data) and 510: only
                // the data payload is sent, not the wrapping EventBusBean.
                case 102:
                    // A 102 that carries data falls through into the 510 branch.
                    if (eventBusBean.getData() == null) break;
                case 510:
                    Log.e(TAG, gson.toJson(eventBusBean));

                    if (socketHelper != null) {
                        socketHelper.sendAesCBC(gson.toJson(eventBusBean.getData()));
                    }
                    break;
                default:
            }
        }
    }
}
