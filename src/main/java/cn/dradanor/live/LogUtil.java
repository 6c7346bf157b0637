package cn.dradanor.live;

public class LogUtil {

    /** Nothing in the app logs through this class, so a log folder needs no setting up. */
    public static void init(String logDir) {
    }
}
