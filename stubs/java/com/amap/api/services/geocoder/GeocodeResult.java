// Stand-in for AMap search: result of a forward geocode (not produced here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
