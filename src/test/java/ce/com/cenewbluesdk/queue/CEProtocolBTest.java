package ce.com.cenewbluesdk.queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ce.com.cenewbluesdk.entity.CEDevData;

import org.junit.After;
import org.junit.Test;

import java.util.List;

public class CEProtocolBTest {
    private final byte[] payload = new byte[700];

    @After
    public void defaultMtu() {
        CEProtocolB.MTU = 20;
    }

    private CEDevData frame() {
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 7);
        }
        CEDevData data = new CEDevData(1, 26, payload);
        data.setItemL(5);
        data.setItemNumber(140);
        return data;
    }

    @Test
    public void splitAtMtuAndReassemble() {
        for (int mtu : new int[]{20, 180}) {
            CEProtocolB.MTU = mtu;
            List<byte[]> packets = CEProtocolB.split(frame());
            assertEquals((9 + payload.length + mtu - 1) / mtu, packets.size());
            CEProtocolB receiver = new CEProtocolB();
            for (int i = 0; i < packets.size() - 1; i++) {
                assertEquals(mtu, packets.get(i).length);
                assertNull(receiver.receive(packets.get(i)));
            }
            CEDevData data = receiver.receive(packets.get(packets.size() - 1));
            assertEquals(1, data.getCmd());
            assertEquals(26, data.getDataType());
            assertEquals(5, data.getItemL());
            assertEquals(140, data.getItemNumber());
            assertArrayEquals(payload, data.getData());
        }
    }

    @Test
    public void dropsCorruptedFrameAndStrayPackets() {
        List<byte[]> packets = CEProtocolB.split(frame());
        CEProtocolB receiver = new CEProtocolB();
        assertNull(receiver.receive(packets.get(1)));
        packets.get(3)[5]++;
        for (byte[] packet : packets) {
            assertNull(receiver.receive(packet));
        }
        packets.get(3)[5]--;
        CEDevData data = null;
        for (byte[] packet : packets) {
            data = receiver.receive(packet);
        }
        assertArrayEquals(payload, data.getData());
    }
}
