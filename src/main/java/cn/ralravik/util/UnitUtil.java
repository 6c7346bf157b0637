package cn.ralravik.util;

public class UnitUtil {

    public static String getTempratra(int celsius) {
        return String.valueOf(celsius);
    }

    public static String getTempratraUnit() {
        return "°C";
    }
}
