package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.uitl.ByteUtil;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The watch's DEVINFO answer: customer id (uint32), version length n (uint8), version (n bytes
 * ASCII).
 */
public class K6_DevInfoStruct implements Serializable {
    private int customer_id;
    private String soft_version;

    public K6_DevInfoStruct(byte[] bytes) {
        customer_id = ByteUtil.byte4ToInt(bytes);
        soft_version = new String(bytes, 5, bytes[4] & 0xff, StandardCharsets.US_ASCII);
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public String getSoft_version() {
        return soft_version;
    }
}
