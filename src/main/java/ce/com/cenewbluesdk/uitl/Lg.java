/*
 * Wraps android.util.Log: the one-argument forms log under the tag CENewBlueSDK, the two-argument
 * forms under the caller's tag.
 */
package ce.com.cenewbluesdk.uitl;

import android.util.Log;

public class Lg {
    private static final String TAG = "CENewBlueSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
