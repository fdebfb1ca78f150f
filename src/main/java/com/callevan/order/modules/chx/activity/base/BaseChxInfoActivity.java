/*
 * Backs an order-detail screen that fills insured-person, contact and agent rows from an
 * OrderDetail passed in the launching Intent, and can open walking navigation to the receiver's
 * address. A caller starts a concrete subclass through show, which stores the order under the
 * "orderDetail" extra; onCreate reads it back and fills the rows. Subclasses choose which of the
 * three sections appear by returning either ALL or a bit mask from showInfoType. The bound views
 * are assigned by the companion _ViewBinding class and must be set before onCreate fills them;
 * navigation reads mOrderDetail, so it relies on that field having been loaded.
 */
package com.callevan.order.modules.chx.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.view.FormInfoItem;

import java.util.List;

public abstract class BaseChxInfoActivity extends BaseChxActivityImpl {
    /**
     * These fields are package-visible or public because the binding class assigns them directly,
     * for example target.formInfoInsurantName = ...; a private field could not be reached from
     * there.
     */
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_location)
    FormInfoItem formInfoInsurantLocation;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.form_info_contact)
    FormInfoItem formInfoContact;
    @BindView(R.id.form_info_contact_phone)
    FormInfoItem formInfoContactPhone;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;

    @BindView(R.id.ll_insurant_info)
    LinearLayout llInsurantInfo;
    @BindView(R.id.ll_contact_info)
    public LinearLayout llContactInfo;
    @BindView(R.id.ll_agent_info)
    public LinearLayout llAgentInfo;

    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    /**
     * Returning 0 from showInfoType selects the branch that fills every row and hides no section,
     * so 0 cannot also mean an empty mask.
     */
    public static final int ALL = 0;

    /**
     * Set in onCreate from the launching Intent; it stays null if the activity was started without
     * the "orderDetail" extra.
     */
    public OrderDetail mOrderDetail;

    /**
     * The extra key here must match the key read in onCreate. The type bound on K limits the
     * target to subclasses of this activity, each of which supplies its own showInfoType.
     */
    public static <K extends BaseChxInfoActivity> void show(Context context, OrderDetail orderDetail, Class<K> classname) {
        Intent intent = new Intent(context, classname);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are used right after super.onCreate, so binding must already have
        // happened by the time this line runs.
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");

        // With no order, none of the rows is filled and no section is hidden, so every section
        // stays visible with its layout defaults.
        if (mOrderDetail != null) {
            PrimaryAssessmentInfo paModel = mOrderDetail.getReview_info();
            BaseOrderDetail.OrderCreater obj = mOrderDetail.getReceiver_user();

            // showInfoType() is called again on each pass of the loop below, so it should return
            // the same value every time during onCreate.
            if (showInfoType() == ALL) {
                formInfoInsurantName.setContent(obj.getServed_name());
                // Only 1 and 2 are mapped; any other value leaves the sex row unchanged.
                if (obj.getServed_sex() == 1) {
                    formInfoInsurantSex.setContent("男");
                } else if (obj.getServed_sex() == 2) {
                    formInfoInsurantSex.setContent("女");
                }
                // In this branch the age is always shown, so an age of 0 appears as "0". The
                // masked branch below skips ages that are not positive.
                formInfoInsurantAge.setContent(obj.getServed_age() + "");
                formInfoInsurantLocation.setContent(obj.getReceiverLocation());
                // Maps the numeric insurant type to its display name through the global type list.
                // If no id matches, the row keeps its previous content; if several ids match, the
                // last match wins.
                List<ChxTypes.InsuranceType> types = App.getGlobalParams().getChanghuxian_types().getInsurant_type();
                for (ChxTypes.InsuranceType insuranceType : types) {
                    if (obj.getInsurant_type() == insuranceType.getId()) {
                        formInfoInsuranceType.setContent(insuranceType.getName());
                    }
                }
                formInfoContact.setContent(obj.getReceiver_name());
                formInfoContactPhone.setContent(obj.getReceiver_phone());
                formInfoAgentName.setContent(paModel.getAgent_name());
                formInfoAgentPhone.setContent(paModel.getAgent_phone());
            } else {
                // Bit i of the mask controls section i: 0 is insured person, 1 is contact, 2 is
                // agent. For example, a mask of 5 (binary 101) fills the insured and agent rows
                // and hides the contact section. Bits above 2 are ignored.
                for (int i = 0; i < 3; i++) {
                    //如果不存在该位置的信息
                    if (((showInfoType() & (1 << i)) == 0)) {
                        switch (i) {
                            case 0:
                                llInsurantInfo.setVisibility(View.GONE);
                                break;
                            case 1:
                                llContactInfo.setVisibility(View.GONE);
                                break;
                            case 2:
                                llAgentInfo.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (i) {
                            case 0:
                                formInfoInsurantName.setContent(obj.getServed_name());
                                if (obj.getServed_sex() == 1) {
                                    formInfoInsurantSex.setContent("男");
                                } else if (obj.getServed_sex() == 2) {
                                    formInfoInsurantSex.setContent("女");
                                }
                                // A non-positive age leaves the age row unset instead of showing 0
                                // or a negative number.
                                if (obj.getServed_age() > 0) {
                                    formInfoInsurantAge.setContent("" + obj.getServed_age());
                                }
                                formInfoInsurantLocation.setContent(obj.getReceiverLocation());
                                List<ChxTypes.InsuranceType> types = App.getGlobalParams().getChanghuxian_types().getInsurant_type();
                                for (ChxTypes.InsuranceType insuranceType : types) {
                                    if (obj.getInsurant_type() == insuranceType.getId()) {
                                        formInfoInsuranceType.setContent(insuranceType.getName());
                                    }
                                }
                                break;
                            case 1:
                                formInfoContact.setContent(obj.getReceiver_name());
                                formInfoContactPhone.setContent(obj.getReceiver_phone());
                                break;
                            case 2:
                                formInfoAgentName.setContent(paModel.getAgent_name());
                                formInfoAgentPhone.setContent(paModel.getAgent_phone());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

    }


    /**
     * Takes a one-off position reading for the route start, then opens the navigation page with
     * the receiver's stored coordinates as the destination.
     */
    public void navigation() {
        Log.e("navigation", "navigation");

        // The client exists only inside this call. It is started, asked for its last known
        // location right away, and then stopped and destroyed, so no location updates continue
        // after this method returns.
        AMapLocationClient mLocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(30000);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        //获取最近一次定位
        AMapLocation location = mLocationClient.getLastKnownLocation();
        // Stopping and destroying the client here means the 30-second interval set above never
        // gets to take effect.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();

        BaseOrderDetail.OrderCreater obj = mOrderDetail.getReceiver_user();

        // Without a last known position the start is left null, which navigation takes as the
        // current position.
        com.amap.api.maps.model.Poi start = location == null ? null : new com.amap.api.maps.model.Poi("我的位置", new LatLng(location.getLatitude(), location.getLongitude()), "");
        // The destination is built from the receiver's address text and coordinates.
        // Double.valueOf converts the stored latitude and longitude before LatLng is built.
        com.amap.api.maps.model.Poi end = new Poi(obj.getReceiver_addr(), new LatLng(Double.valueOf(obj.getReceiver_lat()), Double.valueOf(obj.getReceiver_lon())), "");

        // Passing null as the second argument sets no waypoint. The route is planned in walking
        // mode, and the navigation page opens directly.
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.WALK, AmapPageType.NAVI);
        // 设置是否使用内置tts播报，true：使用内置tts播报，false：不使用内置tts播报由开发者自行设置播报数据
        params.setUseInnerVoice(true);
// 设置是否需要多路径导航，如果true多路径导航可以进行多路径选路线进行导航，如false，则只能进行单路径导航
        params.setMultipleRouteNaviMode(true);
//设置是否在导航退出时销毁 AmapNaviPage，true：在导航退出时销毁，false：在导航退出时不销毁
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
//启动导航
        AmapNaviPage.getInstance().showRouteActivity(mContext, params, new INaviInfoCallback() {
            // Each callback only writes a log line. No result is passed back to the activity, so a
            // failed route or an arrival changes nothing on this screen.
            @Override
            public void onInitNaviFailure() {
                Log.e("navigation", "onInitNaviFailure");
            }

            @Override
            public void onGetNavigationText(String s) {
                Log.e("navigation", "onGetNavigationText " + s);
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                Log.e("navigation", "onLocationChange");
            }

            @Override
            public void onArriveDestination(boolean b) {
                Log.e("navigation", "onArriveDestination");
            }

            @Override
            public void onStartNavi(int i) {
                Log.e("navigation", "onStartNavi");
            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {
                Log.e("navigation", "onCalculateRouteSuccess");
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                Log.e("navigation", "onCalculateRouteFailure");
            }

            @Override
            public void onStopSpeaking() {
                Log.e("navigation", "onStopSpeaking");
            }

            @Override
            public void onReCalculateRoute(int i) {
                Log.e("navigation", "onReCalculateRoute");
            }

            @Override
            public void onExitPage(int i) {
                Log.e("navigation", "onExitPage");
            }

            @Override
            public void onStrategyChanged(int i) {
                Log.e("navigation", "onStrategyChanged");
            }

            // Returning null from these three methods supplies no custom views to the navigation
            // page.
            @Override
            public View getCustomMiddleView() {
                return null;
            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            // The remaining callbacks are left empty because the interface requires them to be
            // implemented.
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
     * 需要显示的类型（ALL 或按位组合：第0位被保险人，第1位联系人，第2位代理人）
     */
    public abstract int showInfoType();

}
