// Stand-in for AMap search: one step of a walking path, its length in metres, the seconds it takes at a walking pace and its points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    private static final float WALKING_METRES_PER_SECOND = 1.2f;
    private final List<LatLonPoint> polyline;
    private final float distance;

    WalkStep(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return distance / WALKING_METRES_PER_SECOND;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
