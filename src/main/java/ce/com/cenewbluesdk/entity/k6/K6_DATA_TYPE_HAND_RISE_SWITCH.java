/*
 * Holds a five-byte record: an on/off flag plus a start hour and minute and an end hour and
 * minute. It converts the record between raw bytes and a CEDevData packet. Each field is stored as
 * one byte and read back through masking, so getters return 0–255. The byte-array constructor and
 * getBytes use the same field order, so bytes parsed by one are rebuilt unchanged by the other.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.BaseData;
import ce.com.cenewbluesdk.entity.CEDevData;

import java.io.Serializable;

public class K6_DATA_TYPE_HAND_RISE_SWITCH extends BaseData implements Serializable {
    byte onoff; //开关
    byte start_hour;       //开始时
    byte start_min;//开始分
    byte end_hour; //结束时
    byte end_min; //结束分

    public K6_DATA_TYPE_HAND_RISE_SWITCH(){}

    public int getOnoff() {
        // Masking turns the signed byte back into 0–255, so a stored -1 reads as 255.
        return onoff&0xff;
    }

    public void setOnoff(int onoff) {
        // Only the low 8 bits are kept, so passing 300 stores 44.
        this.onoff =(byte)( onoff&0xff);
    }

    public int getStart_hour() {
        return start_hour&0xff;
    }

    public void setStart_hour(int start_hour) {
        this.start_hour =(byte)( start_hour&0xff);
    }

    public int getStart_min() {
        return start_min&0xff;
    }

    public void setStart_min(int start_min) {
        this.start_min = (byte)(start_min&0xff);
    }

    public int getEnd_hour() {
        return end_hour&0xff;
    }

    public void setEnd_hour(int end_hour) {
        this.end_hour =(byte) (end_hour&0xff);
    }

    public int getEnd_min() {
        return end_min&0xff;
    }

    public void setEnd_min(int end_min) {
        this.end_min =(byte)( end_min&0xff);
    }

    public K6_DATA_TYPE_HAND_RISE_SWITCH(int onoff, int start_hour, int start_min, int end_hour, int end_min) {
        this.onoff = (byte) (onoff&0xff);
        this.start_hour =(byte) (start_hour &0xff);
        this.start_min = (byte)(start_min &0xff);
        this.end_hour =(byte) (end_hour &0xff);
        this.end_min = (byte)(end_min &0xff);
    }

    /**
     * Expects at least getItemSize() bytes in the order onoff, start hour, start minute, end hour,
     * end minute. A shorter array throws ArrayIndexOutOfBoundsException, and extra bytes are
     * ignored.
     */
    public K6_DATA_TYPE_HAND_RISE_SWITCH(byte[] bytes) {
        onoff = bytes[0];
        start_hour = bytes[1];
        start_min = bytes[2];
        end_hour = bytes[3];
        end_min = bytes[4];
    }

    public static int getItemSize() {
        return 5;
    }

    public byte[] getBytes() {
        // Sized from getItemSize() so the buffer matches the item length declared in toCEDevData.
        byte[] bytes = new byte[getItemSize()];
        bytes[0] = onoff;
        bytes[1] = start_hour;
        bytes[2] = start_min;
        bytes[3] = end_hour;
        bytes[4] = end_min;
        return bytes;
    }

    @Override
    public CEDevData toCEDevData() {
        // Packs the record as one item whose length is getItemSize(), tagged with the hand-rise
        // data type.
        CEDevData data = new CEDevData();
        data.setCmd(1);
        data.setDataType(K6_DataType.DATA_TYPE_HAND_RISE_SWITCH);
        data.setData(getBytes());
        data.setItemL(getItemSize());
        data.setItemNumber(1);
        return data;
    }

    @Override
    public String toString() {
        // Prints the raw signed bytes rather than the masked getters, so a stored 200 shows as
        // -56.
        return "K6_DATA_TYPE_HAND_RISE_SWITCH{" +
                "onoff=" + onoff +
                ", start_hour=" + start_hour +
                ", start_min=" + start_min +
                ", end_hour=" + end_hour +
                ", end_min=" + end_min +
                '}';
    }
}
