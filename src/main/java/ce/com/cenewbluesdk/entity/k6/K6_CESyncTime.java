/*
 * Captures the phone's local wall-clock time in seconds and encodes it as a four-byte
 * little-endian TIME payload.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.BaseData;
import ce.com.cenewbluesdk.entity.CEDevData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TimeZone;

/**
 * Payload: local time as seconds since 1970 (uint32).
 */
public class K6_CESyncTime extends BaseData {
    private int time;

    private K6_CESyncTime(int time) {
        this.time = time;
    }

    public static K6_CESyncTime getCurrentTime() {
        long now = System.currentTimeMillis();
        // Adds the default zone's offset at this instant, daylight saving included, before
        // dividing. For example, 1000 s UTC in a +1 h zone gives 4600; the int cast keeps the low
        // 32 bits.
        return new K6_CESyncTime((int) ((now + TimeZone.getDefault().getOffset(now)) / 1000));
    }

    @Override
    public CEDevData toCEDevData() {
        return new CEDevData(1, K6_DataType.DATA_TYPE_TIME, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(time).array());
    }
}
