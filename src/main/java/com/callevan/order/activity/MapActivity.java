/*
 * Each time the map's camera stops moving, the point at its centre is looked up as an address, and
 * the formatted result is written into tvAddress. The confirm button returns whatever text
 * tvAddress holds at that moment. Location fixes reach the listener from
 * registerAMapLocationListener, which moves the camera once, and that move triggers the first
 * lookup. Every lifecycle call is passed on to the MapView.
 */
package com.callevan.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;

/**
 * Picks the work address on a map: the point under the centre pin is looked up as an address, and
 * confirming returns it as the string extra "location".
 */
public class MapActivity extends BaseActivityImpl {

    private MapView mapView;
    private TextView tvAddress;
    /**
     * The camera jumps to the first fix only, later fixes leave the picked point alone.
     */
    private boolean located;

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public String getTitleStr() {
        return "选择工作地址";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map_view);
        tvAddress = findViewById(R.id.tv_address);
        // The MapView must get the saved state in onCreate before getMap is used, or the map is
        // not set up.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        // Only the on-screen zoom buttons are hidden; the camera is still moved by touch and by
        // code.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Without the search service (GeocodeSearch refuses to start) the address stays empty and
        // confirming only asks to pick one.
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                    // A failed or empty lookup leaves the previous text in place. The shown
                    // address can then belong to an earlier camera position.
                    if (code == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null) {
                        tvAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
                }
            });
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // The camera target is the map's centre, so the address always describes the
                    // centre point.
                    LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    // Searches within 200 metres of the point, in the map's own coordinate system.
                    // The answer arrives later in onRegeocodeSearched.
                    geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
                }
            });
        } catch (AMapException e) {
            // When this fails, no camera listener is set either, so moving the map never fills the
            // address.
            e.printStackTrace();
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Reads the label rather than a stored result, so it returns the text of the most
            // recent successful lookup.
            String address = tvAddress.getText().toString();
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(mContext, "请选择工作地址", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("location", address);
            setResult(RESULT_OK, intent);
            finish();
        });
        // Called last, after the camera listener is set, so the camera jump on the first fix
        // already triggers a lookup.
        startLocation();
    }

    @Override
    public AMapLocationListener registerAMapLocationListener() {
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix with a zero latitude or longitude is taken as having no position and is
                // skipped, leaving located false so a later fix can still move the camera.
                if (!located && aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                    located = true;
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Moves without animation, at zoom 17. The move ends in onCameraChangeFinish,
                    // which looks up the address for this spot.
                    mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the map after the activity's own teardown; the map must not be used after this.
        mapView.onDestroy();
    }
}
