// Stand-in for AMap location: fixes come from Android's LocationManager (GPS provider) on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener deviceListener = location -> listener.onLocationChanged(toAMapLocation(location));

    public AMapLocationClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (option.onceLocation) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, deviceListener, Looper.getMainLooper());
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, deviceListener, Looper.getMainLooper());
        }
        started = true;
    }

    public void stopLocation() {
        locationManager.removeUpdates(deviceListener);
        started = false;
    }

    public void onDestroy() {
        stopLocation();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The AMap SDK returns the last fix its own service produced; this returns the GPS provider's
     * last fix, which is null until Android has one.
     */
    public AMapLocation getLastKnownLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location == null ? null : toAMapLocation(location);
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation aMapLocation = new AMapLocation(location);
        // Address and city stay empty when the Geocoder gives no result, where the AMap SDK fills
        // them from its own reverse geocoding.
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    if (address.getAddressLine(0) != null) aMapLocation.address = address.getAddressLine(0);
                    if (address.getLocality() != null) aMapLocation.city = address.getLocality();
                }
            } catch (IOException e) {
                // no geocoder backend: the address fields stay empty
            }
        }
        return aMapLocation;
    }
}
