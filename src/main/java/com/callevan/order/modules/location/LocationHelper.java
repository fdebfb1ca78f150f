/*
 * Shares one continuous location stream among several callers. getInstance lazily creates a single
 * helper. getLocation asks for coarse location permission, and once it is granted, creates a
 * static client on first use, set to high accuracy every 2000 ms. It then registers the caller's
 * listener under a tag and starts the client if it is not running. Every result is passed to all
 * registered listeners, and successful fixes also update latestLatLng.
 */
package com.callevan.order.modules.location;

import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.RouteSearch;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.order.base.App;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 获取实时位置信息
 */
public class LocationHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LocationHelper locationHelper;
    private static AMapLocationClient mlocationClient;//定位
    private static AMapLocationClientOption mLocationOption;//定位配置
    private LatLng latestLatLng;
    /**
     * Keyed by tag, so registering again with the same tag replaces the earlier listener. Because
     * the map is static, a registration lasts until removeTag.
     */
    private static HashMap<String, AMapLocationListener> listenerHashMap = new HashMap<>();
    private UiSettings uiSettings;
    private RouteSearch routeSearch;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        return locationHelper;
    }

    /**
     * Null until the first successful fix arrives.
     */
    public LatLng getLatestLatLng() {
        return latestLatLng;
    }


    // 初始化定位
    public void getLocation(final String tag, final AMapLocationListener listener) {
        PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
            @Override
            public String[] permissions() {
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            }

            @Override
            public void granted(HashSet<String> permissions) {
                // The client is built and configured only once; later calls skip this and only add
                // their listener.
                if (mlocationClient == null) {
                    mlocationClient = new AMapLocationClient(App.getInstance());
                    mLocationOption = new AMapLocationClientOption();
                    //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅用设备定位模式。
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    //设置定位间隔,单位毫秒
                    mLocationOption.setInterval(2000);
                    //设置是否只定位一次,默认为false
                    mLocationOption.setOnceLocation(false);
                    //给定位客户端对象设置定位参数
                    mlocationClient.setLocationOption(mLocationOption);
                    //设置定位监听
                    mlocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // latestLatLng is updated from a successful fix before the listeners
                            // run, so getLatestLatLng() already returns this fix inside a callback.
                            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                                double lat = aMapLocation.getLatitude();
                                double lon = aMapLocation.getLongitude();
                                latestLatLng = new LatLng(lat, lon);//得到当前位置
                            }
                            // Failed results are passed on too, so each listener must check the
                            // error code itself.
                            for (Map.Entry<String, AMapLocationListener> entry : listenerHashMap.entrySet()) {
                                entry.getValue().onLocationChanged(aMapLocation);
                            }
                        }
                    });

                }
                // A null listener adds nothing, but the client is still started below.
                if (listener != null) {
                    listenerHashMap.put(tag, listener);
                }
                // Repeated calls do not restart running updates, while a call after stopLocation
                // starts them again.
                if (!mlocationClient.isStarted()) {
                    mlocationClient.startLocation();
                }

            }

            // On denial nothing happens: no listener is registered and the client is neither
            // created nor started.
            @Override
            public void denied(HashSet<String> permissions) {

            }
        });


    }

    /**
     * Pauses updates for every tag at once but keeps the client and all listeners, so a later
     * getLocation resumes them.
     */
    public void stopLocation() {
        if (mlocationClient != null && mlocationClient.isStarted()) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * Only unregisters; the client keeps running even when no listeners remain.
     */
    public void removeTag(String tag) {
        listenerHashMap.remove(tag);
    }
}
