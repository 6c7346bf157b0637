/*
 * Holds the on/off byte for the target alarm setting, reads it from or writes it as one byte, and
 * wraps it as a single-item CEDevData packet.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.BaseData;
import ce.com.cenewbluesdk.entity.CEDevData;

import java.io.Serializable;

public class K6_DATA_TYPE_TARGET_ALARM extends BaseData implements Serializable {
    byte onoff; //开关



    public K6_DATA_TYPE_TARGET_ALARM(){}

    public K6_DATA_TYPE_TARGET_ALARM(byte[] bytes) {
        // Uses only the first byte; an empty array throws ArrayIndexOutOfBoundsException.
        onoff = bytes[0];
    }

    public K6_DATA_TYPE_TARGET_ALARM(int onoff) {
        this.onoff =(byte)( onoff&0xff);
    }

    public int getOnoff() {
        // Returns 0–255 by masking, so a byte set from 255 reads 255 rather than -1.
        return onoff&0xff;
    }

    public void setOnoff(int onoff) {
        this.onoff =(byte)( onoff&0xff);
    }

    public static int getItemSize() {
        return 1;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[getItemSize()];
        bytes[0] = onoff;
        return bytes;
    }

    @Override
    public CEDevData toCEDevData() {
        // Builds one item of getItemSize() bytes under the target alarm data type.
        CEDevData data = new CEDevData();
        data.setCmd(1);
        data.setDataType(K6_DataType.DATA_TYPE_TARGET_ALARM);
        data.setData(getBytes());
        data.setItemL(getItemSize());
        data.setItemNumber(1);
        return data;
    }

    @Override
    public String toString() {
        return "K6_DATA_TYPE_TARGET_ALARM{" +
                "onoff=" + onoff +
                '}';
    }
}
