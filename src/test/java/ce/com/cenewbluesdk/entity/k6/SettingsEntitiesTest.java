package ce.com.cenewbluesdk.entity.k6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ce.com.cenewbluesdk.entity.BaseData;
import ce.com.cenewbluesdk.entity.CEDevData;

import org.junit.Test;

public class SettingsEntitiesTest {

    private static void assertFrame(BaseData entity, int dataType, byte[] bytes) {
        CEDevData data = entity.toCEDevData();
        assertEquals(1, data.getCmd());
        assertEquals(dataType, data.getDataType());
        assertEquals(bytes.length, data.getItemL());
        assertEquals(1, data.getItemNumber());
        assertArrayEquals(bytes, data.getData());
    }

    @Test
    public void handRiseKeepsOrderAndMasks() {
        K6_DATA_TYPE_HAND_RISE_SWITCH handRise = new K6_DATA_TYPE_HAND_RISE_SWITCH(1, 22, 300, 7, 200);
        byte[] bytes = {1, 22, 44, 7, (byte) 200};
        assertArrayEquals(bytes, handRise.getBytes());
        assertFrame(handRise, 127, bytes);
        K6_DATA_TYPE_HAND_RISE_SWITCH parsed = new K6_DATA_TYPE_HAND_RISE_SWITCH(new byte[]{0, 8, 30, 23, (byte) 250, 9});
        assertEquals(0, parsed.getOnoff());
        assertEquals(8, parsed.getStart_hour());
        assertEquals(30, parsed.getStart_min());
        assertEquals(23, parsed.getEnd_hour());
        assertEquals(250, parsed.getEnd_min());
    }

    @Test
    public void alarmsAreOneByte() {
        assertFrame(new K6_DATA_TYPE_TARGET_ALARM(257), 125, new byte[]{1});
        assertFrame(new K6_DATA_TYPE_MISSED_CALL_ALARM(new byte[]{(byte) 255, 1}), 136, new byte[]{(byte) 255});
        assertEquals(255, new K6_DATA_TYPE_MISSED_CALL_ALARM(-1).getOnoff());
        assertEquals(0, new K6_DATA_TYPE_TARGET_ALARM(256).getOnoff());
    }

    @Test
    public void pressureParsesAndSends() {
        K6_DATA_TYPE_REAL_Pressure reading = new K6_DATA_TYPE_REAL_Pressure(new byte[]{(byte) 0x80, 0x51, 0x01, 0x65, (byte) 200});
        assertEquals(0x65015180, reading.getTime());
        assertEquals(200, reading.getValue());
        assertTrue(new K6_DATA_TYPE_REAL_Pressure(new byte[]{0, 1, 2, 3, 4}).isEnd());
        reading = new K6_DATA_TYPE_REAL_Pressure(300);
        reading.setValue(77);
        assertFrame(reading, 26, new byte[]{44, 0, 0, 0, 77});
    }
}
