/*
 * Shows one alarm on an AMap map and drives the rescue workflow for it. The alarm from the
 * arguments becomes the target marker. Participants' positions arriving as EventBus events become
 * markers joined to the target by walking-route polylines, and each procedure event becomes a row
 * at the top of a timeline. User actions are built into UserOperate objects by send, posted on the
 * bus and held by message type until the matching echo event renders them. While the alarm is
 * open, a location client reports this device's GPS; alarmFinished ends that, hides the action
 * buttons and unregisters from the bus, and finished alarms load their history over HTTP instead.
 */
package com.callevan.order.modules.alarm.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.bean.EventBusBean;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.bean.User;
import com.callevan.order.modules.alarm.AlarmDialogHelper;
import com.callevan.order.modules.alarm.bean.AlarmInfo;
import com.callevan.order.modules.alarm.bean.AlarmProcedureInfo;
import com.callevan.order.modules.alarm.bean.BaseAlarmInfo;
import com.callevan.order.modules.alarm.bean.UserInfo;
import com.callevan.order.modules.alarm.bean.UserOperate;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.network.ResponseData;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报警定位页面
 */
public class AlarmLocationFragment extends BaseFragmentImpl {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_ring)
    TextView tvRing;
    @BindView(R.id.tv_alarm_clear)
    TextView tvAlarmClear;
    @BindView(R.id.tv_medical_worker_operate)
    TextView tvMedicalWorkerOperate;
    @BindView(R.id.ll_button_container)
    LinearLayout llButtonContainer;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.iv_navi)
    ImageView ivNavi;
    @BindView(R.id.tv_call_phone)
    ImageView tvCallPhone;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.ll_user_info_container)
    LinearLayout llUserInfoContainer;
    @BindView(R.id.tv_call_120)
    TextView tvCall120;
    @BindView(R.id.alarm_info_container)
    LinearLayout alarmInfoContainer;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * setAlarmInfoContainerHeight switches this view between weight 0 and weight 1 each time
     * view_expand is clicked.
     */
    @BindView(R.id.space)
    Space space;
    /**
     * Assigned only in initMap; moveCamera, addMarker and setWalkRoute all dereference it, so
     * initMap must run before any of them.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Route results come back asynchronously on the listener set in initMap; only walk results are
     * acted on.
     */
    private RouteSearch routeSearch;
    /**
     * Shown when a clear reason is confirmed and dismissed when a 57 or 505 record is rendered in
     * buildAlarmProcedureInfoDetail.
     */
    private ProgressDialog AlarmClearProgressDialog;
    /**
     * Taken from the global params at start; if that is null, showAlarmClearReasonDialog fetches
     * the list on demand. It is also used to turn a record's cancel_type into reason text.
     */
    private ArrayList<GlobalParams.AlarmClearReason> alarmClearReasons;
    /**
     * The alarm passed in the arguments. Its coordinates, msg type and actioned/finished flags are
     * updated as events arrive, and most methods dereference it without a null check.
     */
    private AlarmInfo alarmTarget;

    /**
     * These drawables are given explicit bounds in onViewCreated because setCompoundDrawables
     * draws them at their bounds and sets no size itself.
     */
    private Drawable medicalWorkerGreen;//医护
    private Drawable medicalWorkerGray;//医护
    private Drawable pointGreen;
    private Drawable pointGray;
    private Drawable finishAlarm;//完成救援图标

    private int colorGray;//灰色
    private int colorBlack;//黑色
    private int colorBlue;//蓝色
    private int colorRed;//红色
    private Drawable defaultHeader;
    /**
     * Null means the contact list has not been fetched yet; an empty list means it was fetched and
     * had no entries. Later clicks reuse it without refetching.
     */
    private ArrayList<UserInfo> userInfos;

    /**
     * Formats the create and update times stamped on outgoing operations; the timeline later
     * splits such strings on "-".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Header image per marker key, so redrawing a marker after each position change reuses the
     * image instead of loading it again.
     */
    private HashMap<String, Drawable> userHeaderDrawableMap = new HashMap<>();
    /**
     * One route line per non-target key; later routes for the same key update it in place with
     * setPoints.
     */
    private HashMap<String, Polyline> polylines = new HashMap<>();
    /**
     * Key to latitude and longitude concatenated as text, e.g. 30.5 and 114.3 give "30.5114.3". A
     * route result carries only coordinates, so setWalkRoute uses this map to find which
     * participant it belongs to.
     */
    private HashMap<String, String> keyMapPolyline = new HashMap<>();
    /**
     * Holds at most one marker per key, because every path in addMarker removes the old marker
     * before storing the new one.
     */
    private HashMap<String, Marker> markerMap = new HashMap<>();
    /**
     * Operations this user sent, keyed by msg type, waiting for their echo event. A second send of
     * the same type before the echo replaces the first entry.
     */
    private HashMap<Integer, UserOperate> userOperateHashMap = new HashMap<Integer, UserOperate>();
    /**
     * Latest info per key. The first sighting stores the event object; later ones only update its
     * coordinates, so the distance and time set by setWalkRoute survive for the next 10-metre
     * comparison.
     */
    private HashMap<String, AlarmInfo> markerAlarmInfoHashMap = new HashMap<String, AlarmInfo>();
    /**
     * Created only when the alarm is not flagged finished at initMap time; navi treats null as no
     * position available.
     */
    private AMapLocationClient mlocationClient;//定位客户端
    private String alarmUuid;
    private AMapLocationClientOption mLocationOption;

    /**
     * Without the alarmInfo argument, onViewCreated loads only resources. onEvent then drops every
     * event because alarmTarget stays null.
     */
    public static AlarmLocationFragment getInstance() {
        AlarmLocationFragment alarmLocationFragment = new AlarmLocationFragment();
        return alarmLocationFragment;
    }

    /**
     * The alarm is stored as a Serializable under "alarmInfo", the key onViewCreated reads back.
     */
    public static AlarmLocationFragment getInstance(AlarmInfo alarmInfo) {
        AlarmLocationFragment alarmLocationFragment = new AlarmLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmInfo", alarmInfo);
        alarmLocationFragment.setArguments(bundle);
        return alarmLocationFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView must get the fragment's lifecycle calls, starting with onCreate here;
        // onSaveInstanceState, onResume, onPause and onDestroyView forward the rest.
        mapView.onCreate(savedInstanceState);
        alarmClearReasons = App.getGlobalParams().getCancel_type();
        // Each drawable is bounded to its own minimum size because setCompoundDrawables, used on
        // the timeline rows and the operate button, uses bounds as given.
        medicalWorkerGray = getResources().getDrawable(R.mipmap.icon_alarm_procedure_medical_worker_light);
        medicalWorkerGray.setBounds(0, 0, medicalWorkerGray.getMinimumWidth(), medicalWorkerGray.getMinimumHeight());

        medicalWorkerGreen = getResources().getDrawable(R.mipmap.icon_alarm_procedure_medical_worker_green);
        medicalWorkerGreen.setBounds(0, 0, medicalWorkerGreen.getMinimumWidth(), medicalWorkerGreen.getMinimumHeight());

        pointGreen = getResources().getDrawable(R.mipmap.icon_point_green);
        pointGreen.setBounds(0, 0, pointGreen.getMinimumWidth(), pointGreen.getMinimumHeight());

        pointGray = getResources().getDrawable(R.mipmap.icon_point_gray);
        pointGray.setBounds(0, 0, pointGray.getMinimumWidth(), pointGray.getMinimumHeight());

        finishAlarm = getResources().getDrawable(R.mipmap.icon_alarm_finish);
        finishAlarm.setBounds(0, 0, finishAlarm.getMinimumWidth(), finishAlarm.getMinimumHeight());


        // Grey is applied to timeline rows once a newer row is inserted above them; red and blue
        // are the header ring colours for role 2 and other roles on markers.
        colorGray = getResources().getColor(R.color.gray_light);
        colorBlack = getResources().getColor(R.color.black);
        colorBlue = getResources().getColor(R.color.blue);
        colorRed = getResources().getColor(R.color.red);


        // Map setup, the header card and loading of events happen only when the alarm argument is
        // present.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("alarmInfo")) {
            alarmTarget = (AlarmInfo) bundle.getSerializable("alarmInfo");
            // initMap must run before alarmFinished and moveCamera. It creates aMap and, for an
            // alarm not yet flagged finished, starts the location client that alarmFinished then
            // stops.
            Integer status = alarmTarget.getStatus();
            initMap();
            if (alarmTarget != null) {
                tvUserInfo.setText(alarmTarget.getUsername() + "\n" + alarmTarget.getUser_phone());
                tvCallPhone.setTag(alarmTarget.getUser_phone());
                Glide.with(mContext).load(GlideHelper.getGlideUrl(alarmTarget.getUserimg()))
                        .apply(new RequestOptions().transform(new CircleTransform(mContext, 2, Color.WHITE))).error(R.mipmap.icon_default_header).placeholder(R.mipmap.icon_default_header).into(iv_header);
                alarmUuid = alarmTarget.getAlarm_uuid();
                // Any status other than 101 or 102 is treated as finished. alarmFinished
                // unregisters from the bus, so the record is fetched over HTTP. Otherwise the
                // detail request goes out as a bus event and the answers arrive in onEvent.
                if (status != 101 && status != 102) {
                    alarmFinished();
                    requestAlarmDetailRecord(alarmUuid);
                } else {
                    requestAlarmDetail(alarmUuid);
                }

                // Centres on the target at zoom 18 via moveCamera.
                moveCamera(alarmTarget.getGps_lat(), alarmTarget.getGps_lng());
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The location client is released before the map so no further fixes reach reportGps once
        // the views are gone.
        if (mlocationClient != null) mlocationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * 展开底部视图
     */
    private void setAlarmInfoContainerHeight(boolean isExpand) {
        // Width and height are zero, so the space's size comes only from its weight. Expanded
        // gives it weight 0 and it takes no room; collapsed gives it weight 1 and it takes the
        // free room in its parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        layoutParams.weight = isExpand ? 0 : 1;//这里注意了：如果params.height = 0或wrap_content的话，weight属性才能起作用
        space.setLayoutParams(layoutParams);
    }


    /**
     * 配置地图参数
     */
    private void initMap() {
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-100);

        if (!alarmTarget.isFinished()) {
            // Continuous high-accuracy location every 2000 ms; each fix the listener receives is
            // passed to reportGps and sent as a 102 operation.
            mlocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //持续定位
            mLocationOption.setOnceLocation(false);


            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);


            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // The fix is not checked for errors here; reportGps only drops fixes whose
                    // latitude or longitude is exactly zero.
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    reportGps(latitude, longitude);
                }
            });
            //启动定位
            mlocationClient.startLocation();
        }

        // Walk results feed setWalkRoute. The query inside each result keeps its start and end
        // points, which is how the result is matched back to a participant.
        routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                Log.e("OnRouteSearchListener", "onBusRouteSearched");
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                Log.e("OnRouteSearchListener", "onDriveRouteSearched");
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                setWalkRoute(walkRouteResult);
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                Log.e("OnRouteSearchListener", "onRideRouteSearched");
            }
        });

    }


    /**
     * ThreadMode.MAIN runs the handler on the UI thread, which the view updates below need. sticky
     * = true also delivers an EventBusBean posted sticky before registration. Events are ignored
     * once the alarm is finished or when none was given.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean eventBusBean) {
        if (alarmTarget == null || alarmTarget.isFinished()) {
            Log.e("onEventonEvent", new Gson().toJson(eventBusBean));
            return;
        }
        // The tag selects the kind of event; a tag that is not an Integer is ignored.
        Object tag = eventBusBean.getTag();
        if (tag instanceof Integer) {
            switch (((Integer) tag)) {
                //救援过程信息
                case 50:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                case 62:
                    // For these tags the data is expected to be an AlarmInfo, and each one adds a
                    // timeline row through buildAlarmProcedureInfoDetail.
                    buildAlarmProcedureInfoDetail((AlarmInfo) eventBusBean.getData());
                    break;

                //位置更新
                case 51:
                case 52:
                    // Position-only updates go straight to the map without adding a timeline row.
                    buildMarker((AlarmInfo) eventBusBean.getData());
                    break;

                //本人发出的操作，按本地记录展示
                case 102:
                case 511:
                case 501:
                case 502:
                case 503:
                case 504:
                case 505:
                case 506:
                    if (alarmTarget != null) {
                        // These tags echo operations this user posted through send. The stored
                        // copy is rendered, not the echo. Removing it means a repeat echo of the
                        // same type without a new send is ignored.
                        if (userOperateHashMap.containsKey(tag)) {
                            buildAlarmProcedureInfoDetail(userOperateHashMap.get(tag));
                            userOperateHashMap.remove(tag);
                        }
                    }
                    break;

                //报警任务的历史过程
                case 61:
                    // The alarm's history list. Each entry is marked as history so a 505 in it
                    // does not open the finish tips dialog again, and rows are inserted in list
                    // order.
                    AlarmProcedureInfo alarmProcedureInfo = (AlarmProcedureInfo) eventBusBean.getData();
                    if (alarmProcedureInfo.getData() != null) {
                        boolean hasReply = false;
                        for (AlarmInfo alarmInfo : alarmProcedureInfo.getData()) {
                            alarmInfo.setHistory(true);
                            buildAlarmProcedureInfoDetail(alarmInfo);

                            // If the history holds no 54 from the logged-in user's id, reply sends
                            // a 502, so opening a live alarm counts as this user responding, once.
                            if (alarmInfo.getMsg_type() == 54 && alarmInfo.getUser_id() == App.getCurrentLoginUser().getUserInfo().getId()) {
                                hasReply = true;
                            }
                        }
                        if (!hasReply) {
                            reply();//首次进入报警任务时，表示本人响应了报警任务
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 结束救援，解除危机操作
     */
    private void alarmFinished() {
        // Unregistering first stops further events. The finished flag also makes onEvent ignore
        // any already queued. The location client is only stopped here; it is destroyed in
        // onDestroyView.
        if (mEventBus != null && mEventBus.isRegistered(this))
            mEventBus.unregister(this);
        // INVISIBLE rather than GONE keeps the clear button's space in the layout.
        tvAlarmClear.setVisibility(View.INVISIBLE);
        tvMedicalWorkerOperate.setVisibility(View.GONE);
        tvCall120.setVisibility(View.GONE);
        llUserInfoContainer.setVisibility(View.GONE);
        tvClose.setVisibility(View.VISIBLE);//展示关闭，去掉消警和按照
        tvRing.setVisibility(View.GONE);
        alarmTarget.setFinished(true);
        if (mlocationClient != null) mlocationClient.stopLocation();

    }

    /**
     * 移动地图相机到相应的位置
     *
     * @param gps_lat 纬度
     * @param gps_lng 经度
     */
    private void moveCamera(double gps_lat, double gps_lng) {
        LatLng latLng = new LatLng(gps_lat, gps_lng);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));//移动到救援手表

    }


    /**
     * 在救援过程列表顶部添加一条记录
     */
    private void buildAlarmProcedureInfoDetail(AlarmInfo buildAlarmInfo) {
        // Each msg type builds the row text. Some cases also update the target, markers or
        // buttons, and a row is added only when the text ends up non-empty.
        Log.e("buildAlarmInfo", new Gson().toJson(buildAlarmInfo));
        Integer msg_type = buildAlarmInfo.getMsg_type();
        String content = "";//展示的内容

        Integer role_id = buildAlarmInfo.getRole_id();
        String username = buildAlarmInfo.getUsername();
        // msg_type is unboxed by the switch, so a null msg_type throws a NullPointerException.
        switch (msg_type) {
            case 50:
            case 51:
                // Types 50 and 51 move the target. The target's coordinates are the end point of
                // every walking route that buildMarker requests for other participants.
                alarmTarget.setGps_lat(buildAlarmInfo.getGps_lat());
                alarmTarget.setGps_lng(buildAlarmInfo.getGps_lng());
                alarmTarget.setMsg_type(buildAlarmInfo.getMsg_type());
                buildMarker(buildAlarmInfo);

                content = "系统已通知附近最近医护人员";
                break;


            case 58:
            case 506:
                // Call records show text only when both the caller and the callee are present.
                // Role 2 is labelled family member; any other role is labelled medical worker.
                AlarmInfo.Msg msg = buildAlarmInfo.getMsg();
                AlarmInfo.Msg.Data from = msg.getFrom();
                AlarmInfo.Msg.Data to = msg.getTo();

                if (from != null && to != null)
                    content = (from.getRole_id() == 2 ? "家属" : "医护") + "【" + from.getUsername() + "】拨打" + (to.getRole_id() == 2 ? "家属" : "医护") + "【" + to.getUsername() + "】的电话";
                break;

            case 53:
            case 501:
                content = "家属(" + username + ")呼叫医护救援";
                break;
            case 54:
            case 502:
                content = "医护(" + username + ")已响应，正在准备前往";
                break;
            case 55:
            case 503:
                content = "医护(" + buildAlarmInfo.getUsername() + ")已出发";
                // Departure hides the clear button. If the departing user matches the logged-in
                // user's id and role, the operate button becomes the finish button and actioned is
                // set. From then on a click opens showAlarmFinisDialog, own position echoes draw a
                // marker, and route distances are reported.
                if (tvAlarmClear.getVisibility() == View.VISIBLE) tvAlarmClear.setVisibility(View.INVISIBLE);
                com.callevan.order.bean.UserInfo userInfo = App.getCurrentLoginUser().getUserInfo();
                if (buildAlarmInfo.getUser_id() == userInfo.getId() && buildAlarmInfo.getRole_id() == userInfo.getRole_id()) {
                    tvMedicalWorkerOperate.setText("结束\n救援");
                    tvMedicalWorkerOperate.setCompoundDrawables(null, finishAlarm, null, null);
                    alarmTarget.setActioned(true);
                }
                break;
            case 56:
            case 504:
                content = (role_id == 2 ? "家属" : "医护") + "(" + username + ")已拨打120";
                break;
            case 57:
            case 505:
                //结束救援或解除危机
                Integer status = buildAlarmInfo.getStatus();
                StringBuilder sb = new StringBuilder();
                switch (status) {
                    case 0:
                        sb.append("救援进行中");
                        break;
                    case 1:
                        sb.append("救援成功");
                        break;
                    case 2:
                        sb.append("救援失败");
                        break;
                    case 3:
                        // Role 2 gets the family prefix and role 3 the medical prefix; any other
                        // role gets no prefix before the name.
                        if (role_id == 2) {
                            sb.append("家属");
                        } else if (role_id == 3) {
                            sb.append("医护");
                        }
                        sb.append("【");
                        sb.append(username);
                        sb.append("】");

                        sb.append("已解除危机");
                        String string = "";
                        // Takes the first reason whose type equals the record's cancel_type. The
                        // remark is appended only when such a reason with text is found.
                        for (GlobalParams.AlarmClearReason alarmClearReason : alarmClearReasons) {
                            if (alarmClearReason.getType() == buildAlarmInfo.getCancel_type()) {
                                string = alarmClearReason.getContent();
                                break;
                            }
                        }

                        if (!TextUtils.isEmpty(string)) {
                            sb.append("，解除原因：");
                            sb.append(string);
                            if (!TextUtils.isEmpty(buildAlarmInfo.getCancel_remark())) {
                                sb.append("，");
                                sb.append(buildAlarmInfo.getCancel_remark());
                            }
                        }

                        break;
                }
                content = sb.toString();

                // Closes the progress dialog opened when this user confirmed a clear reason.
                if (AlarmClearProgressDialog != null && AlarmClearProgressDialog.isShowing()) {
                    AlarmClearProgressDialog.dismiss();
                }

                // Only a live 505 shows the finish tips dialog; history replays and 57 events do
                // not. The target is attached so the dialog can name the rescued user.
                if (!buildAlarmInfo.isHistory() && msg_type == 505) {
                    buildAlarmInfo.setAlarmTarget(alarmTarget);
                    AlarmDialogHelper.showAlarmFinishTipsDialog(buildAlarmInfo);
                }
                // Every 57 or 505 record, live or historical, finishes the alarm.
                alarmFinished();
                break;
            case 52:
            case 102:
                // Reached from history or from an echoed 102 sent by reportGps. This adds no row
                // and draws this user's own marker only after this user has departed.
                if (alarmTarget.isActioned()) buildMarker(buildAlarmInfo);
                break;
            case 62:
            case 511:
                // Seconds are turned into text. Example: 3900 gives hour 1, "1小时", then a
                // remainder of 300 gives "5分钟". Exactly 3600 is not over 3600, so it shows "60分钟".
                // 7200 shows "2小时" with no minutes, and anything up to 60 seconds shows 1 minute.
                Integer time_remaining = buildAlarmInfo.getTime_remaining();
                StringBuilder sbTime = new StringBuilder();
                int hour = 0;
                if (time_remaining > 3600) {
                    hour = time_remaining / 3600;
                    sbTime.append(hour);
                    sbTime.append("小时");
                }

                if (hour > 0) {
                    if (time_remaining % 3600 != 0) {
                        sbTime.append(((time_remaining % 3600) / 60));
                        sbTime.append("分钟");
                    }
                } else {
                    sbTime.append(time_remaining > 60 ? (time_remaining / 60) : 1);
                    sbTime.append("分钟");
                }

                // Metres over 1000 are shown in kilometres to two decimals, e.g. 1500 gives
                // "1.50公里". Smaller values print the float as is, e.g. 800 gives "800.0米".
                float distance = buildAlarmInfo.getDistance();
                String distanceUnit = "";
                if (distance > 1000) {
                    distance = distance / 1000;
                    distanceUnit = "公里";
                    distanceUnit = String.format("%.2f", distance) + distanceUnit;
                } else {
                    distanceUnit = distance + "米";
                }
                content = "医护【" + buildAlarmInfo.getUsername() + "】距离被救人员" + distanceUnit + "，预计" + sbTime.toString() + "后到达";

                break;
            default:

                break;
        }

        if (!TextUtils.isEmpty(content)) {
            if (alarmInfoContainer.getVisibility() != View.VISIBLE) {
                alarmInfoContainer.setVisibility(View.VISIBLE);
            }

            // The previous newest row (index 0) is greyed. Its tag holds the role id it was
            // created with: 3 gets the grey medical icon, others the grey point.
            if (alarmInfoContainer.getChildCount() > 0) {
                View lastView = alarmInfoContainer.getChildAt(0);
                TextView lastViewTvProcedure = lastView.findViewById(R.id.tv_procedure);
                TextView lastViewTvTVCreateTime = lastView.findViewById(R.id.tv_create_time);
                lastViewTvProcedure.setCompoundDrawables((Integer) lastView.getTag() == 3 ? medicalWorkerGray : pointGray, null, null, null);
                lastViewTvProcedure.setTextColor(colorGray);
                lastViewTvTVCreateTime.setTextColor(colorGray);
            }

            // The new row is tagged with its role id for that later greying and inserted at index
            // 0, so the newest row is on top. A history list processed in order therefore ends
            // with its last entry at the top.
            View itemView = inflater.inflate(R.layout.item_alarm_procedure_info, alarmInfoContainer, false);
            itemView.setTag(role_id);
            TextView tvProcedure = itemView.findViewById(R.id.tv_procedure);
            TextView tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvProcedure.setCompoundDrawables(role_id == 3 ? medicalWorkerGreen : pointGreen, null, null, null);
            // Type 50 uses the create time, others the update time. Split on "-", a "yyyy-MM-dd
            // HH:mm:ss" string gives year, month and "day time", so the row shows month-day and
            // time without the year. A string with fewer than two "-" throws
            // ArrayIndexOutOfBoundsException.
            if (msg_type == 50) {
                String[] create_datetime = buildAlarmInfo.getCreate_datetime().split("-");
                tvCreateTime.setText(create_datetime[1] + "-" + create_datetime[2]);
            } else {
                String[] create_datetime = buildAlarmInfo.getUpdate_datetime().split("-");
                tvCreateTime.setText(create_datetime[1] + "-" + create_datetime[2]);
            }
            tvProcedure.setText(content);
            alarmInfoContainer.addView(itemView, 0);


        }

    }

    /**
     * Records the participant's latest position. The target gets its marker directly; anyone else
     * gets an async walking-route query toward the target, and their marker is drawn later in
     * setWalkRoute.
     */
    private void buildMarker(AlarmInfo alarmInfo) {
        Log.e("buildMarker", alarmInfo.getKey() + "  " + alarmInfo.getUsername() + " " + alarmInfo.getUserimg());
        if (alarmTarget != null) {
            //医护端不显示被救人员以外的家属
            if (App.getCurrentLoginUser().getUserInfo().getRole_id() == 3 && alarmInfo.getRole_id() == 2 && !alarmInfo.getUser_id().equals(alarmTarget.getUser_id())) {
                return;
            }
            String key = alarmInfo.getKey();
            double gps_lat = alarmInfo.getGps_lat();
            double gps_lng = alarmInfo.getGps_lng();

            if (!markerAlarmInfoHashMap.containsKey(key))
                markerAlarmInfoHashMap.put(key, alarmInfo);
            else {
                markerAlarmInfoHashMap.get(key).setGps_lat(gps_lat);
                markerAlarmInfoHashMap.get(key).setGps_lng(gps_lng);
            }

            // Saved so the async route result, which only carries coordinates, can be matched back
            // to this key.
            keyMapPolyline.put(key, "" + gps_lat + gps_lng);
            //目标本身直接画图标，其他人先规划到目标的步行路线
            if (key.equals(alarmTarget.getKey())) {
                addMarker(alarmInfo);
            } else {
                LatLonPoint startPoint = new LatLonPoint(gps_lat, gps_lng);
                LatLonPoint endPoint = new LatLonPoint(alarmTarget.getGps_lat(), alarmTarget.getGps_lng());
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
                // The result arrives on the listener set in initMap and goes to setWalkRoute.
                routeSearch.calculateWalkRouteAsyn(query);
            }
        }

    }


    private void setWalkRoute(WalkRouteResult walkRouteResult) {
        // Results with no path are dropped, so no line or marker is drawn for that query.
        if (walkRouteResult == null || walkRouteResult.getPaths() == null || walkRouteResult.getPaths().isEmpty()) return;
        RouteSearch.FromAndTo fromAndTo = walkRouteResult.getWalkQuery().getFromAndTo();
        LatLonPoint from = fromAndTo.getFrom();
        LatLonPoint to = fromAndTo.getTo();
        WalkPath walkPath = walkRouteResult.getPaths().get(0);
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(new LatLng(from.getLatitude(), from.getLongitude()));

        String currentKey = "";
        // Looks up which key's last recorded position equals the route start; the last matching
        // entry wins. If the participant's entry was replaced by a newer position before this
        // result arrived, nothing matches and the result is dropped.
        for (Map.Entry<String, String> entry : keyMapPolyline.entrySet()) {
            String lat_lng = String.valueOf(from.getLatitude()) + from.getLongitude();
            if (entry.getValue().equals(lat_lng)) {
                currentKey = entry.getKey();
            }
        }
        if (!TextUtils.isEmpty(currentKey)) {
            List<WalkStep> steps = walkPath.getSteps();
            // Totals the steps' metres and seconds. The line's points are the start, every point
            // of every step, then the target.
            float distance = 0;//米
            float time_remaining = 0;//秒
            for (int i = 0; i < steps.size(); i++) {
                WalkStep walkStep = steps.get(i);
                distance += walkStep.getDistance();
                time_remaining += walkStep.getDuration();
                List<LatLonPoint> polyline = walkStep.getPolyline();
                for (int j = 0; j < polyline.size(); j++) {
                    LatLonPoint latLonPoint = polyline.get(j);
                    latLngs.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }
            }
            latLngs.add(new LatLng(to.getLatitude(), to.getLongitude()));

            if (markerAlarmInfoHashMap.containsKey(currentKey)) {
                AlarmInfo alarmInfoCurrent = markerAlarmInfoHashMap.get(currentKey);

                // Redraws when the route is under 100 m or differs by at least 10 m from the
                // stored distance. Example: stored 250, new 245 is skipped; new 238 (a change of
                // 12) redraws.
                if (distance < 100 || Math.abs(distance - alarmInfoCurrent.getDistance()) >= 10) {//距离每改变10米更新一次地图
                    // Only a user who has departed reports distance and time, as a 511 operation.
                    if (alarmTarget.isActioned())
                        reportDistance(distance, (int) time_remaining);

                    if (polylines.containsKey(currentKey)) {
                        Polyline po = polylines.get(currentKey);
                        po.setPoints(latLngs);
                    } else {
                        Integer role_id = alarmInfoCurrent.getRole_id();
                        // A new line is 20 px wide with a red arrow texture for role 2 and blue
                        // for other roles.
                        PolylineOptions polylineOption = new PolylineOptions().addAll(latLngs).width(20)
                                .setCustomTexture(BitmapDescriptorFactory.fromResource(role_id == 2 ? R.mipmap.icon_polyline_arrow_red : R.mipmap.icon_polyline_arrow_blue));
                        Polyline polyline = aMap.addPolyline(polylineOption);
                        polylines.put(currentKey, polyline);
                    }
                    // Storing the distance is what the next 10-metre comparison and the marker's
                    // distance label read.
                    alarmInfoCurrent.setDistance(distance);//米
                    alarmInfoCurrent.setTime_remaining((int) time_remaining);
                    addMarker(alarmInfoCurrent);

                }
            }


        }


    }

    /**
     * Builds a marker view for the key and renders it into the marker icon. Any earlier marker for
     * the key is replaced, either at once or after the header image loads.
     */
    private void addMarker(AlarmInfo alarmInfo) {
        Integer user_id = alarmInfo.getUser_id();
        Integer role_id = alarmInfo.getRole_id();
        String userimg = alarmInfo.getUserimg();
        double gps_lat = alarmInfo.getGps_lat();
        double gps_lng = alarmInfo.getGps_lng();
        String key = alarmInfo.getKey();

        View view = null;
        LatLng latLng = new LatLng(gps_lat, gps_lng);
        // The target layout shows only the header; other layouts also show the name and distance.
        if (key.equals(alarmTarget.getKey())) {//手表的地址
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_alarm_marker_target, mapView, false);
        } else {
            view = LayoutInflater.from(getActivity()).inflate(role_id == 2 ? R.layout.layout_alarm_marker_red : R.layout.layout_alarm_marker_blue, mapView, false);

            TextView tvUsername = view.findViewById(R.id.tv_username);
            TextView tvDistanceInfo = view.findViewById(R.id.tv_distance);
            tvUsername.setText(alarmInfo.getUsername());

            // Same kilometre and metre formatting as the timeline rows.
            float distance = alarmInfo.getDistance();
            String distanceUnit = "";
            if (distance > 1000) {
                distance = distance / 1000;
                distanceUnit = "公里";
                distanceUnit = String.format("%.2f", distance) + distanceUnit;
            } else {
                distanceUnit = distance + "米";
            }
            tvDistanceInfo.setText(distanceUnit);
        }


        // A cached header draws synchronously, a missing image URL uses the default header, and
        // anything else waits for Glide.
        ImageView ivHeader = view.findViewById(R.id.iv_header);
        if (userHeaderDrawableMap.containsKey(key)) {
            ivHeader.setImageDrawable(userHeaderDrawableMap.get(key));
            if (markerMap.containsKey(key)) {
                //如果已经在地图上，则先移除
                Marker marker = markerMap.get(key);
                marker.remove();
            }
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(markerOption);
            markerMap.put(key, marker);

        } else if (TextUtils.isEmpty(userimg)) {
            // The default header is cached, so the next redraw for this key takes the cached
            // branch.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_alarm_default_header);
            userHeaderDrawableMap.put(key, drawable);
            ivHeader.setImageDrawable(drawable);
            if (markerMap.containsKey(key)) {
                //如果已经在地图上，则先移除

                Marker marker = markerMap.get(key);
                marker.remove();
            }

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(markerOption);
            markerMap.put(key, marker);
            userHeaderDrawableMap.put(key, drawable);
        } else {
            // With a URL, the marker is placed only when Glide delivers the image; until then any
            // earlier marker for this key stays on the map.
            final View finalView = view;
            Glide.with(mContext).load(userimg)
                    .apply(
                            new RequestOptions().transform(new CircleTransform(mContext, 1, role_id == 2 ? colorRed : colorBlue))
                    )
                    .placeholder(R.mipmap.icon_alarm_default_header)
                    .error(R.mipmap.icon_alarm_default_header)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The header is set before fromView so the rendered icon includes it.
                            // Caching the loaded image makes later redraws for this key
                            // synchronous.
                            if (markerMap.containsKey(key)) {
                                //如果已经在地图上，则先移除
                                Marker marker = markerMap.get(key);
                                marker.remove();
                            }
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latLng);

                            ivHeader.setImageDrawable(resource.getCurrent());
                            markerOption.icon(BitmapDescriptorFactory.fromView(finalView));
                            Marker marker = aMap.addMarker(markerOption);
                            markerMap.put(key, marker);
                            userHeaderDrawableMap.put(key, resource.getCurrent());

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                            // When the load is cleared, the placeholder is drawn instead and is
                            // not cached, so the next call loads the URL again.
                            if (markerMap.containsKey(key)) {
                                //如果已经在地图上，则先移除
                                Marker marker = markerMap.get(key);
                                marker.remove();
                            }
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latLng);

                            ivHeader.setImageDrawable(placeholder);
                            markerOption.icon(BitmapDescriptorFactory.fromView(finalView));
                            Marker marker = aMap.addMarker(markerOption);
                            markerMap.put(key, marker);

                        }
                    });
        }


    }

    @OnClick({R.id.view_expand, R.id.tv_ring, R.id.tv_alarm_clear, R.id.tv_medical_worker_operate, R.id.tv_close, R.id.tv_refresh, R.id.iv_navi, R.id.tv_call_phone, R.id.tv_call_family_member, R.id.iv_back, R.id.tv_call_120})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.tv_close:
                mContext.finish();
                break;
            case R.id.tv_ring:
                // Sends the target's imei as wear_uuid with is_ringing 1 and shows a toast only on
                // success.
                if (alarmTarget != null) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("wear_uuid", alarmTarget.getImei());
                    param.put("is_ringing", 1);
                    requestManager.request(requestManager.mRetrofitService.ring(RequestManager.getJsonRequestBody(param)), new BaseObserverImpl<Object>() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            Toast.makeText(mContext, "手表已响铃", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.view_expand:
                // The first click finds no tag and expands. The stored Boolean then flips on each
                // click.
                Object tag = view.getTag();
                boolean isExpand = true;
                if (tag != null) {
                    boolean isOpen = (Boolean) tag;
                    isExpand = !isOpen;
                }
                setAlarmInfoContainerHeight(isExpand);
                view.setTag(isExpand);
                break;
            case R.id.tv_call_120:
                // The popup confirms the call first; confirming runs call120, which posts a 504
                // operation.
                PopupWindowHelper.getInstance(mContext).showCallPopupWindow("120", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call120();
                    }
                });
                break;
            case R.id.iv_navi:
                navi();
                break;
            case R.id.tv_call_phone:
                PopupWindowHelper.getInstance(mContext).showCallPopupWindow(alarmTarget.getUser_phone());
                break;
            case R.id.tv_medical_worker_operate:
                // Before departing, the button posts 503. Its echo, rendered in
                // buildAlarmProcedureInfoDetail, sets actioned, and later clicks open the finish
                // dialog.
                if (alarmTarget.isActioned()) {
                    showAlarmFinisDialog();
                } else {
                    goToAlarm();
                }
                break;
            case R.id.tv_alarm_clear:
                showAlarmClearReasonDialog();
                break;
            case R.id.tv_call_family_member:
                // The first click fetches the contacts. Later clicks use the cached list or show
                // the no-contacts toast.
                if (userInfos == null) {
                    if (!TextUtils.isEmpty(alarmUuid)) requestConstactList();
                } else if (userInfos.size() == 0) {
                    Toast.makeText(mContext, "暂无家属电话", Toast.LENGTH_SHORT).show();
                } else {
                    showContactListDialog();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 导航
     */
    private void navi() {
        // Needs the location client's last fix; no client, or a client with no fix yet, gives the
        // toast.
        AMapLocation aMapLocation = mlocationClient == null ? null : mlocationClient.getLastKnownLocation();
        if (aMapLocation == null) {
            Toast.makeText(mContext, "无法获取导航路线", Toast.LENGTH_SHORT).show();
            return;
        }
        Poi start = new Poi("我的位置", new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), "");
        Poi end = new Poi("手表位置", new LatLng(alarmTarget.getGps_lat(), alarmTarget.getGps_lng()), "");

        // Walking navigation from the current fix to the target, with no waypoints. All callbacks
        // below are empty.
        AmapNaviParams amapNaviParams = new AmapNaviParams(start, null, end, AmapNaviType.WALK, AmapPageType.NAVI);
        amapNaviParams.setUseInnerVoice(true);
        amapNaviParams.setMultipleRouteNaviMode(true);
        amapNaviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
        AmapNaviPage.getInstance().showRouteActivity(getActivity(), amapNaviParams, new INaviInfoCallback() {
            @Override
            public void onInitNaviFailure() {

            }

            @Override
            public void onGetNavigationText(String s) {

            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

            }

            @Override
            public void onArriveDestination(boolean b) {

            }

            @Override
            public void onStartNavi(int i) {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }

            @Override
            public void onCalculateRouteFailure(int i) {

            }

            @Override
            public void onStopSpeaking() {

            }

            @Override
            public void onReCalculateRoute(int i) {

            }

            @Override
            public void onExitPage(int i) {

            }

            @Override
            public void onStrategyChanged(int i) {

            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public View getCustomMiddleView() {
                return null;
            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onMapTypeChanged(int i) {

            }

            @Override
            public void onNaviDirectionChanged(int i) {

            }

            @Override
            public void onDayAndNightModeChanged(int i) {

            }

            @Override
            public void onBroadcastModeChanged(int i) {

            }

            @Override
            public void onScaleAutoChanged(boolean b) {

            }
        });
    }

    /**
     * Asks for the alarm's role-2 users. The list is cached even when empty, so a second click
     * shows the toast without refetching.
     */
    private void requestConstactList() {
        Map<String, Object> param = new HashMap<>();
        param.put("alarm_uuid", alarmUuid);
        param.put("role_id", 2);
        requestManager.request(requestManager.mAlarmJavaRetrofitService.getUserInfoList(RequestManager.getJsonRequestBody(param)), new BaseObserverImpl<ArrayList<UserInfo>>() {
            @Override
            public void onSuccess(ArrayList<UserInfo> data) {
                super.onSuccess(data);
                userInfos = data;
                if (userInfos.size() > 0) {
                    showContactListDialog();
                } else {
                    Toast.makeText(mContext, "暂无家属电话", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(ResponseData<ArrayList<UserInfo>> responseData) {
                super.onResponse(responseData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * The detail request is posted on the bus as a 510 event, not sent over HTTP.
     */
    private void requestAlarmDetail(String alarmUuid) {
        BaseAlarmInfo baseAlarmInfo = new BaseAlarmInfo();
        baseAlarmInfo.setMsg_type(510);
        baseAlarmInfo.setAlarm_uuid(alarmUuid);
        EventBusBean eventBusBean = new EventBusBean(510, baseAlarmInfo);
        mEventBus.post(eventBusBean);
    }

    /**
     * Used for finished alarms, which are no longer registered on the bus. Each record is marked
     * as history so a 505 in it does not open the tips dialog.
     */
    private void requestAlarmDetailRecord(String alarmUuid) {
        Map<String, Object> param = new HashMap<>();
        param.put("alarm_uuid", alarmUuid);
        requestManager.request(requestManager.mAlarmJavaRetrofitService.getAlarmProcedureInfo(RequestManager.getJsonRequestBody(param)), new BaseObserverImpl<ArrayList<AlarmInfo>>() {
            @Override
            public void onSuccess(ArrayList<AlarmInfo> data) {
                super.onSuccess(data);
                for (AlarmInfo alarmInfo : data) {
                    alarmInfo.setHistory(true);
                    buildAlarmProcedureInfoDetail(alarmInfo);
                }
            }
        });
    }

    /**
     * Confirmation step: the right button closes it and opens the reason dialog; the other two
     * controls just close it.
     */
    private void showAlarmClearDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = inflater.inflate(R.layout.dialog_alarm_clear, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        TextView tvLeft = dialogView.findViewById(R.id.tv_left);
        TextView tvRight = dialogView.findViewById(R.id.tv_right);
        final AlertDialog alertDialog = builder.setCancelable(false).setView(dialogView).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View ivProcedure = dialogView.findViewById(R.id.iv_cancle);
        ivProcedure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                showAlarmClearReasonDialog();
            }
        });

        alertDialog.show();

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // The dialog is four fifths of the screen width, divided first: 1080 gives 216 * 4 = 864,
        // and 1079 gives 215 * 4 = 860.
        int width = (ScreenUtils.getScreenSize(mContext)[0]) / 5 * 4;
        lp.width = width;
        alertDialog.getWindow().setAttributes(lp);
    }

    private void showAlarmFinisDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = inflater.inflate(R.layout.dialog_alarm_finish, null);
        TextView tvSuccess = dialogView.findViewById(R.id.tv_alarm_success);
        TextView tvFail = dialogView.findViewById(R.id.tv_alarm_fail);
        final AlertDialog alertDialog = builder.setCancelable(false).setView(dialogView).create();

        View ivProcedure = dialogView.findViewById(R.id.iv_cancle);
        ivProcedure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        tvSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Success sends status 1 and failure status 2 as a 505 operation. Its echo adds
                // the record row, shows the tips and finishes the alarm.
                finishAlarm(1);
                alertDialog.dismiss();
            }
        });

        tvFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAlarm(2);
                alertDialog.dismiss();
            }
        });


        alertDialog.show();


        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = (ScreenUtils.getScreenSize(mContext)[0]) / 5 * 4;
        lp.width = width;
        window.setAttributes(lp);
    }


    /**
     * One row per cached contact. Tapping a row closes the list and opens a call popup for that
     * contact.
     */
    private void showContactListDialog() {
        View dialogView = inflater.inflate(R.layout.dialog_alarm_contact_list, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setCancelable(false).setView(dialogView).create();
        LinearLayout ll_contact_list = dialogView.findViewById(R.id.ll_contact_list);
        for (UserInfo userInfo : userInfos) {

            View view = inflater.inflate(R.layout.item_dialog_contact, ll_contact_list, false);
            TextView tv_user_info = view.findViewById(R.id.tv_user_info);
            ImageView iv_header = view.findViewById(R.id.iv_header);
            view.setTag(userInfo);
            tv_user_info.setText(userInfo.getUsername() + "\n" + userInfo.getUser_phone());
            if (!TextUtils.isEmpty(userInfo.getUserimg())) {
                Glide.with(mContext).load(userInfo.getUserimg())
                        .apply(new RequestOptions().transform(new CircleTransform(mContext, 2, Color.WHITE))).error(R.mipmap.icon_default_header).placeholder(R.mipmap.icon_default_header).into(iv_header);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfo userInfo = (UserInfo) view.getTag();
                    PopupWindowHelper.getInstance(mContext).showCallPopupWindow(userInfo.getUser_phone(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming the call posts a 506 with this user as caller and the
                            // contact as callee; its echo renders the call row.
                            AlarmInfo.Msg.Data to = new AlarmInfo.Msg.Data();
                            to.setUser_id(userInfo.getUser_id());
                            to.setRole_id(userInfo.getRole_id());
                            to.setUsername(userInfo.getUsername());
                            callContact(to);
                        }
                    });
                    alertDialog.dismiss();
                }
            });
            ll_contact_list.addView(view);
        }
        dialogView.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = (ScreenUtils.getScreenSize(mContext)[0]) / 5 * 4;
        lp.width = width;
        window.setAttributes(lp);
    }

    /**
     * Fetches the reasons when the global params had none. On success it stores them and reopens
     * the reason dialog; null data gives a toast.
     */
    private void getAlarmClearReason() {
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", "cancel_type");
        requestManager.request(requestManager.mJavaRetrofitService.getAlarmClearReason(RequestManager.getJsonRequestBody(param)), new BaseObserverImpl<ArrayList<GlobalParams.AlarmClearReason>>() {
            @Override
            public void onSuccess(ArrayList<GlobalParams.AlarmClearReason> data) {
                super.onSuccess(data);
                if (data != null) {
                    alarmClearReasons = data;
                    showAlarmClearReasonDialog();
                } else
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 解除报警的原因
     */
    private void showAlarmClearReasonDialog() {
        // With no reasons loaded yet, getAlarmClearReason fetches them and calls back into this
        // method.
        if (alarmClearReasons == null) {
            getAlarmClearReason();
        } else {
            View dialogView = inflater.inflate(R.layout.dialog_alarm_clear_reason, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setCancelable(false).setView(dialogView).create();
            RadioGroup rg = dialogView.findViewById(R.id.radio_group);
            EditText etRemark = dialogView.findViewById(R.id.et_remark);
            for (GlobalParams.AlarmClearReason reason : alarmClearReasons) {
                RadioButton radioButton = new RadioButton(mContext);
                // Each radio button's id is its reason type, so getCheckedRadioButtonId returns
                // the chosen type, and -1 means nothing is checked. Reason types therefore need to
                // be distinct.
                radioButton.setId(reason.getType());
                radioButton.setText(reason.getContent());
                radioButton.setButtonDrawable(R.drawable.selector_oval_green);
                radioButton.setTag(reason);
                radioButton.setPadding(10, 10, 10, 10);
                rg.addView(radioButton);
            }

            dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //与选中的RadioButton的id对应
                    int checkedRadioButtonId = rg.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == -1) {//未选择
                        Toast.makeText(mContext, "请选择解除危险的原因", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(etRemark.getText())) {
                        Toast.makeText(mContext, "请填写解除危险的备注", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both a reason and a remark are required before this point. The progress
                    // dialog stays up until the 505 record is rendered.
                    AlarmClearProgressDialog = ProgressDialog.show(mContext, "", "请稍后...");
                    GlobalParams.AlarmClearReason alarmClearReason = (GlobalParams.AlarmClearReason) rg.findViewById(checkedRadioButtonId).getTag();

                    UserOperate userOperate = new UserOperate();
                    userOperate.setMsg_type(505);
                    userOperate.setStatus(3);//解除危险
                    userOperate.setAlarm_uuid(alarmTarget.getAlarm_uuid());
                    userOperate.setImei(alarmTarget.getImei());
                    userOperate.setCancel_type(alarmClearReason.getType());
                    userOperate.setCancel_remark(etRemark.getText().toString());
                    send(userOperate);
                    alertDialog.dismiss();
                }
            });

            dialogView.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();

            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }


    }


    /**
     * 救援结束时提示
     */
    private void showAlarmFinishTipsDialog(AlarmInfo alarmInfo) {
        // Role 2 is named as family member, role 3 as medical worker, and any other role as the
        // command centre. Status 3 gives the released title; any other status gives the completed
        // title.
        View dialogView = inflater.inflate(R.layout.dialog_alarm_finish_tips, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);

        Integer role_id = alarmInfo.getRole_id();
        Integer status = alarmInfo.getStatus();
        StringBuilder sb = new StringBuilder();
        sb.append(role_id == 2 ? "家属【" + alarmInfo.getUsername() + "】" : (role_id == 3 ? "医护【" + alarmInfo.getUsername() + "】" : "【指挥中心】"));
        if (status == 3) {
            tvTitle.setText("救援已解除");
            sb.append("已解除");
        } else {
            tvTitle.setText("救援完成");
            sb.append("已完成");
        }

        sb.append("对用户【" + alarmTarget.getUsername() + "】的本次救援");

        tvMessage.setText(sb.toString());
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setCancelable(false).setView(dialogView).create();
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = (ScreenUtils.getScreenSize(mContext)[0]) / 5 * 4;
        lp.width = width;
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout._fragment_location_alarm_new;
    }

    @Override
    public boolean registerEventBus() {
        // Opts in to bus delivery, which onEvent needs; alarmFinished unregisters again once the
        // alarm ends.
        return true;
    }

    /**
     * 上报本人位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void reportGps(double latitude, double longitude) {
        // Fixes with a zero latitude or longitude are not sent.
        if (latitude == 0 || longitude == 0) return;
        UserOperate userOperate = new UserOperate();
        // Type 102 goes through send like the others. Its echo draws this user's own marker only
        // after departure, and send skips logging it because it repeats with every fix.
        userOperate.setMsg_type(102);
        userOperate.setGps_lat(latitude);
        userOperate.setGps_lng(longitude);
        send(userOperate);

    }

    /**
     * 上报路径规划信息
     */
    private void reportDistance(float distance, int time_remaining) {
        // Called from setWalkRoute only after this user has departed; the 511 echo renders the
        // distance and arrival-time row.
        UserOperate userOperate = new UserOperate();
        userOperate.setMsg_type(511);
        userOperate.setDistance(distance);
        userOperate.setTime_remaining(time_remaining);
        send(userOperate);
    }

    /**
     * Sent when a live alarm's history holds no 54 from this user.
     */
    private void reply() {
        UserOperate userOperate = new UserOperate();
        userOperate.setMsg_type(502);
        send(userOperate);

    }

    /**
     * 拨打120
     */
    private void call120() {
        UserOperate userOperate = new UserOperate();
        userOperate.setMsg_type(504);
        send(userOperate);
    }

    /**
     * 去救援地点
     */
    private void goToAlarm() {
        UserOperate userOperate = new UserOperate();
        userOperate.setMsg_type(503);
        send(userOperate);
    }

    /**
     * 拨打联系人电话
     */
    private void callContact(AlarmInfo.Msg.Data to) {
        // The caller is built from the logged-in user; the callee comes from the contact list row.
        UserOperate userOperate = new UserOperate();
        userOperate.setMsg_type(506);
        AlarmInfo.Msg msg = new AlarmInfo.Msg();
        AlarmInfo.Msg.Data from = new AlarmInfo.Msg.Data();
        com.callevan.order.bean.UserInfo userInfo = App.getCurrentLoginUser().getUserInfo();
        from.setRole_id(userInfo.getRole_id());
        from.setUser_id(userInfo.getId());
        from.setUsername(userInfo.getUsername());

        msg.setFrom(from);
        msg.setTo(to);
        userOperate.setMsg(msg);
        send(userOperate);
    }

    /**
     * 0：进行中，1：救援成功，2：救援失败，3：解除
     */
    private void finishAlarm(int status) {
        UserOperate userOperate = new UserOperate();
        userOperate.setMsg_type(505);
        userOperate.setStatus(status);
        send(userOperate);
    }


    /**
     * Stamps the alarm uuid, imei and current time, plus the user fields when someone is logged
     * in. It then stores the operation by msg type for its echo and posts it on the bus.
     * alarmTarget must be set.
     */
    private void send(UserOperate userOperate) {
        userOperate.setAlarm_uuid(alarmTarget.getAlarm_uuid());
        userOperate.setImei(alarmTarget.getImei());
        userOperate.setCreate_datetime(sdf.format(new Date()));
        userOperate.setUpdate_datetime(sdf.format(new Date()));
        User user = App.getCurrentLoginUser();
        if (user != null) {
            com.callevan.order.bean.UserInfo userInfo = user.getUserInfo();
            if (userInfo != null) {
                userOperate.setUser_id(userInfo.getId());
                userOperate.setUsername(userInfo.getUsername());
                userOperate.setRole_id(userInfo.getRole_id());
                userOperate.setUserimg(userInfo.getUserimg());
            }
        }
        if (userOperate.getMsg_type() != 102)
            Log.e("UserOperate", new Gson().toJson(userOperate));
        userOperateHashMap.put(userOperate.getMsg_type(), userOperate);
        mEventBus.post(userOperate);
    }
}
