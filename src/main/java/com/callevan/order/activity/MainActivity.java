/*
 * Runs the app's main screen. A bottom radio group of tabs and an order-hall button swap fragments
 * in one container: the current fragment is hidden, and the chosen one is shown or added. The
 * current fragment and the tapped view id are remembered, so a repeat tap is ignored. On creation
 * it widens the root row for the sliding video tab, routes any push message in the launch intent,
 * checks for an update, starts periodic location, and binds socket services for a logged-in user.
 * Location fixes go out on the EventBus, while sticky alarm events are forwarded to the index
 * fragment.
 */
package com.callevan.order.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.CheckUpdateInfo;
import com.callevan.order.bean.EventBusBean;
import com.callevan.order.bean.PushMessage;
import com.callevan.order.bean.ReceiveOrderStatus;
import com.callevan.order.bean.Role;
import com.callevan.order.fragment.GrabbingHallFragment;
import com.callevan.order.fragment.IndexFragment_;
import com.callevan.order.fragment.MineFragment;
import com.callevan.order.fragment.NoticeCenterFragment;
import com.callevan.order.fragment.NursingFragment;
import com.callevan.order.fragment.TempIndexFragment;
import com.callevan.order.fragment.WebViewFragment;
import com.callevan.order.modules.alarm.bean.AlarmInfo;
import com.callevan.order.modules.alarm.bean.BaseAlarmInfo;
import com.callevan.order.modules.alarm.service.AlarmSocketService;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.modules.videoTrain.activity.PlayerActivity;
import com.callevan.order.modules.videoTrain.activity.PublishActivity;
import com.callevan.order.modules.videoTrain.fragment.TikTokIndexFragment;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.service.WebSocketService;
import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Receives WebSocketService responses in onResponse once getReceiveOrderStatus has registered this
 * activity on the service binder.
 */
public class MainActivity extends PlayerActivity implements
        WebSocketService.OnWebSocketResponseListener,
        BaseActivityImpl.UnnecessaryLogin {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_index)
    RadioButton rbIndex;
    @BindView(R.id.rb_train)
    RadioButton rbTrain;
    @BindView(R.id.rb_notice_center)
    RadioButton rbNoticeCenter;
    @BindView(R.id.rb_mine)
    RadioButton RbMine;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ib_order_hall)
    ImageButton ibOrderHall;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * The fragment now visible in fl_container. Each switch hides it before the chosen one is
     * shown, so only one fragment is visible at a time.
     */
    private Fragment currentFragment;
    /**
     * These fragments are created lazily on first selection and then reused, so they keep their
     * state while hidden. The exception is nursingFragment, which is rebuilt on every selection.
     */
    private WebViewFragment webViewFragment;
    private IndexFragment_ alarmIndexFragment;
    private TikTokIndexFragment tikTokIndexFragment;
    private TempIndexFragment tempIndexFragment;
    private NursingFragment nursingFragment;
    private GrabbingHallFragment grabbingHallFragment;
    private MineFragment mineFragment;
    private NoticeCenterFragment noticeCenterFragment;
    /**
     * View id of the last selected tab or of the order-hall button. It starts at 0, so the very
     * first click always passes the repeat check in onViewClicked.
     */
    private int currentTabId;

    /**
     * connection binds WebSocketService and serviceConnection binds AlarmSocketService. Each stays
     * null when its binding was never made, which is why onDestroy checks both.
     */
    private ServiceConnection connection;
    private WebSocketService.WebSocketBinder binder;
    private ServiceConnection serviceConnection;
    private AlarmSocketService.SocketBinder AlarmSocketServiceBinder;

    /**
     * Screen width in pixels, read once in onCreate. It sizes llRoot and is both the snap target
     * and the basis of the snap threshold for the sliding pane.
     */
    int screenWidth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // llRoot is made twice the screen width so that shifting it left by up to screenWidth
        // still leaves content across the whole screen. The sliding listener and onBackPressed
        // move it this way. Example: on a 1080-pixel screen it becomes 2160 wide.
        screenWidth = ScreenUtils.getScreenSize(mContext)[0];
        ViewGroup.LayoutParams layoutParams = llRoot.getLayoutParams();
        layoutParams.width = screenWidth * 2;
        llRoot.setLayoutParams(layoutParams);
        // For a logged-in user with this one phone number, the second tab is relabelled for
        // nursing. This matches the branch in onViewClicked that shows NursingFragment for the
        // same number.
        if(App.getCurrentLoginUser() != null && App.getCurrentLoginUser().getUserInfo().getPhone().equals("13800000000")){
            rbTrain.setText("护理");
        }
        // performClick goes through the OnClick binding into onViewClicked, so the index fragment
        // is created and added before the rest of setup runs.
        rbIndex.performClick();

        // Fetching the receive-order status needs a login, so a guest never binds WebSocketService
        // and connection stays null.
        if (App.getCurrentLoginUser() != null) {
            getReceiveOrderStatus();
        }

        ArrayList<String> needPermissions = new ArrayList<>();
         if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.REORDER_TASKS) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.REORDER_TASKS);
        }
         if (needPermissions.size() > 0) {
            String[] permissions = new String[needPermissions.size()];
            needPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, 30004);
        }

        // Passing the launch intent through onNewIntent lets a push message that started the
        // activity open its screen, just as one arriving later does.
        onNewIntent(getIntent());
        checkUpdate();
        getLocation();
        BindAlarmSocketService();
        regToWx();
    }

    /**
     * Each WeChat refresh broadcast creates an IWXAPI for the configured app id and registers that
     * id again. The receiver is registered on this activity's context.
     */
    private void regToWx() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
                wxapi.registerApp("YOUR_WX_APP_ID");
            }
        };
        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the stored one, so getIntent in the next line reads the
        // extras just delivered rather than the launch extras.
        setIntent(intent);
        PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
        if (pushMessage != null) {
            Intent temp = new Intent();
            // Message type 1 opens the order list and type 5 opens the order editor. Any other
            // type, or an intent without a pushMessage extra, leads to no navigation.
            switch (pushMessage.getMessage_type()) {
                case 1:
                    OrderListActivity.show(mContext, pushMessage);
                    break;
                case 5:
                    OrderEditActivty.show(mContext, pushMessage);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never bound throws IllegalArgumentException. The null
        // checks cover guests and users without alarm roles. The location client is null when
        // permission was never granted.
        if (connection != null)
            unbindService(connection);
        if (serviceConnection != null)
            unbindService(serviceConnection);
        if (locationClient != null)
            locationClient.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 30002 is the request code used by both getLocation variants. A grant calls
        // getLocation(), which now finds the permission and starts the client. A denial, or an
        // empty result from a cancelled request, shows a toast.
        if (requestCode == 30002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            Toast.makeText(mContext, "获取定位权限失败", Toast.LENGTH_SHORT).show();
        }
    }
    }

    /**
     * Time in milliseconds of the back press that showed the exit toast. It starts at 0, so the
     * first press always lands in the toast branch.
     */
    long lastClickBack = 0;

    @OnClick({R.id.rb_index, R.id.rb_train, R.id.rb_notice_center, R.id.rb_mine})
    public void onViewClicked(View view) {
        if (view.getId() == currentTabId)
            return;
        BaseFragmentImpl fragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if ((view.getId() == R.id.rb_train || view.getId() == R.id.rb_mine) && App.getCurrentLoginUser() == null) {
            BaseActivityImpl.show(mContext, LoginActivity.class);
            finish();
            return;
        }
        // Leaving the training tab restores the gray background, and entering it sets black. A
        // switch between two other tabs leaves the colour as it was.
        if (currentTabId == R.id.rb_train) {
            rlRoot.setBackgroundColor(getResources().getColor(R.color.gray_background));
        } else if(view.getId() == R.id.rb_train){
            rlRoot.setBackgroundColor(getResources().getColor(R.color.black));
        }
        switch (view.getId()) {
            case R.id.rb_index:
                if (alarmIndexFragment == null) {
                    alarmIndexFragment = new IndexFragment_();
                }
                fragment = alarmIndexFragment;
                break;
            case R.id.rb_train:
                if (App.getCurrentLoginUser().getUserInfo().getPhone().equals("13800000000")) {
                    // A new NursingFragment is built on every selection. It is therefore never
                    // already added, and is always added to the container afresh.
                    nursingFragment = new NursingFragment();
                    fragment = nursingFragment;
                }else{
                    if (tikTokIndexFragment == null) {
                        tikTokIndexFragment = new TikTokIndexFragment();
                        tikTokIndexFragment.setOnSlidingListener(new TikTokIndexFragment.OnSlidingListener() {
                            @Override
                            public void onSliding(int progress) {
                                // Only negative offsets move the root row, and moves within 10
                                // pixels are ignored. Example: -40 translates llRoot to -40, while
                                // -8 or +30 leave it in place.
                                if (progress < 0) {
                                    if (Math.abs(progress) > 10) {
                                        ViewHelper.setTranslationX(llRoot, progress);
                                    }
                                }
                            }

                            @Override
                            public void onFinish(int progress) {
                                // On release the row snaps fully left or back to 0. Example: with
                                // screenWidth 1080 the threshold is 360, so 400 snaps to -1080 and
                                // 200 snaps to 0.
                                if (progress >= (screenWidth / 3))
                                    ViewHelper.setTranslationX(llRoot, -screenWidth);
                                else
                                    ViewHelper.setTranslationX(llRoot, 0);
                            }
                        });
                    }
                    fragment = tikTokIndexFragment;
                }
                break;
            case R.id.rb_mine:
                if (mineFragment == null)
                    mineFragment = MineFragment.newInstance();
                fragment = mineFragment;
                break;
            case R.id.rb_notice_center:
                if (noticeCenterFragment == null)
                    noticeCenterFragment = NoticeCenterFragment.newInstance();
                fragment = noticeCenterFragment;
                break;
        }
        if (fragment != null) {
            // Showing an already-added fragment keeps its view. commitNowAllowingStateLoss applies
            // the change at once, so isAdded is accurate on the next tap, and it does not throw
            // after the activity has saved its state.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_container, fragment);
            }
            if (currentFragment != null)
                transaction.hide(currentFragment);
            transaction.commitNowAllowingStateLoss();
            currentFragment = fragment;
            currentTabId = view.getId();
        }
    }

    @OnClick(R.id.ib_order_hall)
    public void onOrderHallClicked(View view) {
        // OrderDialogActivity is started before the login check. The rest of the method then runs
        // whether or not a user is logged in.
        startActivity(new Intent(mContext, OrderDialogActivity.class));

        if (App.getCurrentLoginUser() == null) {
            BaseActivityImpl.show(mContext, LoginActivity.class);
            finish();
        }
        // A second tap while the web view is showing does nothing more. clearCheck below leaves no
        // tab checked, so a later tap on any tab reaches onViewClicked and switches back.
        if (currentFragment instanceof WebViewFragment)
            return;
        radioGroup.clearCheck();
        rlRoot.setBackgroundColor(getResources().getColor(R.color.gray_background));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (webViewFragment == null)
            webViewFragment = WebViewFragment.newInstance("https://h5.example/html/h5/#/signup2");
        if (webViewFragment.isAdded()) {
            transaction.show(webViewFragment);
        } else {
            transaction.add(R.id.fl_container, webViewFragment);
        }
        if (currentFragment != null)
            transaction.hide(currentFragment);
        transaction.commitNowAllowingStateLoss();
        currentFragment = webViewFragment;
        // Storing the button's id makes currentTabId differ from every tab id, so the next tab tap
        // is not treated as a repeat.
        currentTabId = view.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 carries a Matisse selection. Only the first picked path is handed to
        // PublishActivity; the other picks are not used.
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            List<String> result = Matisse.obtainPathResult(data);
            PublishActivity.show(mContext, result.get(0));
        }
    }

    /**
     * l receives each fix after it has been posted on the EventBus. locationClient stays null
     * until location permission is held, and each permitted getLocation() call replaces it with a
     * new client.
     */
    private AMapLocationListener l;
    private AMapLocationClient locationClient;

    /**
     * Stores the listener, which then gets each fix of the location started in onCreate, and asks
     * for the permission when it is missing. The 30002 result handler starts the location.
     */
    public void getLocation(AMapLocationListener l) {
        // The listener is only stored here. Fixes reach it once the client from getLocation() is
        // running.
        this.l = l;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    30002);
        }
    }

    private void getLocation() {
        // Without coarse location permission the request goes out under 30002.
        // onRequestPermissionsResult then calls this method again after a grant.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Positioning is continuous, with a 30-second interval, and each usable fix is posted
            // on the EventBus with tag 102 and handed to the listener getLocation(l) stored.
            locationOption.setInterval(30000);
            locationOption.setOnceLocation(false);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A fix is dropped when either coordinate is exactly 0. Neither the EventBus
                    // nor the stored listener sees it.
                    if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                        BaseAlarmInfo baseAlarmInfo = new BaseAlarmInfo();
                        baseAlarmInfo.setMsg_type(102);
                        baseAlarmInfo.setGps_lat(aMapLocation.getLatitude());
                        baseAlarmInfo.setGps_lng(aMapLocation.getLongitude());
                        EventBus.getDefault().post(new EventBusBean(102, baseAlarmInfo));
                        if (l != null)
                            l.onLocationChanged(aMapLocation);
                    }
                }
            });
            locationClient.startLocation();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    30002);
        }
    }

    /**
     * Goes through performClick, so the switch follows the same path as a user tap, including the
     * repeat check and login rules.
     */
    public void showNoticeFragment() {
        rbNoticeCenter.performClick();
    }

    /**
     * On success, WebSocketService is bound; once it connects, this activity becomes the response
     * listener, and the service connects when recv_status is 1 or stops otherwise. On code 400 it
     * is bound and the listener is set, but neither connect nor stop is called. On other codes
     * nothing is bound.
     */
    private void getReceiveOrderStatus() {
        requestManager.request(requestManager.mRetrofitServiceServer.getReceiveOrderStatus(), new BaseObserverImpl<ReceiveOrderStatus>() {
            @Override
            public void onSuccess(ReceiveOrderStatus data) {
                super.onSuccess(data);
                final ReceiveOrderStatus status = data;
                connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        binder = (WebSocketService.WebSocketBinder) service;
                        binder.setOnWebSocketResponseListener(MainActivity.this);
                        receiveOrder(status.getRecv_status() == 1);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                };
                bindService(new Intent(mContext, WebSocketService.class), connection, Service.BIND_AUTO_CREATE);
            }

            @Override
            public void onOtherCode(int code) {
                super.onOtherCode(code);
                if (code == 400) {
                    connection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            binder = (WebSocketService.WebSocketBinder) service;
                            binder.setOnWebSocketResponseListener(MainActivity.this);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };
                    bindService(new Intent(mContext, WebSocketService.class), connection, Service.BIND_AUTO_CREATE);
                }
            }
        });
    }


    /**
     * Requires binder to be set, so it must run only after WebSocketService has connected. The
     * onServiceConnected callback in getReceiveOrderStatus calls it at that point.
     */
    public void receiveOrder(boolean recv_status) {
        if (recv_status) {
            binder.connect();
        } else {
            binder.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // getX equals -screenWidth once onFinish has snapped the row fully left. Back then
        // restores the row and goes no further.
        if (llRoot.getX() == -screenWidth) {
            ViewHelper.setTranslationX(llRoot, 0);
            return;
        }
        long systemClickBack = System.currentTimeMillis();
        // Two presses within 1000 ms finish the activity. Example: a press at time t shows the
        // toast; a press at t+800 finishes; a press at t+1500 shows the toast again and becomes
        // the new reference.
        if ((systemClickBack - lastClickBack) > 1000) {
            Toast.makeText(mContext, "再按一次退出示例医护端", Toast.LENGTH_SHORT).show();
            lastClickBack = systemClickBack;
        } else {
            finish();
        }
    }

    @Override
    public void onResponse(String action, Object data) {
        // Only the "recvOrderInfo" action is matched here, and its branch takes no action.
        switch (action) {
            case "recvOrderInfo":
                break;
        }
    }

    /**
     * Sends the platform, app type 2 and a fixed version string as a JSON body. Levels 2 and 3
     * open the update dialog, and any other level shows nothing. The level decides later whether
     * the dialog can be dismissed.
     */
    private void checkUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "android");
        params.put("app_type", 2);
        params.put("app_version", "2.1.0");
        requestManager.request(requestManager.mJavaRetrofitService.checkUpdate(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<CheckUpdateInfo>(mContext, "正在检测新版本") {
                    @Override
                    public void onSuccess(CheckUpdateInfo data) {
                        super.onSuccess(data);
                        switch (data.getForce_upgrade_level()) {
                            case 2:
                                // 提示升级  非强制
                                showUpdateDialog(data);
                                break;
                            case 3:
                                // 提示升级      强制
                                showUpdateDialog(data);
                                break;
                        }
                    }
                });
    }

    private void showUpdateDialog(final CheckUpdateInfo checkUpdateInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        // Non-cancelable, so back or a touch outside cannot close it. At level 3 the cancel view
        // is hidden, which leaves Update as the only way out.
        final AlertDialog dialog = builder.setCancelable(false).setView(v).create();
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_update_content = (TextView) v.findViewById(R.id.tv_update_content);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_title.append(checkUpdateInfo.getVersion());
        tv_update_content.setText(checkUpdateInfo.getDesc());
        if (checkUpdateInfo.getForce_upgrade_level() == 3) {
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        v.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The file is saved in the external cache as order_<version>.apk. Example: version
                // 2.2.0 becomes order_2.2.0.apk.
                downloadUpdateApk(checkUpdateInfo.getDownload_url(), new File(getExternalCacheDir(), "order_" + checkUpdateInfo.getVersion() + ".apk").getAbsolutePath());
            }
        });
        dialog.show();
        // The window is sized only after the first layout, when the content height is known.
        // Example: on a 1080×1920 screen the width becomes 1080/5*4 = 864 and the height cap is
        // 1536. The listener removes itself, so this runs once.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Window window = dialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
                layoutParams.width = screenWidth / 5 * 4;
                int screenHeight = ScreenUtils.getScreenSize(mContext)[1];
                int maxHeight = screenHeight / 5 * 4;
                if (v.getHeight() > maxHeight) {
                    layoutParams.height = maxHeight;
                }
                window.setAttributes(layoutParams);
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Uses xUtils to download to filePath, with auto-rename enabled for the saved file. The
     * progress dialog belongs to this callback and is created on the first progress report.
     */
    private void downloadUpdateApk(String fileUrl, String filePath) {
        RequestParams params = new RequestParams(fileUrl);
        params.setSaveFilePath(filePath);
        params.setAutoRename(true);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            private ProgressDialog progressDialog;

            @Override
            public void onSuccess(File result) {
                Log.e("update", "下载成功");
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // The downloaded file is installed only when it matches this app's package and
                // signatures. Otherwise it is deleted and a toast reports the failed check.
                if (isSignedLikeThisApp(result)) {
                    installApk(result);
                } else {
                    result.delete();
                    Toast.makeText(mContext, "安装包校验失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("update", "下载失败");
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // A failed download reruns checkUpdate. If the server still reports level 2 or 3,
                // the update dialog appears again.
                checkUpdate();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("update", "取消下载");
            }

            @Override
            public void onFinished() {
                Log.e("update", "结束下载");
            }

            @Override
            public void onWaiting() {
                Log.e("update", "等待下载");
            }

            @Override
            public void onStarted() {
                Log.e("update", "开始下载");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    progressDialog.setTitle("正在下载");
                    // Maximum and progress are counted in thousands of bytes so that large sizes
                    // fit in an int. Example: a total of 25,000,000 bytes gives a maximum of
                    // 25,000, and 5,000,000 received shows 5,000.
                    progressDialog.setMax((int) (total / 1000));
                    progressDialog.setIcon(R.mipmap.icon_logo);
                    progressDialog.show();
                }
                progressDialog.setProgress((int) (current / 1000));
            }
        });
    }

    /**
     * Returns true only when the archive parses, has signatures, carries this app's package name,
     * and has exactly the same set of signatures as the installed app. Set comparison ignores
     * order. A missing package info or empty signatures gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(own.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void installApk(File apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 a file URI cannot be passed to another app, so a FileProvider content URI
        // with a read grant is used. Older versions take the plain file URI. The activity finishes
        // once the installer has started.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext, "com.callevan.order.fileprovider", apkPath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(apkPath);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * Binds AlarmSocketService only for a logged-in user with at least one alarm role. Once
     * connected, init is called on the service through the binder.
     */
    private void BindAlarmSocketService() {
        if (App.getCurrentLoginUser() == null)
            return;
        ArrayList<Role> roles = App.getCurrentLoginUser().getUserInfo().getAlarm_roles();
        Log.e("BindAlarmSocketService", new Gson().toJson(roles));
        if (roles != null && roles.size() > 0) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.e("serviceConnection", "onServiceConnected");
                    AlarmSocketServiceBinder = (AlarmSocketService.SocketBinder) service;
                    AlarmSocketServiceBinder.getService().init();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.e("serviceConnection", "onServiceDisconnected");
                }
            };

            bindService(new Intent(mContext, AlarmSocketService.class), serviceConnection, Service.BIND_AUTO_CREATE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean busBean) {
        Object slug = busBean.getTag();
        if (slug instanceof Integer) {
            switch ((int) slug) {
                case 57:
                case 59:
                case 60:
                    AlarmInfo alarmInfo = (AlarmInfo) busBean.getData();
                    if ((int) slug == 60) {
                        alarmIndexFragment.setAlarmTarget(alarmInfo);
                    } else {
                        alarmIndexFragment.alarmFinish();
                    }
                    break;
                case 505:
                    alarmIndexFragment.alarmFinish();
                    break;
            }
        }
    }

}
