// Stand-in for AMap location: a device fix with the address fields filled through android.location.Geocoder.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    String address = "";
    String city = "";

    AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return 0;
    }
}
