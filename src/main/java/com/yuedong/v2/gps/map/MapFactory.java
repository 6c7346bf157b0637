package com.yuedong.v2.gps.map;

import android.content.Context;

import com.yuedong.v2.gps.map.loc.ILocationClient;
import com.yuedong.v2.gps.map.loc.SystemLocationClient;

public class MapFactory {

    public static ILocationClient createLocationClient(Context context, ILocationClient.MyLocationChangeListener listener) {
        return new SystemLocationClient(context, listener);
    }
}
