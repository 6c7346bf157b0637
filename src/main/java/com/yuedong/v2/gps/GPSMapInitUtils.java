package com.yuedong.v2.gps;

import android.app.Application;

public class GPSMapInitUtils {

    /** Locations come from the system's LocationManager, which needs no map SDK set up. */
    public static void init(int mapType, Application application, Class<?> sportActivity) {
    }
}
