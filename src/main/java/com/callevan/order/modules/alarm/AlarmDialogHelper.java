/*
 * Shows the alarm dialogs on the current activity's UI thread: the incoming call for help, the
 * rescue finished or lifted, and the rescue timed out. All three build their content view and pass
 * it to showDialog. showDialog keeps at most one dialog in the shared static alertDialog. It
 * records the alarm uuid and message type of the dialog on screen and clears them on dismiss, so
 * it can skip a repeat of the same message.
 */
package com.callevan.order.modules.alarm;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.modules.alarm.activity.AlarmLocationActivity;
import com.callevan.order.modules.alarm.bean.AlarmInfo;

public class AlarmDialogHelper {
    private static final String TAG = "AlarmDialogHelper";
    private static AlertDialog alertDialog;

    private static String showingAlarmUuid = "";
    private static int showingMsgType = -1;

    /**
     * Builds the text from the reporter's role, the reporter's name, the status and the name of
     * the rescued user taken from getAlarmTarget(). For example, role_id 3, username A, status 3
     * and target B produce the title 救援已解除 and the message 医护【A】已解除对用户【B】的救援.
     */
    public static void showAlarmFinishTipsDialog(final AlarmInfo alarmInfo) {
        App.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlarmInfo alarm = alarmInfo.getAlarmTarget();
                View contentView =
                        LayoutInflater.from(App.getCurrentActivity()).inflate(R.layout.dialog_alarm_finish_tips, null);

                TextView tvTitle = contentView.findViewById(R.id.tv_title);
                TextView tvMessage = contentView.findViewById(R.id.tv_message);

                // role_id and status must not be null, because comparing them with == against an
                // int unboxes them.
                Integer role_id = alarmInfo.getRole_id();
                Integer status = alarmInfo.getStatus();
                String username = alarmInfo.getUsername();

                StringBuilder sb = new StringBuilder();
                String str = "";
                // Role ids other than 2, 3 and 10001 add no prefix, and the message then starts at
                // the name.
                if (role_id == 2) {
                    str = "家属";
                } else if (role_id == 3) {
                    str = "医护";
                } else if (role_id == 10001) {
                    str = "指挥中心";
                }
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                }

                sb.append("【").append(username).append("】");
                // Only status 3 counts as lifted. Every other status is shown as completed.
                if (status == 3) {
                    tvTitle.setText("救援已解除");
                    sb.append("已解除");
                } else {
                    tvTitle.setText("救援完成");
                    sb.append("已完成");
                }

                sb.append("对用户【").append(alarm.getUsername()).append("】的救援");
                tvMessage.setText(sb.toString());

                contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing runs the dismiss listener set in showDialog, which clears the
                        // recorded uuid and message type.
                        alertDialog.dismiss();
                    }
                });
                showDialog(contentView, alarmInfo);
            }
        });

    }

    public static void showAlarmTips(final AlarmInfo alarmInfo) {
        App.getCurrentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                View contentView =
                        LayoutInflater.from(App.getCurrentActivity()).inflate(R.layout.dialog_alarm_reply, null);

                TextView tvUsername = contentView.findViewById(R.id.tv_username);
                TextView tvReplyPhone = contentView.findViewById(R.id.tv_confirm);

                String username = alarmInfo.getUsername();
                tvUsername.setText("用户【" + username + "】发出紧急求救");

                contentView.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                tvReplyPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the location screen for this alarm before dismissing, so the
                        // dialog's context is still the current activity when the screen starts.
                        AlarmLocationActivity.show(App.getCurrentActivity(), alarmInfo);

                        alertDialog.dismiss();
                    }
                });
                showDialog(contentView, alarmInfo);
            }
        });

    }

    public static void showAlarmOvertimeTips(final AlarmInfo alarmInfo) {
        App.getCurrentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Closes any dialog on screen and clears the recorded state before building the
                // timeout dialog. This way the dedupe check in showDialog never matches the dialog
                // just closed.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    showingAlarmUuid = "";
                    showingMsgType = -1;
                }

                View contentView =
                        LayoutInflater.from(App.getCurrentActivity()).inflate(R.layout.dialog_alarm_overtime_tips,
                                null);

                TextView tvTitle = contentView.findViewById(R.id.tv_message);
                TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

                String username = alarmInfo.getUsername();
                tvTitle.setText("用户【" + username + "】救援已超时");

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves the location screen if it is in front, since that rescue has
                        // timed out.
                        if (App.getCurrentActivity() instanceof AlarmLocationActivity) {
                            App.getCurrentActivity().finish();
                        }
                        alertDialog.dismiss();
                    }
                });

                showDialog(contentView, alarmInfo);

            }
        });

    }

    /**
     * Shows content in a non-cancelable dialog whose width is four fifths of the screen. It first
     * returns with no effect when the same alarm uuid and message type are already on screen.
     */
    private static void showDialog(View content, AlarmInfo alarmInfo) {
        // 同一条求救的同类消息正在显示时不重复弹窗
        if (alarmInfo.getAlarm_uuid().equals(showingAlarmUuid) && alarmInfo.getMsg_type().intValue() == showingMsgType) {
            return;
        }
        // Dismissing the old dialog fires its own dismiss listener, which resets the recorded
        // state before the new dialog is shown.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The dialog cannot be cancelled, so only the buttons wired by each caller can close it.
        alertDialog = new AlertDialog.Builder(App.getCurrentActivity()).setCancelable(false)
                .setView(content)
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showingAlarmUuid = alarmInfo.getAlarm_uuid();
                showingMsgType = alarmInfo.getMsg_type();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingAlarmUuid = "";
                showingMsgType = -1;
            }
        });
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        int[] screenSize = ScreenUtils.getScreenSize(App.getCurrentActivity());
        // The division comes first. A 1080 pixel wide screen gives 1080 / 5 = 216, then 216 * 4 =
        // 864 pixels.
        layoutParams.width = screenSize[0] / 5 * 4;
        dialogWindow.setAttributes(layoutParams);
    }
}
