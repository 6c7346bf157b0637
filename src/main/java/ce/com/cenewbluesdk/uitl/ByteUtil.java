package ce.com.cenewbluesdk.uitl;

import ce.com.cenewbluesdk.CEBC;

/**
 * Numbers in the SDK's byte arrays are little endian.
 */
public class ByteUtil {

    public static int byte2ToInt(byte[] b) {
        return (b[0] & 0xff) | (b[1] & 0xff) << 8;
    }

    public static int byte4ToInt(byte[] b) {
        return byte2ToInt(b) | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    public static String byteArrHexToString(byte[] b) {
        return CEBC.byte2hex(b);
    }
}
