package cn.dradanor.live;

import android.content.Context;

public class OsUtils {

    public static String mSDCardPath;

    /** The app's external files folder; also kept in mSDCardPath. */
    public static String getSDCardPath(Context context) {
        mSDCardPath = context.getExternalFilesDir(null).getAbsolutePath();
        return mSDCardPath;
    }
}
