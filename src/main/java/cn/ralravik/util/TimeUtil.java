package cn.ralravik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** e.g. 2024/3/7 */
    public static String areaDateFormat(long millis) {
        return long2String(millis, "yyyy/M/d");
    }

    public static String long2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
