// Stand-in for AMap search: reverse geocoding through android.location.Geocoder, answered on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * This always reports CODE_AMAP_SUCCESS, even when the address is empty; the AMap SDK reports
     * a failed lookup with an error code.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        handler.post(() -> listener.onRegeocodeSearched(
                new RegeocodeResult(new RegeocodeAddress(formatAddress(query.point))), AMapException.CODE_AMAP_SUCCESS));
    }

    private String formatAddress(LatLonPoint point) {
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                    return found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                // no geocoder backend: empty address
            }
        }
        return "";
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
