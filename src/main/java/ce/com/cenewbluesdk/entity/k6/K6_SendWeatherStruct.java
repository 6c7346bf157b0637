/*
 * Encodes a timestamp and a list of daily weather entries into one WEATHER send frame, and records
 * the entry size and count in the frame's item fields.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.BaseData;
import ce.com.cenewbluesdk.entity.CEDevData;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Payload: time (uint32, seconds), then per day code (uint16), min and max (int8, degrees) and the
 * fourth value (uint8).
 */
public class K6_SendWeatherStruct extends BaseData implements Serializable {
    private int time;
    private ArrayList<K6WeatherInfoItem> items;

    public K6_SendWeatherStruct(int time, ArrayList<K6WeatherInfoItem> items) {
        this.time = time;
        this.items = items;
    }

    @Override
    public CEDevData toCEDevData() {
        // The size is 4 plus 5 per day, so 3 days give 19 bytes; items must not be null.
        ByteBuffer buffer = ByteBuffer.allocate(4 + items.size() * K6WeatherInfoItem.getItemSize()).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(time);
        for (K6WeatherInfoItem item : items) {
            // Each cast keeps only the low bits, so a minimum of -5 is written as 0xFB and a code
            // keeps its low 16 bits.
            buffer.putShort((short) item.code).put((byte) item.min).put((byte) item.max).put((byte) item.reserve);
        }
        CEDevData data = new CEDevData(1, K6_DataType.DATA_TYPE_WEATHER, buffer.array());
        data.setItemL(K6WeatherInfoItem.getItemSize());
        data.setItemNumber(items.size());
        return data;
    }

    public static class K6WeatherInfoItem implements Serializable {
        int code;
        int min;
        int max;
        int reserve;

        public K6WeatherInfoItem(int code, int min, int max, int reserve) {
            this.code = code;
            this.min = min;
            this.max = max;
            this.reserve = reserve;
        }

        /**
         * Must match the five bytes written per item above (2 + 1 + 1 + 1), or the buffer would be
         * sized wrongly.
         */
        public static int getItemSize() {
            return 5;
        }
    }
}
