// Stand-in for AMap navigation: a position reported during navigation (never produced here).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
