package ce.com.cenewbluesdk;

/**
 * Constants shared by the SDK, BlueToothService and the app. The message numbers (msg.what) are
 * the ones the app's handlers compare; a failure reply to a command carries the command's number
 * with arg1 0.
 */
public class CEBC {

    // commands, app -> service (ToMainThreadHandler)
    public static final int CMD_BIND_SERVICE = -10000;
    public static final int CMD_CONNECT_DEV = -100001;
    public static final int CMD_DISCONNECT_DEV = -100002;
    public static final int CMD_SET_BLUE_ADDRESS = -100003;
    public static final int CMD_START_PAIR = -100008;
    public static final int CMD_RECONNECT_DIRECT = -100009;
    public static final int CMD_SYNC_DATA = -524105985;
    public static final int CMD_SEND_CONTACTS = -460458400;
    public static final int CMD_SEND_WEATHER = 2076461619;
    public static final int CMD_ENABLE_DATA_TRANS = 1738654581;
    public static final int CMD_FILE_NEW_CHANNEL = 850521180;
    public static final int CMD_START_OTA = -153358526;

    // messages, SDK -> app
    /** arg1: 0 disconnected, 1 connected, 2 connecting */
    public static final int MSG_CONNECT_STATE = -362897480;
    public static final int MSG_PAIR_FINISH = 0x85B139F1;
    /** arg1: percent, 100 when the watch has taken the whole file */
    public static final int MSG_OTA_PROGRESS = 908292122;
    public static final int MSG_FUNCTION_CONTROL = -166844377;
    public static final int MSG_DEV_INFO = -200001;
    public static final int MSG_BATTERY = -200002;
    public static final int MSG_REAL_PRESSURE = -200003;

    public static String byte2hex(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }
}
