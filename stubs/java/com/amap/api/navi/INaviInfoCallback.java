// Stand-in for AMap navigation: callbacks of the navigation page (never called here).
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

public interface INaviInfoCallback {
    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination(boolean isEmulatorNavi);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int type);

    void onStrategyChanged(int strategy);

    View getCustomNaviBottomView();

    View getCustomNaviView();

    View getCustomMiddleView();

    void onArrivedWayPoint(int wayId);

    void onMapTypeChanged(int mapType);

    void onNaviDirectionChanged(int direction);

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);

    void onScaleAutoChanged(boolean enabled);
}
