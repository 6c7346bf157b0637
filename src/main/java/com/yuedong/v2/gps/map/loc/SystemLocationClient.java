package com.yuedong.v2.gps.map.loc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Android's LocationManager: the GPS provider, else the network provider. Callers hold the
 * location permission.
 */
@SuppressLint("MissingPermission")
public class SystemLocationClient implements ILocationClient {

    private final LocationManager locationManager;
    private final MyLocationChangeListener listener;

    public SystemLocationClient(Context context, MyLocationChangeListener listener) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    @Override
    public void requestOnceLocation() {
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationManager.requestSingleUpdate(provider, listener::onMyLocationChange, Looper.getMainLooper());
    }

    @Override
    public Location obtainLastKnowLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
