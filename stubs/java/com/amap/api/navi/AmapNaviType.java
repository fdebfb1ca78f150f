// Stand-in for AMap navigation: the travel mode of a navigation request.
package com.amap.api.navi;

public enum AmapNaviType {
    WALK
}
