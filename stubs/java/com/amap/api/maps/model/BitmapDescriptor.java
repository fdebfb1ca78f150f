// Stand-in for AMap maps: a marker or texture icon; no map is drawn here, so it carries no image.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
