// Stand-in for AMap search: result of a bus route search (not produced here).
package com.amap.api.services.route;

public class BusRouteResult {
}
