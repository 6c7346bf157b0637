/*
 * Error logging through android.util.Log, using tag "L" when none is given.
 */
package cn.ralravik.util;

import android.util.Log;

public class L {

    public static void e(String msg) {
        Log.e("L", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
