// Stand-in for AMap navigation: the page a navigation request opens on.
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}
