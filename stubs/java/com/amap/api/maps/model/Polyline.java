// Stand-in for AMap maps: a polyline shown on the map (its points are not drawn here).
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

    public Polyline(PolylineOptions options) {
    }

    public void setPoints(List<LatLng> points) {
    }
}
