package cn.dradanor.utils;

import android.os.Build;

public class V2SystemUtils {

    /** Android 6 and later ask for dangerous permissions at run time. */
    public static boolean systemAbove6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
