/*
 * Builds bottom-anchored PopupWindow dialogs for an activity: photo and video source choosers,
 * date, time and quarter wheels, area pickers, choice wheels, a worker grid, an order-cancel form,
 * a new-order menu, a call prompt and a photo preview. getInstance stores the activity and a
 * LayoutInflater in static fields that every nested dialog reads, so it must run before any show
 * method. Each dialog's Parent constructor applies a background overlay when the static flag
 * allows, creates the window and hides the keyboard. The subclass constructor then inflates its
 * layout, wires its buttons and shows the window. Choices return through listener interfaces,
 * request codes or an EasyPhotos callback.
 */
package com.callevan.order.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.gbp.EasyPhotosGlideEngine;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.Area;
import com.callevan.order.bean.AreaSortByFirstLetter;
import com.callevan.order.bean.AreaSortByFirstLetter.Item;
import com.callevan.order.bean.AreaSortByFirstLetter.Root;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.bean.ServiceArea;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.chx.CameraUtils;
import com.bumptech.glide.Glide;
import com.gbp.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * One shared instance serves every caller. Each show method constructs a nested dialog class, and
 * constructing it is what displays the window, so only the video chooser's reference is ever read
 * back.
 */
@SuppressWarnings("unchecked")
public class PopupWindowHelper {
    /**
     * Log tag used by the date picker's diagnostic output.
     */
    public static final String TAG = "PopupWindowHelper";
    /**
     * Replaced on every getInstance call, so each dialog attaches to, and reads preferences from,
     * whichever activity called last.
     */
    private static AppCompatActivity mActivity;
    private static PopupWindowHelper instance;
    /**
     * Built from the same activity as mActivity and replaced along with it.
     */
    private static LayoutInflater mInflater;
    /**
     * Read by the Parent constructor and by its dismiss listener. getInstance sets it on every
     * call and every dismissal clears it, so a dialog opened after another one closed, without a
     * fresh getInstance call, gets no overlay.
     */
    private static boolean autoSetBackgroundOverlay = true;
    private SelectOrTakePhoto selectOrTakePhoto;
    /**
     * Last video chooser; getVideoPath reads the path it stored.
     */
    private SelectOrTakeVideo selectOrTakeVideo;

    /**
     * Private so that instances come only from getInstance.
     */
    private PopupWindowHelper() {
    }

    /**
     * Same as the two-argument form with the overlay switched on.
     */
    public static PopupWindowHelper getInstance(AppCompatActivity activity) {
        return getInstance(activity, true);
    }

    /**
     * The flag is written before the null check, so every call updates it, not only the first. The
     * single instance is created lazily and then reused, but the activity and inflater are swapped
     * each time, so a call from a second activity redirects every later dialog to it.
     */
    public static PopupWindowHelper getInstance(AppCompatActivity activity, boolean autoSetBackgroundOverlay) {
        PopupWindowHelper.autoSetBackgroundOverlay = autoSetBackgroundOverlay;
        if (instance == null) {
            instance = new PopupWindowHelper();
        }
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        return instance;
    }

    /**
     * Returns the path stored when the record button of the last video chooser was tapped. It is
     * null until then, and a NullPointerException is thrown if no video chooser was ever opened.
     */
    public String getVideoPath() {
        return selectOrTakeVideo.getVideoPath();
    }

    /**
     * Defaults to at most nine album photos and the normal camera. Results go to the callback,
     * which also supplies the request code.
     */
    public void showSelectOrTakePhotoPopupWindow(SelectOrTakePhoto.CallBack callBack) {
        showSelectOrTakePhotoPopupWindow(9, PHOTO_TYPE_NORMAL, callBack);
    }

    /**
     * Camera modes handed unchanged to CameraActivity.show by the take-photo button.
     */
    public static final int PHOTO_TYPE_NORMAL = 0;
    public static final int PHOTO_TYPE_ID_CARD = 1;

    /**
     * @param type 0 普通相机
     *             1 使用身份证识别插件拍照
     */
    public void showSelectOrTakePhotoPopupWindow(int type, SelectOrTakePhoto.CallBack callBack) {
        // Allows at most nine album photos.
        showSelectOrTakePhotoPopupWindow(9, type, callBack);
    }

    public void showSelectOrTakePhotoPopupWindow(int max, int type, SelectOrTakePhoto.CallBack callBack) {
        // Constructing the chooser shows it immediately; the field only keeps the reference.
        selectOrTakePhoto = new SelectOrTakePhoto(max, type, callBack);
    }

    /**
     * max is passed to EasyPhotos as the longest video in seconds, and only when it is above zero.
     */
    public void showSelectVideoPopupWindow(int max, int requestCode) {
        selectOrTakeVideo = new SelectOrTakeVideo(max, requestCode);
    }

    public void showSelectVideoPopupWindow(int requestCode) {
        // No length limit: max stays 0, so setVideoMaxSecond is skipped.
        selectOrTakeVideo = new SelectOrTakeVideo(requestCode);
    }

    public void showSelectOrTakePhotoPopupWindow(int max, int type, int requestCode) {
        // Without a callback, album and camera results are both started with requestCode, so the
        // activity receives them under that code.
        selectOrTakePhoto = new SelectOrTakePhoto(max, type, requestCode);
    }

    public void showSelectOrTakePhotoPopupWindow(int requestCode) {
        // Nine photos at most, normal camera, results under requestCode.
        selectOrTakePhoto = new SelectOrTakePhoto(9, PHOTO_TYPE_NORMAL, requestCode);
    }

    public void showSelectOrTakePhotoPopupWindow(int type, int requestCode) {
        selectOrTakePhoto = new SelectOrTakePhoto(9, type, requestCode);
    }

    public void showSelectAreaPopupWindow(SelectArea.OnSelectAreaListener listener) {
        // Shows the three-wheel province, city and district picker from the cached area list; if
        // no list is cached, nothing appears.
        new SelectArea(listener);
    }

    public void showSelectTimePopupWindow(boolean withTime, SelectDateTime.OnSelectTimeListener listener) {
        // The current time becomes the earliest selectable moment and the initial value; the upper
        // bound is set one hundred years ahead.
        new SelectDateTime().show(withTime, System.currentTimeMillis(), listener);
    }

    public void showSelectTimePopupWindow(boolean withTime, long dateMax, SelectDateTime.OnSelectTimeListener listener) {
        // dateMax is used as the lower bound and starting value, and the upper bound is still one
        // hundred years from now.
        new SelectDateTime().show(withTime, dateMax, listener);
    }

    /**
     * @param type 3 时分
     *             2 年月日时分
     *             0 年月日
     */
    public void showSelectTimePopupWindow(int type, String title, long dateMin, long dateMax, SelectDateTime.OnSelectTimeListener listener) {
        // dateMin is the lower bound and starting value, and dateMax is the upper bound. If
        // dateMax is not later than dateMin, the upper bound becomes 31 December one hundred years
        // after dateMin's year.
        new SelectDateTime().show(type, title, dateMin, dateMax, listener);
    }

    /**
     * @param type 3 时分
     *             2 年月日时分
     *             0 年月日
     *             4 季度
     */
    public void showSelectTimePopupWindow(int type, String title, long dateMin, long dateMax, boolean defaultMaxValue, SelectDateTime.OnSelectTimeListener listener) {
        // defaultMaxValue starts the year, month and day wheels at the upper bound instead of the
        // lower one.
        new SelectDateTime().show(type, title, dateMin, dateMax, defaultMaxValue, listener);
    }

    public void showSingleSelectPopupWindow(ArrayList<String> options, SingleSelect.Callback callback) {
        // Uses an empty title.
        showSingleSelectPopupWindow("", options, callback);
    }

    public void showSingleSelectPopupWindow(String title, ArrayList<String> options, SingleSelect.Callback callback) {
        new SingleSelect(title, options, callback);
    }

    public void showMultipleSelectPopupWindow(String title, MultipleSelect.OnSelectedListener finishListener, ArrayList<String>... items) {
        // Builds one wheel per list, in argument order; the listener gets the chosen string and
        // index of each.
        new MultipleSelect(title, finishListener, items);
    }

    public void showSelectWorkerPopupWindow(String title, ArrayList<UserInfo> workers, SelectWorker.OnSelectedListener listener) {
        // Shows workers as a three-column grid of names; tapping one reports it and closes the
        // window.
        new SelectWorker(title, workers, listener);
    }

    public void showSelectTimeToTimePopupWindow(SelectTimeToTime.OnSelectedListener listener) {
        // Shows hour and minute wheels for a start time and an end time.
        new SelectTimeToTime(listener);
    }

    public void showCancelOrderPopupWindow(CancelOrder.OnConfirmCancelOrderListener listener) {
        new CancelOrder(listener);
    }

    public void showNewOrderPopupWindow(NewOrder.OnNewOrderListener listener) {
        new NewOrder(listener);
    }

    public void showCallPopupWindow(String num) {
        // Shows the number with a dial button; no listener is told before dialing.
        new Call(num);
    }

    public void showCallPopupWindow(String num, View.OnClickListener listener) {
        new Call(num, listener);
    }

    public void showSelectAreaSortByFirstLetterPopupWindow(SelectAreaSortByFirstLetter.OnSelectFinishListener listener) {
        // Shows the multi-level area chooser built from the letter-grouped area JSON cached in
        // preferences.
        new SelectAreaSortByFirstLetter(listener);
    }

    public void showSelectGZAreaSortByFirstLetterPopupWindow(SelectGZAreaSortByFirstLetter.OnSelectFinishListener listener) {
        // Variant of the letter-grouped chooser that opens with a fixed province and city already
        // chosen.
        new SelectGZAreaSortByFirstLetter(listener);
    }

    public void showPhotoPreviewPopWin(String url, PhotoPerview.CallBack callBack) {
        // Full-screen preview of the image at url, with a retake button that calls back.
        new PhotoPerview(url, callBack);
    }

    /**
     * Base of every dialog. Its constructor runs before the subclass body, so popupWindow exists
     * by the time the subclass inflates and wires its content.
     */
    static class Parent {
        /**
         * Created here and owned by this dialog. Subclasses set its content, may change its size,
         * and dismiss it from their buttons.
         */
        PopupWindow popupWindow;

        Parent() {
            // Applies ScreenUtils' background overlay at 0.5f before the popup appears; the
            // dismiss listener applies 0.0f.
            if (autoSetBackgroundOverlay) {
                ScreenUtils.setBackgroundOverlay(mActivity, 0.5f);
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the
            // content. Some dialogs override these afterwards.
            popupWindow = new PopupWindow(-1, -2);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the overlay only while the same flag is still set.
                    if (autoSetBackgroundOverlay) {
                        ScreenUtils.setBackgroundOverlay(mActivity, 0.0f);
                    }

                    // Clearing the flag here means the next dialog skips the overlay unless
                    // getInstance is called again first.
                    autoSetBackgroundOverlay = false;
                }
            });
            // The later setOutsideTouchable(true) wins. With a non-null background drawable and
            // focus, a touch outside the window or the back key dismisses it, which also fires the
            // listener above.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.pop_win_anim);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Hides the soft keyboard from the activity before the popup opens, so it does not
            // cover the bottom-anchored window.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软键盘
            if (imm != null) {
                imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }

        public PopupWindow getPopupWindow() {
            return popupWindow;
        }
    }

    /**
     * Restyles a NumberPicker through reflection on private framework members. The selection
     * divider is replaced by a transparent drawable, the wheel paint and the centre text get one
     * fixed colour, the inline editor is disabled, and changeValueByOne(true) is invoked. Each
     * step catches its own reflection errors and only prints them, so on a platform without these
     * members the picker keeps its default look but still works.
     */
    private static void fixPicker(final NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        // Scans the declared fields by name and stops at the first match.
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable columnDrawable = new ColorDrawable(Color.parseColor("#00000000"));// 隐藏分割线
                    pf.set(numberPicker, columnDrawable);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        // The EditText child is the picker's editable centre field. The selector wheel paint is
        // also changed inside this loop, so it happens once for each EditText child found.
        for (int i = 0; i < numberPicker.getChildCount(); i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = NumberPicker.class
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    Paint paint = ((Paint) selectorWheelPaintField.get(numberPicker));
                    paint.setColor(Color.parseColor("#30C159"));
                    ((EditText) child).setTextColor(Color.parseColor("#30C159"));
                    ((EditText) child).setEnabled(false);
                    ((EditText) child).setFocusable(false);
                    ((EditText) child).setOnClickListener(null);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // getDeclaredMethod on getClass() finds the method only when the runtime class is
            // NumberPicker itself, not a subclass.
            Method method = numberPicker.getClass().getDeclaredMethod(
                    "changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(numberPicker, true);
        } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException
                | InvocationTargetException e) {
            e.printStackTrace();
        }

        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 禁止软键盘弹出
    }

    /**
     * Start-to-end time picker with four wheels; the confirm button checks that the start is
     * earlier before reporting.
     */
    public static class SelectTimeToTime extends Parent {
        /**
         * Only the Parent constructor runs here: the overlay and keyboard handling happen, but no
         * content is set and the window is not shown.
         */
        public SelectTimeToTime(OnSelectedListener listener, boolean z, boolean z1) {
        }

        public SelectTimeToTime(OnSelectedListener listener) {
            View inflate = mInflater.inflate(R.layout.pop_win_select_time_to_time, null);
            NumberPicker pickerHourFrom = inflate.findViewById(R.id.picker_hour_form);
            NumberPicker pickerMinuteFrom = inflate.findViewById(R.id.picker_minute_from);
            NumberPicker pickerHourTo = inflate.findViewById(R.id.picker_hour_to);
            NumberPicker pickerMinuteTo = inflate.findViewById(R.id.picker_minute_to);
            // Max is set before min, then the value is pinned to 0. Every wheel in this dialog
            // follows the same 0..23 or 0..59 pattern.
            pickerHourFrom.setMaxValue(23);
            pickerHourFrom.setMinValue(0);
            pickerHourFrom.setValue(0);
            // Pads single digits with a leading zero: 7 shows as 07, and 12 stays 12.
            pickerHourFrom.setFormatter(number -> {
                String numText = String.valueOf(number);
                if (number < 10) {
                    numText = "0" + numText;
                }
                return numText;
            });
            fixPicker(pickerHourFrom);

            pickerMinuteFrom.setMaxValue(59);
            pickerMinuteFrom.setMinValue(0);
            pickerMinuteFrom.setValue(0);
            pickerMinuteFrom.setFormatter(number -> {
                String numText = String.valueOf(number);
                if (number < 10) {
                    numText = "0" + numText;
                }
                return numText;
            });
            fixPicker(pickerMinuteFrom);

            pickerHourTo.setMaxValue(23);
            pickerHourTo.setMinValue(0);
            pickerHourTo.setValue(0);
            pickerHourTo.setFormatter(number -> {
                String numText = String.valueOf(number);
                if (number < 10) {
                    numText = "0" + numText;
                }
                return numText;
            });
            fixPicker(pickerHourTo);

            pickerMinuteTo.setMaxValue(59);
            pickerMinuteTo.setMinValue(0);
            pickerMinuteTo.setValue(0);
            pickerMinuteTo.setFormatter(number -> {
                String numText = String.valueOf(number);
                if (number < 10) {
                    numText = "0" + numText;
                }
                return numText;
            });
            fixPicker(pickerMinuteTo);

            // Cancel only dismisses; the listener is not told.
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                int hourFrom = pickerHourFrom.getValue();
                int hourTo = pickerHourTo.getValue();
                int minuteFrom = pickerMinuteFrom.getValue();
                int minuteTo = pickerMinuteTo.getValue();
                // Hours are compared first and minutes break a tie, so the start must be strictly
                // earlier. 08:50 to 09:10 and 09:00 to 09:45 pass, but 09:45 to 09:00 is rejected.
                // On rejection the window stays open.
                if (hourFrom > hourTo || (hourFrom == hourTo && minuteFrom >= minuteTo)) {
                    Toast.makeText(mActivity, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // Builds the same zero-padded text the wheels show; for example, 8 and 5 give
                    // 08:05.
                    String s = (hourFrom < 10 ? "0" + hourFrom : "" + hourFrom) + ":" + (minuteFrom < 10 ? "0" + minuteFrom : "" + minuteFrom);
                    String s2 = (hourTo < 10 ? "0" + hourTo : "" + hourTo) + ":" + (minuteTo < 10 ? "0" + minuteTo : "" + minuteTo);
                    listener.onSelected(hourFrom, minuteFrom, hourTo, minuteTo, s, s2);
                    popupWindow.dismiss();
                }
            });

            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Receives the raw hour and minute numbers plus HH:mm strings for start and end.
         */
        public interface OnSelectedListener {
            void onSelected(int hourFrom, int minuteFrom, int hourTo, int minuteTo, String strTimeFrom, String strTimeTo);
        }
    }

    /**
     * Grid of worker names in a three-column flow layout, full width and half the screen tall.
     */
    public static class SelectWorker extends Parent {
        SelectWorker(String title, ArrayList<UserInfo> workers, OnSelectedListener onSelectedListener) {
            // Three cells per row with four 10 dp gaps. On a 1080 px screen where 10 dp is 30 px,
            // each cell is (1080 - 120) / 3 = 320 px wide and 320 / 3 = 106 px tall.
            int[] screenSize = ScreenUtils.getScreenSize(mActivity);
            int dp_10 = ScreenUtils.dp2px(mActivity, 10);
            int itemWith = (screenSize[0] - 4 * dp_10) / 3;
            int itemHeight = itemWith / 3;

            // Overrides Parent's wrap-content size with full width and half the screen height.
            popupWindow.setWidth(screenSize[0]);
            popupWindow.setHeight(screenSize[1] / 2);
            View inflate = mInflater.inflate(R.layout.pop_win_allot_salesman, null);
            TextView tvTitle = inflate.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            inflate.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            TagFlowLayout tagFlowLayout = inflate.findViewById(R.id.tag_flow_layout);
            tagFlowLayout.setAdapter(new TagAdapter<UserInfo>(workers) {
                @Override
                public View getView(FlowLayout parent, int position, UserInfo s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag, parent, false);
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(itemWith, itemHeight);
                    // Only the middle cell of each row (positions 1, 4, 7, ...) gets side margins,
                    // so a row reads cell, gap, cell, gap, cell.
                    if (position % 3 == 1) {
                        marginLayoutParams.leftMargin = dp_10;
                        marginLayoutParams.rightMargin = dp_10;
                    }
                    // Every cell gets a top gap, so rows are spaced 10 dp apart.
                    marginLayoutParams.topMargin = dp_10;
                    tv.setLayoutParams(marginLayoutParams);
                    tv.setText(s.getUsername());
                    return tv;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The listener is optional; the window closes either way.
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(workers.get(position));
                    }
                    popupWindow.dismiss();
                    return false;
                }
            });
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface OnSelectedListener {
            void onSelected(UserInfo worker);
        }
    }

    /**
     * Cancel-order form. Reasons come from the global parameters as radio buttons, a free-text
     * field appears for the reason whose text is the fixed literal, and confirm validates before
     * reporting.
     */
    public static class CancelOrder extends Parent {
        CancelOrder(OnConfirmCancelOrderListener onConfirmCancelOrderListener) {
            View inflate = mInflater.inflate(R.layout.pop_win_cancel_order_new, null);
            TextView tvTips = inflate.findViewById(R.id.tv_tips);
            TextView tvRules = inflate.findViewById(R.id.tv_rules);
            RadioGroup radioGroup = inflate.findViewById(R.id.radio_group);
            EditText etOrtherReason = inflate.findViewById(R.id.et_orther_reason);
            // Tips, rules and the reason list all come from App.getGlobalParams(), which must
            // already hold the cancel text when this dialog opens.
            GlobalParams.CancelOrder cancel_take_order_text = App.getGlobalParams().getCancel_take_order_text();
            tvTips.setText(cancel_take_order_text.getTips());
            tvRules.setText(cancel_take_order_text.getRules());

            for (GlobalParams.CancelOrder.Reason reason : cancel_take_order_text.getCancel_reasons()) {
                RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.rb_cancel_order_reason, radioGroup, false);
                // Each button's id is the reason's own id and its tag is the reason, so the
                // checked id can be mapped back with findViewById. Two reasons sharing an id would
                // resolve to the first button found.
                radioButton.setId(reason.getId());
                radioButton.setText(reason.getText());
                radioButton.setTag(reason);
                radioGroup.addView(radioButton);
            }
            // Shows the free-text field only for the reason whose text equals the literal.
            // Switching to any other reason hides the field again without clearing what was typed.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    GlobalParams.CancelOrder.Reason reason = (GlobalParams.CancelOrder.Reason) group.findViewById(checkedId).getTag();
                    if (reason.getText().equals("其他")) {
                        etOrtherReason.setVisibility(View.VISIBLE);
                    } else {
                        etOrtherReason.setVisibility(View.GONE);
                    }
                }
            });
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int checkedId = radioGroup.getCheckedRadioButtonId();
                    // -1 is RadioGroup's value for no checked button; the window stays open and
                    // shows a prompt.
                    if (checkedId == -1) {
                        Toast.makeText(mActivity, "请选择取消订单的原因", Toast.LENGTH_SHORT).show();
                    } else {
                        GlobalParams.CancelOrder.Reason reason = (GlobalParams.CancelOrder.Reason) radioGroup.findViewById(checkedId).getTag();
                        // Stays empty for every other reason, so the listener gets an empty
                        // string, not null.
                        String otherReason = "";
                        if (reason.getText().equals("其他")) {
                            otherReason = etOrtherReason.getText().toString();
                            if (TextUtils.isEmpty(otherReason)) {
                                Toast.makeText(mActivity, "请填写取消订单的原因", Toast.LENGTH_SHORT).show();
                                // Returning leaves the window open so the user can type a reason.
                                return;
                            }
                        }
                        // The listener runs before dismissal and must be non-null.
                        onConfirmCancelOrderListener.onConfirm(reason, otherReason);
                        popupWindow.dismiss();
                    }
                }
            });
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface OnConfirmCancelOrderListener {
            void onConfirm(GlobalParams.CancelOrder.Reason reason, String otherReason);
        }
    }

    /**
     * Bottom menu with three order actions and a cancel button.
     */
    public static class NewOrder extends Parent {
        NewOrder() {
            // Runs Parent's setup for this object, then constructs and shows a separate NewOrder
            // with no listener; this object's own window is never given content.
            new NewOrder(null);
        }

        /**
         * Each action dismisses the window first and then notifies the listener, which may be
         * null.
         */
        NewOrder(OnNewOrderListener listener) {
            View inflate = mInflater.inflate(R.layout.pop_win_new_order, null);
            inflate.findViewById(R.id.tv_new_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.newOrder();
                    }
                }
            });
            inflate.findViewById(R.id.tv_change_organ_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.changeOrganOrder();
                    }
                }
            });
            inflate.findViewById(R.id.tv_draft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.draft();
                    }
                }
            });
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface OnNewOrderListener {
            void newOrder();

            void changeOrganOrder();

            void draft();
        }
    }

    /**
     * Call prompt showing the number, with dial and cancel buttons.
     */
    public static class Call extends Parent {
        Call(String number) {
            // Runs Parent's setup for this object, then constructs and shows a separate Call with
            // no listener; this object's own window is never given content.
            new Call(number, null);
        }

        Call(String number, View.OnClickListener chicklistener) {
            View inflate = mInflater.inflate(R.layout.pop_win_call, null);
            TextView tvNumber = inflate.findViewById(R.id.tv_number);
            tvNumber.setText(number);
            inflate.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null number makes the dial button do nothing and leaves the
                    // window open.
                    if (!TextUtils.isEmpty(number)) {
                        // From Android 6.0, CALL_PHONE is a runtime permission, so it is checked
                        // before dialing. Below that version it is granted at install, and the
                        // second branch dials directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int READ_PHONE_STATE = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE);
                            if (READ_PHONE_STATE == PackageManager.PERMISSION_GRANTED) {
                                popupWindow.dismiss();
                                Intent call = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + number);
                                call.setData(data);
                                // The optional listener is told before the dialer starts, with the
                                // dial button as the view.
                                if (chicklistener != null) {
                                    chicklistener.onClick(v);
                                }
                                mActivity.startActivity(call);
                            } else {
                                // Requests the permission with a fixed request code and leaves the
                                // window open, so the user taps dial again after granting it.
                                mActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 30003);
                            }
                        } else {
                            popupWindow.dismiss();
                            Intent call = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + number);
                            call.setData(data);
                            if (chicklistener != null) {
                                chicklistener.onClick(v);
                            }
                            mActivity.startActivity(call);
                        }
                    }

                }
            });

            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Multi-level area chooser. A row of radio tabs holds one tab per level, and a list shows the
     * current level's areas grouped under first-letter headings. Tapping an area with children
     * adds a tab for the next level; tapping one without children ends the choice.
     */
    public static class SelectAreaSortByFirstLetter extends Parent {
        int dp_10 = ScreenUtils.dp2px(mActivity, 10);
        RadioGroup rgHeader;
        RecyclerView recyclerView;
        /**
         * The chosen path so far, one Item per level, with index 0 as the top level.
         */
        ArrayList<Item> items = new ArrayList<>();
        Adapter adapter;

        SelectAreaSortByFirstLetter(OnSelectFinishListener finishListener) {
            // The JSON must already be stored under this preferences name and key. When it is
            // missing or empty, the constructor returns and nothing is shown.
            SharedPreferences preferences = mActivity.getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", Context.MODE_PRIVATE);
            String areaStr = preferences.getString("AREA_SORT_BY_FIRST_LETTER", "");
            if (TextUtils.isEmpty(areaStr)) {
                return;
            }
            Gson gson = new Gson();
            // Gson maps the whole JSON into the letter-grouped tree; rootList.getList() is the top
            // level.
            AreaSortByFirstLetter rootList = gson.fromJson(areaStr, AreaSortByFirstLetter.class);
            View inflate = mInflater.inflate(R.layout.pop_win_select_area_sort_by_first_letter, null);
            inflate.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            rgHeader = inflate.findViewById(R.id.rg_header);
            recyclerView = inflate.findViewById(R.id.recycler_view);
            // The adapter passes back the level list, the tapped item and the index of the tab it
            // belongs to.
            adapter = new Adapter(mActivity, rootList.getList(), new OnItemClickListener() {
                @Override
                public void onClick(ArrayList<Root> roots, Item item, int groupId) {
                    // An item with an empty child list is a leaf and ends the choice; an item with
                    // children opens the next level.
                    if (item.getArea_list().size() == 0) {
                        if (finishListener != null) {
                            Item selectedItem = new Item();
                            selectedItem.setName(item.getName());
                            selectedItem.setId(item.getId());
                            // Drops choices at or below the tapped level. Re-picking at level 1
                            // after reaching level 3 keeps only the level-0 choice before the new
                            // one is appended.
                            while (items.size() > groupId) {
                                items.remove(items.size() - 1);
                            }
                            items.add(selectedItem);
                            // Spreads the path over four slots; levels past the fourth are not
                            // reported, and missing ones stay null. Example: items [P, C] and a
                            // leaf D tapped at level 2 give onFinish(P, C, D, null).
                            Item item0 = null;
                            Item item1 = null;
                            Item item2 = null;
                            Item item3 = null;
                            for (int i = 0; i < items.size(); i++) {
                                Item item4 = items.get(i);
                                switch (i) {
                                    case 0:
                                        item0 = item4;
                                        break;
                                    case 1:
                                        item1 = item4;
                                        break;
                                    case 2:
                                        item2 = item4;
                                        break;
                                    case 3:
                                        item3 = item4;
                                        break;
                                }
                            }
                            finishListener.onFinish(item0, item1, item2, item3);
                        }
                        popupWindow.dismiss();
                    } else {
                        // A tap in an earlier tab's list first removes the later tabs and their
                        // choices. With tabs 0..2 and items [P, C], a tap at level 0 runs i = 2
                        // (removes C and tab 2), then i = 1 (removes P and tab 1).
                        if (groupId < rgHeader.getChildCount() - 1) {
                            for (int i = rgHeader.getChildCount() - 1; i > groupId; i--) {
                                items.remove(items.get(i - 1));
                                rgHeader.removeView(rgHeader.getChildAt(i));
                            }
                        }
                        ArrayList<Root> area_list = item.getArea_list();
                        // Adds and checks a new tab for the children. Its listener loads them into
                        // the list with the tab's initial text as the selected name, so no item is
                        // marked.
                        buildHeader(area_list);
                        recyclerView.scrollToPosition(0);
                        ((RadioButton) rgHeader.getChildAt(groupId)).setText(item.getName());
                        // Appended after the header work, so items holds one entry per tab except
                        // the last, still-open one.
                        Item item1 = new Item();
                        item1.setName(item.getName());
                        item1.setId(item.getId());
                        items.add(item1);
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(adapter);

            // The first tab is added only after the adapter is attached, because checking it loads
            // the top level into the list.
            buildHeader(rootList.getList());
            // Divides before multiplying: a 1920 px screen gives 480 * 3 = 1440 px.
            popupWindow.setHeight((ScreenUtils.getScreenSize(mActivity)[1] / 4) * 3);
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Creates the tab for a new level. Its group id is the tab count before adding, so it
         * equals its position, and the Group tag carries that id and the level's list. Adding the
         * tab before setChecked lets the RadioGroup uncheck the previous tab, and checking fires
         * the listener that loads the list.
         */
        private int buildHeader(ArrayList<Root> areas) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.rb_selected_area, null);
            rb.setText("请选择");
            Group group = new Group();
            group.setGroupId(rgHeader.getChildCount());
            group.setRoots(areas);
            rb.setTag(group);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    if (isChecked) {
                        Group groupTag = (Group) v.getTag();
                        // The tab's current text becomes the selected name: the initial text on a
                        // fresh tab, the chosen item's name on a renamed one.
                        adapter.setGroup(groupTag.getRoots(), groupTag.getGroupId(), v.getText().toString());
                    }
                }
            });
            rgHeader.addView(rb);
            rb.setChecked(true);
            return group.getGroupId();
        }

        private interface OnItemClickListener {
            void onClick(ArrayList<Root> roots, Item item, int groupId);
        }

        public interface OnSelectFinishListener {
            void onFinish(Item province, Item city, Item county, Item street);
        }

        /**
         * Tag payload that links a tab to its level index and its list.
         */
        private static class Group implements Serializable {
            int groupId;
            ArrayList<Root> roots;

            int getGroupId() {
                return groupId;
            }

            void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            ArrayList<Root> getRoots() {
                return roots;
            }

            void setRoots(ArrayList<Root> roots) {
                this.roots = roots;
            }
        }

        /**
         * Each row is one first-letter section: a heading followed by that letter's areas, each
         * with a divider. Rows are rebuilt from scratch on every bind.
         */
        public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
            ArrayList<Root> roots = new ArrayList<>();
            Context context;
            LayoutInflater inflater;
            OnItemClickListener listener;
            int groupId = 0;
            String selected;
            int white;
            int grayLight;
            int grayText;
            int dp_10;
            Drawable checkedGreen;

            /**
             * roots is the list shown first; setGroup replaces it later.
             */
            public Adapter(Context context, ArrayList<Root> roots, OnItemClickListener listener) {
                this.context = context;
                this.roots = roots;
                this.listener = listener;
                white = context.getResources().getColor(R.color.white);
                grayLight = Color.parseColor("#F4F4F4");
                grayText = context.getResources().getColor(R.color.gray_text);
                inflater = LayoutInflater.from(context);
                dp_10 = ScreenUtils.dp2px(context, 10);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set once
                // here from its minimum size. Without bounds, the check icon would have zero size.
                checkedGreen = mActivity.getResources().getDrawable(R.mipmap.icon_checked_green);
                checkedGreen.setBounds(0, 0, checkedGreen.getMinimumWidth(), checkedGreen.getMinimumHeight());
            }

            void setGroup(ArrayList<Root> roots, int groupId) {
                // An empty selected name marks no item, unless an area's name is itself empty.
                setGroup(roots, groupId, "");
            }

            /**
             * Replaces the whole list and redraws every row. groupId travels with each later
             * click, so the chooser knows which level was tapped.
             */
            void setGroup(ArrayList<Root> roots, int groupId, String selected) {
                this.roots = roots;
                this.groupId = groupId;
                this.selected = selected;
                notifyDataSetChanged();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                return new ViewHolder(linearLayout);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                Root root = roots.get(position);
                // Holders are recycled, so the previous content is cleared before this section is
                // built.
                holder.linearLayout.removeAllViews();
                TextView tvTitle = new TextView(context);
                tvTitle.setBackgroundColor(grayLight);
                tvTitle.setPadding(dp_10, dp_10, dp_10, dp_10);
                tvTitle.setText(root.getFirst_letter());
                holder.linearLayout.addView(tvTitle);
                for (Item item : root.getArea_list()) {
                    TextView tv = new TextView(context);
                    tv.setPadding(dp_10, dp_10, dp_10, dp_10);
                    tv.setText(item.getName());
                    tv.setTag(item);
                    // Marks by name: any item whose name equals the selected text gets the icon,
                    // so duplicate names are all marked.
                    if (item.getName().equals(selected)) {
                        //选中
                        tv.setCompoundDrawables(checkedGreen, null, null, null);
                        tv.setCompoundDrawablePadding(10);
                    } else {
                        if (tv.getCompoundDrawables()[0] != null) {
                            tv.setCompoundDrawables(null, null, null, null);
                            tv.setCompoundDrawablePadding(0);
                        }
                    }
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Passes the adapter's current list and level, read at click time.
                                listener.onClick(roots, (Item) v.getTag(), groupId);
                            }
                        }
                    });
                    holder.linearLayout.addView(tv);
                    View divider = inflater.inflate(R.layout.layout_divider, holder.linearLayout, false);
                    holder.linearLayout.addView(divider);
                }
            }

            @Override
            public int getItemCount() {
                return roots.size();
            }

            public static class ViewHolder extends RecyclerView.ViewHolder {
                LinearLayout linearLayout;

                public ViewHolder(LinearLayout itemView) {
                    super(itemView);
                    linearLayout = itemView;
                }
            }
        }
    }


    /**
     * Area chooser that opens with a fixed province and a fixed city already chosen as disabled
     * tabs, followed by an open tab listing the city's subdivisions. Each tab's id equals its
     * index in the header, and each chosen tab carries a Target with the picked id and name.
     */
    public static class SelectGZAreaSortByFirstLetter extends Parent {
        int dp_10 = ScreenUtils.dp2px(mActivity, 10);
        RadioGroup rgHeader;
        RecyclerView recyclerView;
        Adapter adapter;

        SelectGZAreaSortByFirstLetter(OnSelectFinishListener finishListener) {
            SharedPreferences preferences = mActivity.getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", Context.MODE_PRIVATE);
            String areaStr = preferences.getString("AREA_SORT_BY_FIRST_LETTER", "");
            if (TextUtils.isEmpty(areaStr)) {
                return;
            }
            Gson gson = new Gson();
            AreaSortByFirstLetter rootList = gson.fromJson(areaStr, AreaSortByFirstLetter.class);
            View inflate = mInflater.inflate(R.layout.pop_win_select_area_sort_by_first_letter, null);
            inflate.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            rgHeader = inflate.findViewById(R.id.rg_header);
            recyclerView = inflate.findViewById(R.id.recycler_view);
            // Called with the tapped item; the currently checked tab is the level being chosen.
            adapter = new Adapter(mActivity, new OnItemClickListener() {
                @Override
                public void onClick(Item item) {
                    RadioButton checkedRB = rgHeader.findViewById(rgHeader.getCheckedRadioButtonId());
                    // Records the choice on the checked tab, so its tag and text reflect the last
                    // pick for that level.
                    checkedRB.setTag(new Target(item.getId(), item.getName()));
                    checkedRB.setText(item.getName());
                    // A leaf ends the choice; an item with children opens the next level.
                    if (item.getArea_list().size() <= 0) {
                        Target target0 = null;
                        Target target1 = null;
                        Target target2 = null;
                        Target target3 = null;
                        // Collects tags from tab 0 up to the checked tab into four slots, and
                        // reports as soon as i reaches the checked tab's id, ignoring any tabs
                        // after it. Example: tabs province, city and district, with the district
                        // tab checked, give onFinish(province, city, district, null).
                        for (int i = 0; i < rgHeader.getChildCount(); i++) {
                            RadioButton rb = (RadioButton) rgHeader.getChildAt(i);
                            switch (i) {
                                case 0:
                                    target0 = (Target) rb.getTag();
                                    break;
                                case 1:
                                    target1 = (Target) rb.getTag();
                                    break;
                                case 2:
                                    target2 = (Target) rb.getTag();
                                    break;
                                case 3:
                                    target3 = (Target) rb.getTag();
                                    break;
                            }
                            if (i == checkedRB.getId()) {
                                finishListener.onFinish(target0, target1, target2, target3);
                                popupWindow.dismiss();
                                break;
                            }
                        }

                    } else {
                        RadioButton rb;
                        // A new tab is added for the children. If the checked tab is not the last
                        // one, the tabs after it are removed first.
                        if (rgHeader.getChildCount() - 1 == checkedRB.getId()) {
                            //是最后一项，创建新的
                            rb = createRadioButton(item.getArea_list());
                            rgHeader.addView(rb);
                        } else {
                            int checkedRadioButtonId = rgHeader.getCheckedRadioButtonId();
                            // Removes every tab after the checked one. With five tabs and tab 2
                            // checked, removeViews(3, 2) deletes tabs 3 and 4, and the new tab
                            // then gets id 3.
                            rgHeader.removeViews(checkedRadioButtonId + 1, rgHeader.getChildCount() - checkedRadioButtonId - 1);
                            rb = createRadioButton(item.getArea_list());
                            rgHeader.addView(rb);
                        }
                        rb.setText("请选择");
                        // performClick checks the tab, and its listener fills the list with the
                        // areas the tab was created for. The refresh below then shows the same
                        // children with no item marked.
                        rb.performClick();
                        adapter.refresh(item.getArea_list());
                    }

                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(adapter);

            // Pre-fills the header by searching the tree. The first item whose name contains the
            // first literal becomes a disabled province tab. Inside it, the first child containing
            // the second literal becomes a disabled city tab, followed by an open tab for that
            // city's children, which is clicked to load the list. The flag then breaks out of all
            // loops. If the province matches but no city does, the search continues with later
            // items; if nothing matches, the header and list stay empty.
            for (Root root : rootList.getList()) {
                boolean addCitiesArea = false;
                for (Item item : root.getArea_list()) {
                    if (item.getName().contains("广东")) {
                        //处理广东省的数据
                        rgHeader.addView(createRadioButton(item));
                        for (Root root1 : item.getArea_list()) {
                            for (Item item1 : root1.getArea_list()) {
                                if (item1.getName().contains("广州")) {
                                    //处理广州的数据
                                    addCitiesArea = true;

                                    rgHeader.addView(createRadioButton(item1));
                                    RadioButton rb = createRadioButton(item1.getArea_list());
                                    rgHeader.addView(rb);
                                    rb.performClick();

                                    break;
                                }
                            }
                            if (addCitiesArea) {
                                break;
                            }
                        }
                    }
                    if (addCitiesArea) {
                        break;
                    }
                }
                if (addCitiesArea) {
                    break;
                }
            }
            // Same sizing as the other chooser: three quarters of the screen height, divided
            // before multiplying.
            popupWindow.setHeight((ScreenUtils.getScreenSize(mActivity)[1] / 4) * 3);
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Fixed tab for a preset level. It is disabled so it cannot be checked, and it is already
         * tagged with the area's id and name.
         */
        private RadioButton createRadioButton(Item item) {
            RadioButton rb = createRadioButton(item.getName());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rb.setText(item.getName());
            rb.setTag(new Target(item.getId(), item.getName()));
            rb.setEnabled(false);
            return rb;
        }

        /**
         * Open tab for one level. It starts with its initial text, uses one colour when unchecked
         * and another when checked, and when checked loads its level's list with its current text
         * as the selected name.
         */
        private RadioButton createRadioButton(ArrayList<Root> areas) {
            RadioButton rb = createRadioButton("请选择");
            rb.setTextColor(new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            mActivity.getResources().getColor(R.color.gray_text),
                            mActivity.getResources().getColor(R.color.green_theme),
                    }
            ));
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        String text = buttonView.getText().toString();
                        adapter.refresh(areas, text);
                    }
                }
            });
            return rb;
        }

        /**
         * The id is the child count before the tab is added, so it equals the tab's index only
         * when the tab is appended right after creation, as every caller here does. Reporting a
         * leaf and removing tabs both depend on id equalling index. A null button drawable hides
         * the radio circle, so the tab shows text only.
         */
        private RadioButton createRadioButton(String text) {
            RadioButton rb = new RadioButton(mActivity);
            rb.setText(text);
            rb.setButtonDrawable(null);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rb.setId(rgHeader.getChildCount());
            int padding = SizeUtils.dp2px(12);
            rb.setPadding(padding, padding, padding, padding);
            return rb;
        }

        private interface OnItemClickListener {
            void onClick(Item province);
        }

        public interface OnSelectFinishListener {
            /**
             * Each argument is null for levels the header does not reach.
             */
            void onFinish(Target province, Target city, Target country, Target street);
        }

        /**
         * Id and name of a chosen area, stored as a tab tag and handed to the listener.
         */
        public static class Target implements Serializable {
            int id;
            String name;

            Target(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        private static class Group implements Serializable {
            int groupId;
            ArrayList<Root> roots;

            int getGroupId() {
                return groupId;
            }

            void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            ArrayList<Root> getRoots() {
                return roots;
            }

            void setRoots(ArrayList<Root> roots) {
                this.roots = roots;
            }
        }

        /**
         * Same section rendering as the other chooser's adapter, but it starts empty until a tab
         * loads a list, and clicks report only the item.
         */
        public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
            ArrayList<Root> roots = new ArrayList<>();
            Context context;
            LayoutInflater inflater;
            OnItemClickListener listener;
            String selected;
            int white;
            int grayLight;
            int grayText;
            int dp_10;
            Drawable checkedGreen;

            public Adapter(Context context, OnItemClickListener listener) {
                this.context = context;
                this.listener = listener;
                white = context.getResources().getColor(R.color.white);
                grayLight = Color.parseColor("#F4F4F4");
                grayText = context.getResources().getColor(R.color.gray_text);
                inflater = LayoutInflater.from(context);
                dp_10 = ScreenUtils.dp2px(context, 10);
                checkedGreen = mActivity.getResources().getDrawable(R.mipmap.icon_checked_green);
                checkedGreen.setBounds(0, 0, checkedGreen.getMinimumWidth(), checkedGreen.getMinimumHeight());
            }

            /**
             * Shows a list with no item marked.
             */
            void refresh(ArrayList<Root> roots) {
                refresh(roots, "");
            }

            /**
             * Replaces the whole list and its selected name, then redraws every row.
             */
            void refresh(ArrayList<Root> roots, String selected) {
                this.roots = roots;
                this.selected = selected;
                notifyDataSetChanged();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                return new ViewHolder(linearLayout);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                Root root = roots.get(position);
                holder.linearLayout.removeAllViews();
                TextView tvTitle = new TextView(context);
                tvTitle.setBackgroundColor(grayLight);
                tvTitle.setPadding(dp_10, dp_10, dp_10, dp_10);
                tvTitle.setText(root.getFirst_letter());
                holder.linearLayout.addView(tvTitle);
                for (Item item : root.getArea_list()) {
                    TextView tv = new TextView(context);
                    tv.setPadding(dp_10, dp_10, dp_10, dp_10);
                    tv.setText(item.getName());
                    tv.setTag(item);
                    if (item.getName().equals(selected)) {
                        //选中
                        tv.setCompoundDrawables(checkedGreen, null, null, null);
                        tv.setCompoundDrawablePadding(10);
                    } else {
                        if (tv.getCompoundDrawables()[0] != null) {
                            tv.setCompoundDrawables(null, null, null, null);
                            tv.setCompoundDrawablePadding(0);
                        }
                    }
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClick((Item) v.getTag());
                            }
                        }
                    });
                    holder.linearLayout.addView(tv);
                    View divider = inflater.inflate(R.layout.layout_divider, holder.linearLayout, false);
                    holder.linearLayout.addView(divider);
                }
            }

            @Override
            public int getItemCount() {
                return roots.size();
            }

            public static class ViewHolder extends RecyclerView.ViewHolder {
                LinearLayout linearLayout;

                public ViewHolder(LinearLayout itemView) {
                    super(itemView);
                    linearLayout = itemView;
                }
            }
        }
    }

    /**
     * Three-wheel province, city and district picker over the area list cached as JSON in
     * preferences. The city and district formatters read the current parent wheels, so labels
     * always come from the selected province and city, and ranges are adjusted when a parent wheel
     * changes.
     */
    public static class SelectArea extends Parent {

        /**
         * @param listener 省 市 区
         */
        SelectArea(OnSelectAreaListener listener) {
            // Gson returns null for an empty string, so with nothing cached, areas is null and no
            // window is shown.
            String areaJson = mActivity.getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE).getString("AREA", "");
            ArrayList<Area> areas = new Gson().fromJson(areaJson, new TypeToken<ArrayList<Area>>() {
            }.getType());
            if (areas != null && areas.size() > 0) {
                View inflate = mInflater.inflate(R.layout.pop_win_select_area, null);
                NumberPicker pickerP = inflate.findViewById(R.id.picker_province);
                NumberPicker pickerC = inflate.findViewById(R.id.picker_city);
                NumberPicker pickerA = inflate.findViewById(R.id.picker_area);
                inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
                // Reads the wheels as indices into the province list, that province's children and
                // the city's children. A level whose parent has no children is skipped and
                // reported as null. The window is dismissed before the listener runs.
                inflate.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                    popupWindow.dismiss();
                    StringBuilder builder = new StringBuilder();
                    ServiceArea serviceArea = new ServiceArea();
                    Area province = areas.get(pickerP.getValue());
                    serviceArea.setProv_id(province.getValue());
                    builder.append(province.getLabel());

                    Area area_b = null;
                    Area area_c = null;
                    ArrayList<Area> children_b = province.getChildren();
                    if (children_b != null && children_b.size() > 0) {
                        Area city = children_b.get(pickerC.getValue());
                        serviceArea.setCity_id(city.getValue());
                        builder.append(city.getLabel());
                        area_b = city;

                        ArrayList<Area> children_c = city.getChildren();
                        if (children_c != null && children_c.size() > 0) {
                            Area area = children_c.get(pickerA.getValue());
                            serviceArea.setCountry_id(area.getValue());
                            builder.append(area.getLabel());
                            area_c = area;
                        }
                    }

                    if (listener != null) {
                        listener.onSelect(province, area_b, area_c);
                    }
                });

                pickerP.setMinValue(0);
                // One wheel position per province: 34 provinces give 0..33.
                pickerP.setMaxValue(areas.size() - 1);
                pickerP.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return areas.get(value).getLabel();
                    }
                });
                fixPicker(pickerP);

                pickerC.setMinValue(0);
                ArrayList<Area> cities = areas.get(0).getChildren();
                // The city wheel starts with the first province's cities. With none, its range
                // collapses to 0..0 and the formatter shows an empty label.
                pickerC.setMaxValue(cities != null && cities.size() > 0 ? cities.size() - 1 : 0);
                pickerC.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        Area a = areas.get(pickerP.getValue());
                        if (a.getChildren() != null && a.getChildren().size() > 0) {
                            return a.getChildren().get(value).getLabel();
                        } else {
                            return "";
                        }
                    }
                });
                fixPicker(pickerC);

                pickerA.setMinValue(0);
                // Likewise, the district wheel starts with the first city of the first province.
                ArrayList<Area> districts = cities != null && cities.size() > 0 ? cities.get(0).getChildren() : null;
                pickerA.setMaxValue(districts != null && districts.size() > 0 ? districts.size() - 1 : 0);
                pickerA.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        Area a = areas.get(pickerP.getValue());
                        if (a.getChildren() != null && a.getChildren().size() > 0) {
                            Area city = a.getChildren().get(pickerC.getValue());
                            if (city.getChildren() != null && city.getChildren().size() > 0) {
                                return city.getChildren().get(value).getLabel();
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    }
                });
                fixPicker(pickerA);

                // While any wheel scrolls, the other two are disabled, so a child wheel cannot
                // move while its parent's value and ranges are still changing.
                pickerP.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        pickerC.setEnabled(scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                        pickerA.setEnabled(scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                });
                pickerC.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        pickerP.setEnabled(scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                        pickerA.setEnabled(scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                });
                pickerA.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        pickerP.setEnabled(scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                        pickerC.setEnabled(scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                });

                // A new province resets the city wheel to its first city and sizes the district
                // wheel for that city. A province without children hides both child wheels and
                // collapses the city range.
                pickerP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        Area group = areas.get(newVal);
                        if (group.getChildren() != null && group.getChildren().size() > 0) {
                            int cMax = group.getChildren().size();
                            pickerC.setVisibility(View.VISIBLE);
                            // The max is set before the value, so 0 is within range.
                            pickerC.setMaxValue(cMax - 1);
                            pickerC.setValue(0);

                            Area group1 = group.getChildren().get(0);
                            if (group1.getChildren() != null && group1.getChildren().size() > 0) {
                                pickerA.setVisibility(View.VISIBLE);
                                pickerA.setMaxValue(group1.getChildren().size() - 1);
                            }
                        } else {
                            pickerC.setVisibility(View.INVISIBLE);
                            pickerA.setVisibility(View.INVISIBLE);
                            pickerC.setMaxValue(0);
                        }

                    }
                });
                // A new city resizes the district wheel to that city's children and returns it to
                // the first district; a city without children leaves the district wheel unchanged.
                pickerC.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        Area group = areas.get(pickerP.getValue()).getChildren().get(newVal);
                        if (group.getChildren() != null && group.getChildren().size() > 0) {
                            int aMax = group.getChildren().size();
                            if (aMax <= 0) {
                                pickerA.setVisibility(View.INVISIBLE);
                                pickerA.setMaxValue(0);
                            } else {
                                pickerA.setVisibility(View.VISIBLE);
                                pickerA.setMaxValue(aMax - 1);
                                pickerA.setValue(0);
                            }
                        }
                    }
                });

                popupWindow.setContentView(inflate);
                popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

        public interface OnSelectAreaListener {
            void onSelect(Area a, Area b, Area c);
        }
    }

    /**
     * Date and time picker with year, month, day, hour and minute wheels. The type decides which
     * wheels are hidden, and TYPE_SEASON turns the month wheel into a quarter wheel.
     */
    public static class SelectDateTime extends Parent {
        public static final int TYPE_YMD = 0;
        public static final int TYPE_YM = 1;
        public static final int TYPE_YMD_TIME = 2;
        public static final int TYPE_TIME = 3;
        public static final int TYPE_SEASON = 4;

        /**
         * Held as fields because showSeason reconfigures the year and month wheels after show has
         * set them up.
         */
        private NumberPicker yPicker;
        private NumberPicker mPicker;
        private NumberPicker dPicker;
        private NumberPicker hPicker;
        private NumberPicker minPicker;

        SelectDateTime() {
        }

        private void show(boolean withTime, long dateMax, OnSelectTimeListener listener) {
            // Sets the upper bound one hundred years after now; the dateMax argument here is the
            // lower bound.
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Date());
            instance.add(Calendar.YEAR, 100);

            show(withTime, dateMax, instance.getTimeInMillis(), listener);
        }

        private void show(boolean withTime, long dateMax, long timeInMillis, OnSelectTimeListener listener) {
            show(withTime, "", dateMax, timeInMillis, listener);
        }

        private void show(String title, long dateMax, long timeInMillis, OnSelectTimeListener listener) {
            show(TYPE_YMD_TIME, title, dateMax, timeInMillis, listener);
        }

        private void show(boolean withTime, String title, long dateMax, long timeInMillis, OnSelectTimeListener listener) {
            show(withTime ? TYPE_YMD_TIME : TYPE_YMD, title, dateMax, timeInMillis, listener);
        }

        /**
         * @param type      0,年月日 1,年月 2,年月日时分 3,时分
         * @param dateMax   初始化时间
         * @param timeInMil 最大值时间
         */
        private void show(int type, String title, long dateMax, long timeInMil, OnSelectTimeListener listener) {
            show(type, title, dateMax, timeInMil, false, listener);
        }

        /**
         * @param type      0,年月日 1,年月 2,年月日时分 3,时分
         * @param dateMax   初始化时间
         * @param timeInMil 最大值时间
         */
        private void show(int type, String title, long dateMax, long timeInMil, boolean defaultMaxValue, OnSelectTimeListener listener) {
            // Reads the lower bound's year, month and day first, as locals that every listener
            // below uses. Example: dateMax on 15 March 2024 gives fromYear 2024, fromYearMinMonth
            // 2 (Calendar months start at 0) and fromYearMinDay 15.
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTimeInMillis(dateMax);
            int fromYear = minCalendar.get(Calendar.YEAR);
            int fromYearMinMonth = minCalendar.get(Calendar.MONTH);
            int fromYearMinDay = minCalendar.get(Calendar.DAY_OF_MONTH);
            // Length of the starting month, the day wheel's first maximum: 29 for February 2024.
            int fromMonthMaxDay = minCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            Log.e(TAG, "fromYear = " + fromYear + " fromYearMinMonth = " + fromYearMinMonth + " fromYearMinDay = " + fromYearMinDay);

            // The same Calendar object is reused for the upper bound once the lower-bound values
            // are read. From here on it also serves as scratch for the listeners and the confirm
            // button.
            Calendar maxCalendar = minCalendar;
            // An upper bound that is not later than the lower one is replaced by 31 December one
            // hundred years after the lower year, so the wheels always have a forward range; from
            // 2024 the limit is 2124-12-31.
            if (dateMax < timeInMil) {
                maxCalendar.setTimeInMillis(timeInMil);
            } else {
                maxCalendar.set(fromYear + 100, 11, 31);
            }
            int toYear = maxCalendar.get(Calendar.YEAR);
            int toYearMaxMonth = maxCalendar.get(Calendar.MONTH);
            int toYearMaxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
            Log.e(TAG, "toYear = " + toYear + " toYearMaxMonth = " + toYearMaxMonth + " toYearMaxDay = " + toYearMaxDay);
            // True when both bounds fall in one year, in which case the month wheel must stop at
            // the end month from the start.
            boolean sameYear = fromYear == toYear;

            View inflate = mInflater.inflate(R.layout.pop_win_select_date, null);
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
            yPicker = inflate.findViewById(R.id.picker_year);
            mPicker = inflate.findViewById(R.id.picker_month);
            dPicker = inflate.findViewById(R.id.picker_day);
            hPicker = inflate.findViewById(R.id.picker_hour);
            minPicker = inflate.findViewById(R.id.picker_minute);
            View ll_hour_minute = inflate.findViewById(R.id.ll_hour_minute);
            // Only TYPE_YMD_TIME and TYPE_TIME show and report hours and minutes.
            boolean withTime = type == SelectDateTime.TYPE_YMD_TIME || type == SelectDateTime.TYPE_TIME;

            hPicker.setMaxValue(23);
            hPicker.setMinValue(0);
            hPicker.setValue(0);
            hPicker.setFormatter(number -> {
                String numText = String.valueOf(number);
                if (number < 10) {
                    numText = "0" + numText;
                }
                return numText;
            });
            fixPicker(hPicker);

            minPicker.setMaxValue(59);
            minPicker.setMinValue(0);
            minPicker.setValue(0);
            minPicker.setFormatter(number -> {
                String numText = String.valueOf(number);
                if (number < 10) {
                    numText = "0" + numText;
                }
                return numText;
            });
            fixPicker(minPicker);

            inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                // Dismisses first; with a null listener, confirm only closes the window.
                popupWindow.dismiss();
                int year = yPicker.getValue();
                if (listener != null) {
                    int month;
                    int day;
                    if (type == TYPE_SEASON) {
                        // A quarter 0..3 maps to its last month as (q + 1) * 3 - 1, so 0 gives 2
                        // (March) and 3 gives 11 (December). The day is the last day of that
                        // month in the picked year.
                        month = (mPicker.getValue() + 1) * 3 - 1;
                        maxCalendar.set(year, month, 1);
                        day = maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    } else {
                        // Month wheel values are 0-based, like Calendar's.
                        month = mPicker.getValue();
                        day = dPicker.getValue();
                    }
                    // Seconds are zeroed, and hour and minute are 0 when the type has no time, so
                    // date-only values fall at midnight. For TYPE_TIME, the hidden date wheels
                    // still provide year, month and day at their initial values.
                    maxCalendar.set(
                            year,
                            month,
                            day,
                            withTime ? hPicker.getValue() : 0,
                            withTime ? minPicker.getValue() : 0,
                            0
                    );
                    // Formatted in the default locale and time zone: picking 2024, month value 1
                    // and day 29 without time gives 2024-02-29.
                    String yyyyMMdd = new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(maxCalendar.getTime());
                    Log.e(SelectDateTime.class.getSimpleName(), yyyyMMdd
                            + " " + maxCalendar.getTimeInMillis()
                            + "  year = " + year
                            + " month = " + (month + 1)
                            + " day = " + day
                            + " hour = " + (withTime ? hPicker.getValue() : 0)
                            + " min = " + (withTime ? minPicker.getValue() : 0));
                    // Month is passed 1-based, and hour and minute are -1 when the type has no
                    // time.
                    listener.onSelected(yyyyMMdd, maxCalendar.getTimeInMillis(), year, month + 1, day,
                            withTime ? hPicker.getValue() : -1,
                            withTime ? minPicker.getValue() : -1);
                }
            });

            yPicker.setMaxValue(toYear);
            yPicker.setMinValue(fromYear);
            yPicker.setFormatter(number -> number + "年");
            // Starts at the upper year when defaultMaxValue is set, and otherwise at the lower
            // year.
            yPicker.setValue(defaultMaxValue ? toYear : fromYear);
            yPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // In the lower year, the month wheel cannot go before the start month, and the
                    // day wheel cannot go before the start day while on that month. Other years
                    // open the full range.
                    if (newVal == fromYear) {
                        mPicker.setMinValue(fromYearMinMonth);
                        dPicker.setMinValue(mPicker.getValue() == fromYearMinMonth ? fromYearMinDay : 1);
                    } else {
                        if (mPicker.getMaxValue() != 0) {
                            mPicker.setMinValue(0);
                        }
                        if (dPicker.getMaxValue() != 1) {
                            dPicker.setMinValue(1);
                        }
                    }

                    // In the upper year, the month wheel ends at the end month, and the day wheel
                    // ends at the end day when on that month. Otherwise the day limit is the true
                    // length of the selected month in the new year, so February switches between
                    // 28 and 29 with the year.
                    if (newVal == toYear) {
                        mPicker.setMaxValue(toYearMaxMonth);
                        if (mPicker.getValue() == toYearMaxMonth) {
                            dPicker.setMaxValue(toYearMaxDay);
                        } else {
                            // Day 1 is set along with year and month, so an earlier day such as 31
                            // cannot roll the calendar into the next month before the length is
                            // read.
                            maxCalendar.set(newVal, mPicker.getValue(), 1);
                            dPicker.setMaxValue(maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        }
                    } else {
                        mPicker.setMaxValue(11);
                        maxCalendar.set(newVal, mPicker.getValue(), 1);
                        dPicker.setMaxValue(maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                }
            });
            fixPicker(yPicker);

            // With defaultMaxValue, the month wheel spans 0 to the end month and starts at the end
            // month. Otherwise it spans the start month to December, or to the end month when both
            // bounds share a year: 15 March to 10 August 2024 gives values 2..7.
            if (defaultMaxValue) {
                mPicker.setMaxValue(toYearMaxMonth);
                mPicker.setMinValue(0);
                mPicker.setValue(toYearMaxMonth);
            } else {
                int monthMax = sameYear ? toYearMaxMonth : 11;
                mPicker.setMaxValue(monthMax);
                mPicker.setMinValue(fromYearMinMonth);
                mPicker.setValue(fromYearMinMonth);
            }
            // Shows value + 1, so 0 appears as 1 with the month suffix.
            mPicker.setFormatter(number -> number + 1 + "月");
            // Recomputes the day range whenever the month moves, using the year wheel's current
            // value.
            mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int year = yPicker.getValue();
                    if (year == fromYear && picker.getValue() == fromYearMinMonth) {
                        dPicker.setMinValue(fromYearMinDay);
                    } else {
                        dPicker.setMinValue(1);
                    }
                    if (year == toYear && picker.getValue() == toYearMaxMonth) {
                        dPicker.setMaxValue(toYearMaxDay);
                    } else {
                        // Same first-of-month step as in the year listener; for example, April
                        // gives a day maximum of 30.
                        maxCalendar.set(year, newVal, 1);
                        dPicker.setMaxValue(maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                }
            });
            fixPicker(mPicker);

            // With defaultMaxValue, the day wheel spans 1 to the end day and starts there.
            // Otherwise its minimum is the start day, and its maximum is the end day when both
            // bounds share a month and year, or the start month's length.
            if (defaultMaxValue) {
                dPicker.setMaxValue(toYearMaxDay);
                dPicker.setMinValue(1);
                dPicker.setValue(toYearMaxDay);
            } else {
                if (sameYear && fromYearMinMonth == toYearMaxMonth) {
                    dPicker.setMaxValue(toYearMaxDay);
                } else {
                    dPicker.setMaxValue(fromMonthMaxDay);
                }
                dPicker.setMinValue(fromYearMinDay);
            }
            dPicker.setFormatter(number -> number + "日");
            fixPicker(dPicker);

            // Hides the hour and minute row for date-only types.
            if (!withTime) {
                ll_hour_minute.setVisibility(View.GONE);
            }

            // Hides further wheels by type; TYPE_SEASON keeps only the year wheel and the month
            // wheel, which showSeason turns into quarters.
            switch (type) {
                case TYPE_TIME: {
                    yPicker.setVisibility(View.GONE);
                    mPicker.setVisibility(View.GONE);
                    dPicker.setVisibility(View.GONE);
                    break;
                }
                case TYPE_YMD: {
                    hPicker.setVisibility(View.GONE);
                    minPicker.setVisibility(View.GONE);
                    break;
                }
                case TYPE_YM:
                case TYPE_SEASON: {
                    dPicker.setVisibility(View.GONE);
                    hPicker.setVisibility(View.GONE);
                    minPicker.setVisibility(View.GONE);
                    break;
                }

            }

            // Runs after the month wheel setup, so showSeason's range, formatter and year listener
            // replace the month-based ones.
            if (type == TYPE_SEASON) {
                showSeason(dateMax, timeInMil);
            }

            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Turns the month wheel into a quarter wheel 0..3. The bounds are recomputed as in show,
         * and the end month is mapped to its quarter: months 0-2 give 0, 3-5 give 1, 6-8 give 2
         * and 9-11 give 3, so an upper bound in August caps the final year at quarter 2. The lower
         * bound's month does not limit the quarters.
         */
        private void showSeason(long dateMax, long timeInMil) {
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTimeInMillis(dateMax);
            int fromYear = minCalendar.get(Calendar.YEAR);
            int fromYearMinMonth = minCalendar.get(Calendar.MONTH);
            int fromYearMinDay = minCalendar.get(Calendar.DAY_OF_MONTH);

            Calendar maxCalendar = Calendar.getInstance();
            if (dateMax < timeInMil) {
                maxCalendar.setTimeInMillis(timeInMil);
            } else {
                maxCalendar.set(fromYear + 100, 11, 31);
            }
            int toYear = maxCalendar.get(Calendar.YEAR);
            int toYearMaxMonth = maxCalendar.get(Calendar.MONTH);
            int toYearMaxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);

            //季度一般为：
            //第一季度(1月--3月),第二季度(4月-6月),第三季度(7月-9月),第四季度(10月-12月).
            int toYearMaxSeason;
            if (toYearMaxMonth > 2 && toYearMaxMonth <= 5) {
                toYearMaxSeason = 1;
            } else if (toYearMaxMonth > 5 && toYearMaxMonth <= 8) {
                toYearMaxSeason = 2;
            } else if (toYearMaxMonth > 8) {
                toYearMaxSeason = 3;
            } else {
                toYearMaxSeason = 0;
            }
            // Replaces show's year listener: any year except the last allows all four quarters.
            yPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mPicker.setMaxValue(newVal == toYear ? toYearMaxSeason : 3);
                }
            });
            mPicker.setMinValue(0);
            mPicker.setMaxValue(fromYear == toYear ? toYearMaxSeason : 3);
            // Starts on the first quarter whatever the start date is.
            mPicker.setValue(0);
            mPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    switch (value) {
                        case 0:
                            return "第一季度";
                        case 1:
                            return "第二季度";
                        case 2:
                            return "第三季度";
                        case 3:
                            return "第四季度";
                        default:
                            return "";
                    }
                }
            });

        }

        /**
         * month is 1-based, hour and min are -1 when the type has no time, and timeInMil is the
         * picked moment in milliseconds.
         */
        public interface OnSelectTimeListener {
            void onSelected(String yyyyMMdd, long timeInMil, int year, int month, int day, int hour, int min);
        }
    }

    /**
     * Single wheel over a list of strings; returns before building anything when the list or the
     * callback is null.
     */
    public static class SingleSelect extends Parent {
        public SingleSelect(String title, ArrayList<String> options, Callback callback) {
            if (options == null) {
                return;
            }
            if (callback == null) {
                return;
            }
            View inflate = mInflater.inflate(R.layout.pop_win_single_select, null);
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);

            NumberPicker picker = inflate.findViewById(R.id.picker);
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                popupWindow.dismiss();
                int value = picker.getValue();
                // Reports the picked string and its index through the two-argument callback.
                callback.onSelect(options.get(value), value);
            });
            picker.setMinValue(0);
            // Indices run 0..size-1, and the formatter shows each as its string.
            picker.setMaxValue(options.size() - 1);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return options.get(value);
                }
            });
            fixPicker(picker);
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Lets callers implement only the index form: the string form forwards to onSelect(int),
         * whose default does nothing.
         */
        public abstract static class CallBackImpl implements Callback {

            @Override
            public void onSelect(int position) {

            }

            @Override
            public void onSelect(String option, int position) {
                onSelect(position);
            }
        }

        public interface Callback {
            void onSelect(int position);

            void onSelect(String option, int position);
        }
    }

    /**
     * Several wheels side by side, one per list, read together on confirm.
     */
    public static class MultipleSelect extends Parent {
        public MultipleSelect(String title, OnSelectedListener finishListener, ArrayList<String>... items) {
            View inflate = mInflater.inflate(R.layout.pop_win_multiple_select, null);
            LinearLayout llPickerContainer = inflate.findViewById(R.id.ll_picker_container);
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                popupWindow.dismiss();
                if (finishListener != null) {
                    // The container holds exactly the pickers added below, in list order, so child
                    // i maps to items[i].
                    int childCount = llPickerContainer.getChildCount();
                    String[] options = new String[childCount];
                    int[] positions = new int[childCount];
                    for (int i = 0; i < childCount; i++) {
                        NumberPicker picker = (NumberPicker) llPickerContainer.getChildAt(i);
                        int value = picker.getValue();
                        options[i] = items[i].get(value);
                        positions[i] = value;
                    }
                    finishListener.onSelect(options, positions);
                }
            });
            // Up to three lists share the width in thirds, and more lists get a quarter each minus
            // 10 px. With 1000 px of content, three wheels are 333 px each and four are 240 px.
            // All wheels share one params object.
            int contentWidth = ScreenUtils.getScreenSize(mActivity)[0] - inflate.getPaddingStart() - inflate.getPaddingEnd();
            LinearLayout.LayoutParams layoutParams = items.length <= 3 ? new LinearLayout.LayoutParams(contentWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(contentWidth / 4 - 10, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (ArrayList<String> oldOptions : items) {
                NumberPicker picker = new NumberPicker(mActivity);
                picker.setMinValue(0);
                picker.setMaxValue(oldOptions.size() - 1);
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return oldOptions.get(value);
                    }
                });
                fixPicker(picker);
                llPickerContainer.addView(picker, layoutParams);
            }
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface OnSelectedListener {
            void onSelect(String[] options, int[] positions);
        }
    }

    /**
     * Full-screen image preview. Tapping the image or back closes it, and the retake button closes
     * it and calls back.
     */
    public static class PhotoPerview extends Parent {
        public PhotoPerview(String path, CallBack callBack) {
            // Overrides Parent's size to fill the screen in both directions.
            popupWindow.setWidth(-1);
            popupWindow.setHeight(-1);
            View view = mInflater.inflate(R.layout.pop_win_photo_preview, null);
            ImageView iv = view.findViewById(R.id.iv);
            // Glide loads the path or URL into the view asynchronously.
            Glide.with(mActivity).load(path).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // callBack must be non-null when this button is used.
                    callBack.takePhoto();
                }
            });

            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface CallBack {
            void takePhoto();
        }
    }

    /**
     * Source chooser for a video: record with the camera, or pick from the album filtered to
     * videos.
     */
    private static class SelectOrTakeVideo extends Parent {
        int requestCode;
        String videoPath;
        /**
         * Longest video in seconds for the album; 0 means no limit.
         */
        int max;

        SelectOrTakeVideo(int requestCode) {
            //录制视频，无限制
            this.requestCode = requestCode;
            show();
        }

        SelectOrTakeVideo(int max, int requestCode) {
            this.max = max;
            this.requestCode = requestCode;
            show();
        }

        private void show() {
            View inflate = mInflater.inflate(R.layout.pop_win_take_or_select_photo, null);
            TextView tvTakePhoto = inflate.findViewById(R.id.tv_take_photo);
            tvTakePhoto.setText("录制视频");
            tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Stores the path takeVideo returns, which getVideoPath later exposes.
                    videoPath = CameraUtils.getInstance().takeVideo(mActivity, requestCode);
                }
            });
            inflate.findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    AlbumBuilder videoBuilder = EasyPhotos.createAlbum(mActivity, false, true, EasyPhotosGlideEngine.getInstance())
                            .setVideo(true)
                            .filter("video");
                    // Only a positive max limits the length.
                    if (max > 0) {
                        videoBuilder.setVideoMaxSecond(max);
                    }

                    videoBuilder
                            .start(requestCode);

                }
            });
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public String getVideoPath() {
            return videoPath;
        }
    }

    /**
     * Photo source chooser: the camera through CameraActivity, or a multi-pick from the album,
     * with results sent under a request code or to a callback.
     */
    public static class SelectOrTakePhoto extends Parent {
        int requestCode;
        int type;
        int max;
        CallBack callBack;

        SelectOrTakePhoto(int max, int type, int requestCode) {
            this.type = type;
            this.requestCode = requestCode;
            // A negative max becomes 1, while 0 and positive values are kept; for example, -3
            // gives 1.
            this.max = max < 0 ? 1 : max;
            show();
        }

        SelectOrTakePhoto(int max, int type, CallBack callBack) {
            this.type = type;
            this.callBack = callBack;
            // The callback carries the request code, so it must not be null. The camera button
            // still uses this code even when album results go to the callback.
            this.requestCode = callBack.requestCode;
            this.max = max < 0 ? 1 : max;
            show();
        }

        private void show() {
            View inflate = mInflater.inflate(R.layout.pop_win_take_or_select_photo, null);
            inflate.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // type selects the normal or ID-card camera mode, and the result returns to
                    // the activity under requestCode.
                    CameraActivity.show(mActivity, type, requestCode);
                }
            });
            inflate.findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    AlbumBuilder albumBuilder = EasyPhotos.createAlbum(mActivity, false, false, EasyPhotosGlideEngine.getInstance())
                            .setPuzzleMenu(false)
                            .setCount(max);
                    // Without a callback, the album result goes to the activity under requestCode;
                    // with one, EasyPhotos delivers it to the callback.
                    if (callBack == null) {
                        albumBuilder.start(requestCode);
                    } else {
                        albumBuilder.start(callBack);
                    }
                }
            });
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(inflate);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * EasyPhotos callback that also carries the request code for the camera path. onCancel has
         * an empty body, so subclasses need not handle cancellation.
         */
        public static abstract class CallBack extends SelectCallback {

            int requestCode;

            public CallBack(int requestCode) {
                this.requestCode = requestCode;
            }

            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public void onCancel() {

            }
        }
    }
}
