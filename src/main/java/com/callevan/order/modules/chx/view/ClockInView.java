/*
 * A clock-in widget that inflates view_clock_in into itself and shows a live clock, a content
 * line, an address and a tip. start() schedules a Timer that posts to the UI handler every second
 * to redraw the time. The stop overloads and setTime cancel that timer, and the stop overloads
 * also halt or destroy the location client and switch the background to the success image.
 * getClockInLocation replaces any earlier client, shows a progress dialog and passes the single
 * location result to the caller's listener. The tip comes from the clock_in_tips attribute or from
 * setTips.
 */
package com.callevan.order.modules.chx.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.callevan.order.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 打卡控件
 */

public class ClockInView extends LinearLayout {
    /**
     * Set by getClockInLocation and called from the location callback; each call replaces it.
     */
    OnLocationListener listener;
    Context context;
    LayoutInflater inflater;
    TextView tvContent;
    TextView tvAddress;
    TextView tvTime;
    TextView tvTips;
    View llClockIn;
    AMapLocationClient mlocationClient;
    /**
     * Shared by the ticking clock, setTime(Date) and setClockTime, so these times show as hours,
     * minutes and seconds, such as 09:05:07.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    /**
     * Null until start() runs; a cancelled Timer cannot be rescheduled, so start() creates a new
     * one each time.
     */
    Timer timer;
    String tips;

    /**
     * No attributes are read here, so tips is still null when init() writes it into tvTips.
     */
    public ClockInView(Context context) {
        super(context);

        init(context);
    }

    public ClockInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before init() because init() writes tips into tvTips.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClockInView);
        tips = a.getString(R.styleable.ClockInView_clock_in_tips);
        a.recycle();

        init(context);

    }

    public interface OnLocationListener {
        public void onChanged(AMapLocation aMapLocation);
    }

    /**
     * The layout is inflated and attached with this view as its parent, so the findViewById calls
     * below find the inflated children.
     */
    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_clock_in, this, true);
        tvContent = findViewById(R.id.tv_content);
        tvAddress = findViewById(R.id.tv_address);
        tvTime = findViewById(R.id.tv_time);
        tvTips = findViewById(R.id.tv_tips);
        llClockIn = findViewById(R.id.ll_clock_in);

        tvTips.setText(tips);

    }


    public void start() {
        // The first tick fires at once and then every 1000 ms. TimerTask runs on the timer's own
        // thread, so it only posts message 0 and lets the handler update the TextView.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    public void stop() {
        // Passes empty content, which setContent(String) ignores, so the current content text
        // stays.
        stop("");
    }


    public void stop(String content, String time, String address) {
        if (timer != null) {
            timer.cancel();
        }
        if (mlocationClient != null) {
            // Only stops the client and keeps it, so mlocationClient stays non-null here, unlike
            // in stop(String).
            mlocationClient.stopLocation();

        }
        setContent(content,time);
        tvAddress.setText(address);
        llClockIn.setBackgroundResource(R.mipmap.bg_clock_in_success);
    }

    public void stop(String content) {
        if (timer != null) {
            timer.cancel();
        }
        if (mlocationClient != null) {
            // Destroys the client and drops the reference, so a later getClockInLocation starts
            // with no client.
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        setContent(content);
        llClockIn.setBackgroundResource(R.mipmap.bg_clock_in_success);

    }

    /**
     * Handles messages on the looper of the thread that creates the view; only message 0 updates
     * the clock.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvTime.setText(sdf.format(new Date()));
            }
        }
    };

    public void getClockInLocation(OnLocationListener listener) {
        this.listener = listener;

        // This dialog is dismissed only inside the location callback below.
        final ProgressDialog progressDialog = ProgressDialog.show(ClockInView.this.context, "", "正在获取定位...");
        // Destroying the previous client before replacing it keeps at most one client from this
        // view in the field.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        AMapLocationClient client = new AMapLocationClient(ClockInView.this.context);
        mlocationClient = client;
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        client.setLocationOption(mLocationOption);
        // In once-location mode the result is passed on unchanged, whether or not it succeeded, so
        // the listener must check its error code.
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Reads the field, not the parameter, so the listener from the latest call gets
                // the result.
                ClockInView.this.listener.onChanged(aMapLocation);
            }
        });

        //启动定位
        client.startLocation();
    }


    /**
     * 设置打卡提示文字
     * @param tips
     */
    public void setTips(String tips) {
        this.tips = tips;
        tvTips.setText(tips);
    }

    public void setContent(String content, String time) {
        // content is wrapped in white, enlarged HTML font markup, so characters such as < or &
        // inside it are parsed as markup.
        tvContent.setText(Html.fromHtml( String.format("<font color='#FFFFFF'><big>%s</big></font>", content)));
    }

    /**
     * 自动获取时间
     * @param content
     */
    public void setClockTime(String content) {
        // Formats the current time with sdf, for example 14:03:27.
        setClockTime(content,sdf.format(System.currentTimeMillis()));
    }

    public void setClockTime(String content ,String time) {
        tvContent.setText(Html.fromHtml( String.format("<font color='#FFFFFF'><big>%s</big></font>", content)));
    }




    public void setContent(String content) {
        // Null or empty content leaves the current text unchanged, as do the emptiness checks in
        // setTime, setAddress and the three-argument setContent.
        if ( (!TextUtils.isEmpty(content))) {
            tvContent.setText(content);
        }

    }

    public void setTime(Date date) {
        setTime(sdf.format(date));
    }

    public void setTime(String time) {
        // A non-empty time cancels the ticking clock first, so the next tick cannot overwrite the
        // fixed value.
        if (!TextUtils.isEmpty(time)) {
            if (timer != null) {
                timer.cancel();
            }
            tvTime.setText(time);
        }
    }

    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
        }
    }

    /**
     * Each value is applied only when it is non-empty, and the timer is not cancelled, so a
     * running clock overwrites this time within a second.
     */
    public void setContent(String content, String time, String address) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(time);
        }
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
        }

    }
}
