// Stand-in for AMap maps: a marker kept in its map's marker list until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private final String title;

    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        title = options.title;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        markers.remove(this);
    }
}
