package ce.com.cenewbluesdk.queue;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.uitl.CRC16;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The frame both sides write on the link (app: write characteristic, watch: notify characteristic):
 * <pre>
 * byte 0     0xA5
 * bytes 1-2  payload length n
 * bytes 3-4  CRC16.crc16(payload)
 * byte 5     data type (K6_DataType)
 * byte 6     cmd: 1 data, 2 request for the other side's data of that type (empty payload)
 * byte 7     item length
 * byte 8     item count
 * bytes 9..  payload, n bytes
 * </pre>
 * Numbers are little endian, here and in payloads. split() cuts a frame into packets of at most
 * MTU bytes, sent in order; receive() joins them (a frame starts at a packet's first byte) and
 * drops a frame whose CRC does not match.
 */
public class CEProtocolB {
    public static int MTU = 20;

    private static final byte HEAD = (byte) 0xA5;
    private static final int HEAD_LENGTH = 9;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public static List<byte[]> split(CEDevData data) {
        byte[] payload = data.getData();
        byte[] frame = ByteBuffer.allocate(HEAD_LENGTH + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(HEAD)
                .putShort((short) payload.length)
                .putShort((short) CRC16.crc16(payload))
                .put((byte) data.getDataType())
                .put((byte) data.getCmd())
                .put((byte) data.getItemL())
                .put((byte) data.getItemNumber())
                .put(payload)
                .array();
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < frame.length; i += MTU) {
            packets.add(Arrays.copyOfRange(frame, i, Math.min(i + MTU, frame.length)));
        }
        return packets;
    }

    /**
     * Returns the frame this packet completes, else null.
     */
    public CEDevData receive(byte[] packet) {
        if (received.size() == 0 && packet[0] != HEAD) {
            return null;
        }
        received.write(packet, 0, packet.length);
        ByteBuffer frame = ByteBuffer.wrap(received.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int length = frame.getShort(1) & 0xffff;
        if (frame.capacity() < HEAD_LENGTH + length) {
            return null;
        }
        received.reset();
        byte[] payload = Arrays.copyOfRange(frame.array(), HEAD_LENGTH, HEAD_LENGTH + length);
        if (CRC16.crc16(payload) != (frame.getShort(3) & 0xffff)) {
            return null;
        }
        CEDevData data = new CEDevData(frame.get(6) & 0xff, frame.get(5) & 0xff, payload);
        data.setItemL(frame.get(7) & 0xff);
        data.setItemNumber(frame.get(8) & 0xff);
        return data;
    }
}
