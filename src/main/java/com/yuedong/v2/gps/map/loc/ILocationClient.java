package com.yuedong.v2.gps.map.loc;

import android.location.Location;

public interface ILocationClient {

    /** One fix, reported to the MyLocationChangeListener. */
    void requestOnceLocation();

    /** null when there is none */
    Location obtainLastKnowLocation();

    interface MyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
