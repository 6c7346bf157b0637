package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.K6DeviceHardwareInfoBean;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_Pressure;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessorsTest {
    private final List<Message> sent = new ArrayList<>();
    private final CEDevK6Proxy proxy = new CEDevK6Proxy(RuntimeEnvironment.getApplication()) {
        @Override
        public void sendMeg(Message msg) {
            sent.add(msg);
        }
    };
    private final K6AnalysiDevRcvDataManager manager = new K6AnalysiDevRcvDataManager(proxy);

    private List<Message> feed(int dataType, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        sent.clear();
        manager.process(new CEDevData(1, dataType, bytes));
        return sent;
    }

    private static Object data(Message msg) {
        return msg.getData().getSerializable("data");
    }

    @Test
    public void stressPacketsShortCappedAndEnded() {
        assertTrue(feed(26).isEmpty());
        assertTrue(feed(26, 1, 0).isEmpty());
        // declares 5 records, holds a reading and the end record
        List<Message> messages = feed(26, 5, 0, 5, 0x10, 0x20, 0x30, 0x40, 150, 0, 0, 0, 0, 0);
        assertEquals(1, messages.size());
        assertEquals(CEBC.MSG_REAL_PRESSURE, messages.get(0).what);
        List<K6_DATA_TYPE_REAL_Pressure> readings = (List<K6_DATA_TYPE_REAL_Pressure>) data(messages.get(0));
        assertEquals(2, readings.size());
        assertEquals(0x40302010, readings.get(0).getTime());
        assertEquals(150, readings.get(0).getValue());
        assertFalse(readings.get(0).isEnd());
        assertTrue(readings.get(1).isEnd());
    }

    @Test
    public void hardwareInfoWithAndWithoutPlatform() {
        for (int[] payload : new int[][]{{0xF0, 0x01, 0x68, 0x01, 200}, {0xF0, 0x01, 0x68, 0x01, 200, 7}}) {
            Message msg = feed(24, payload).get(0);
            assertEquals("RCVD_K6_DATA_TYPE_HARDWARE_INFO".hashCode(), msg.what);
            K6DeviceHardwareInfoBean info = (K6DeviceHardwareInfoBean) data(msg);
            assertEquals(496, info.getWidth());
            assertEquals(360, info.getHeight());
            assertEquals(200, info.getRgb());
            assertEquals(payload.length == 6 ? 7 : 0, info.getPlatform());
        }
    }

    @Test
    public void syncRecordsGoBackToTheManager() {
        List<Message> messages = feed(K6_DataType.DATA_TYPE_DEV_SYNC,
                26, 8, 0, 1, 0, 1, 0x10, 0x20, 0x30, 0x40, 90,
                K6_DataType.DATA_TYPE_BATTERY_INFO, 1, 0, 80);
        assertEquals(2, messages.size());
        assertEquals(CEBC.MSG_REAL_PRESSURE, messages.get(0).what);
        assertEquals(90, ((List<K6_DATA_TYPE_REAL_Pressure>) data(messages.get(0))).get(0).getValue());
        assertEquals(CEBC.MSG_BATTERY, messages.get(1).what);
        assertEquals(80, data(messages.get(1)));
    }

    @Test
    public void connectionStateInArg1() {
        for (int state : new int[]{0, 1, 2}) {
            Message msg = feed(K6_DataType.RCVD_BLUE_CONNECT_STATE_CHANGE, state).get(0);
            assertEquals(CEBC.MSG_CONNECT_STATE, msg.what);
            assertEquals(state, msg.arg1);
        }
    }

    @Test
    public void messageNumbersByTypeString() {
        int[][] table = {
                {K6_DataType.DATA_TYPE_DEVINFO, CEBC.MSG_DEV_INFO},
                {K6_DataType.DATA_TYPE_BATTERY_INFO, CEBC.MSG_BATTERY},
                {K6_DataType.DATA_TYPE_FUNCTION_CONTROL, CEBC.MSG_FUNCTION_CONTROL},
                {K6_DataType.DATA_TYPE_SLEEP, "RCVD_DATA_TYPE_SLEEP".hashCode()},
                {K6_DataType.DATA_TYPE_HAND_RISE_SWITCH, "RCVD_DATA_TYPE_HAND_RISE_SWITCH".hashCode()},
                {K6_DataType.DATA_TYPE_WATCH_FACE_INFO, "RCVD_DATA_TYPE_WATCH_FACE_INFO".hashCode()},
                {K6_DataType.DATA_TYPE_REAL_BP, "RCVD_DATA_TYPE_REAL_BP".hashCode()},
        };
        for (int[] row : table) {
            List<Message> messages = feed(row[0], 1, 0, 0, 0, 1, 0x31);
            assertEquals(1, messages.size());
            assertEquals(row[1], messages.get(0).what);
        }
    }
}
