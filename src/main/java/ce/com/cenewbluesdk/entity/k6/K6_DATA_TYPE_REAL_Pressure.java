/*
 * Represents one five-byte sample made of a timestamp and an unsigned one-byte value. It is
 * decoded from device bytes or built from a time for sending. A zero first byte marks the end of
 * the stream instead of a sample. toCEDevData wraps the output of getSendByte as a single item.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.BaseData;
import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.uitl.ByteUtil;

import java.io.Serializable;

public class K6_DATA_TYPE_REAL_Pressure extends BaseData implements Serializable {

    //每帧数据的时间戳，uint32_t
    private int time;
    //每帧的数据值，uint8_t
    private int value;

    public static final int O2_SWITCH_CLOSE = 0;//血氧2关
    public static final int O2_SWITCH_OPEN = 0x01;//血氧2开

    private boolean isEnd = false;

    public boolean isEnd() {
        return isEnd;
    }


    public K6_DATA_TYPE_REAL_Pressure(byte[] bytes) {
        // When the first byte is 0x00, only isEnd is set; time and value stay 0 and the remaining
        // bytes are not read.
        if(bytes[0] == 0x00){
            isEnd = true;
        }else {
            time = ByteUtil.byte4ToInt(new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]});
            // Masked so the value is 0–255 rather than a signed byte.
            value = bytes[4] & 0xff;
        }
    }

    public K6_DATA_TYPE_REAL_Pressure(int time ) {
        this.time = time;
        this.value = 0;
    }

    public byte[] getSendByte() {
        byte [] bytes = new byte[getItemSize()];
        // Only the low 8 bits of time are written and bytes 1–3 are zero, so a time of 300 goes
        // out as 44, 0, 0, 0.
        bytes[0]=(byte)time;
        bytes[1]=0;
        bytes[2]=0;
        bytes[3]=0;
        bytes[4]=(byte)value;
        return bytes;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static int getItemSize() {
        return 5;
    }
    @Override
    public CEDevData toCEDevData() {
        CEDevData data = new CEDevData();
        data.setCmd(1);
        data.setDataType(26);
        // The packet carries getSendByte's five bytes as one item of getItemSize() length.
        data.setData(getSendByte());
        data.setItemL(getItemSize());
        data.setItemNumber(1);
        return data;
    }

    @Override
    public String toString() {
        return "DATA_TYPE_REAL_ST{" +
                "time=" + time +
                ", value=" + value +
                '}';
    }
}
