// Stand-in for AMap search: the paths found for a walking route query.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
    private final RouteSearch.WalkRouteQuery walkQuery;
    private final List<WalkPath> paths;

    WalkRouteResult(RouteSearch.WalkRouteQuery walkQuery, List<WalkPath> paths) {
        this.walkQuery = walkQuery;
        this.paths = paths;
    }

    public RouteSearch.WalkRouteQuery getWalkQuery() {
        return walkQuery;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
