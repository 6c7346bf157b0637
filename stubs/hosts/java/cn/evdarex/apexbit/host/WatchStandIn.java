// Stand-in for the watch: it advertises to the app's LE scan, answers connectGatt on Robolectric's
// Bluetooth shadows with the f618 service, reads the app's frames through the SDK's own CEProtocolB
// and answers them from its own values, takes files on b003 and acknowledges them on b004.
package cn.evdarex.apexbit.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_Pressure;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;
import ce.com.cenewbluesdk.queue.CEProtocolB;
import ce.com.cenewbluesdk.uitl.CRC16;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class WatchStandIn {
    private static final UUID SERVICE = UUID.fromString(CEDevK6Proxy.SERVICE_UUID);
    private static final UUID WRITE = UUID.fromString("0000b001-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000b002-0000-1000-8000-00805f9b34fb");
    private static final UUID FILE = UUID.fromString("0000b003-0000-1000-8000-00805f9b34fb");
    private static final UUID FILE_REPLY = UUID.fromString("0000b004-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    // the link-loss status a GATT disconnect carries
    private static final int CONNECTION_TIMEOUT = 8;

    private final String name;
    private final int pid;
    private final String version;
    private final int customerId;
    private final int battery;
    private final boolean newWeatherCodes;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CEDevData> received = new ArrayList<>();
    private final Map<Integer, byte[]> held = new HashMap<>();
    private final List<int[]> stress = new ArrayList<>();
    private final Set<UUID> notifying = new HashSet<>();
    private boolean pairConsent = true;
    private boolean refuseFile;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattService service;
    private CEProtocolB protocol;

    private byte[] file;
    private int fileReceived;
    private int packetSize;
    private byte[] receivedFile;

    public WatchStandIn(String name, String address, int pid, String version, int customerId, int battery,
                        boolean newWeatherCodes) {
        this.name = name;
        this.pid = pid;
        this.version = version;
        this.customerId = customerId;
        this.battery = battery;
        this.newWeatherCodes = newWeatherCodes;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /**
     * One advertisement to every scan running now: service uuid f618, manufacturer data 0xFFFF with
     * the pid, the name.
     */
    public void advertise(int rssi) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = ByteBuffer.allocate(15 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(new byte[]{2, 0x01, 0x06})
                .put(new byte[]{3, 0x03}).putShort((short) 0xf618)
                .put(new byte[]{4, (byte) 0xff}).putShort((short) 0xffff).put((byte) pid)
                .put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes)
                .array();
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            // Every registered callback gets the result with its scan filters ignored, one result
            // per call; the platform scanner passes on only results that match a scan's filters.
            for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
                main.post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
            }
        }
    }

    public void addStress(int time, int value) {
        stress.add(new int[]{time, value});
    }

    /** The readings it holds, as one type 26 frame. */
    public void sendStress() {
        CEDevData data = new CEDevData(1, 26, stressPayload());
        data.setItemL(K6_DATA_TYPE_REAL_Pressure.getItemSize());
        data.setItemNumber(stress.size() + 1);
        send(data);
    }

    public void dropLink() {
        notifying.clear();
        BluetoothGatt lost = gatt;
        main.post(() -> app.onConnectionStateChange(lost, CONNECTION_TIMEOUT, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** The frames of that data type the app has written, oldest first. */
    public List<CEDevData> received(int dataType) {
        return received.stream().filter(data -> data.getDataType() == dataType).collect(Collectors.toList());
    }

    /** The last file the app sent and the watch accepted, else null. */
    public byte[] receivedFile() {
        return receivedFile;
    }

    /** false: the pair request is answered with a refusal, which the app does not report. */
    public void setPairConsent(boolean pairConsent) {
        this.pairConsent = pairConsent;
    }

    /** true: every file is refused at its end packet. */
    public void setRefuseFile(boolean refuseFile) {
        this.refuseFile = refuseFile;
    }

    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        this.gatt = gatt;
        app = shadow.getGattCallback();
        protocol = new CEProtocolB();
        notifying.clear();
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        addCharacteristic(shadow, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        addCharacteristic(shadow, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(shadow, FILE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addCharacteristic(shadow, FILE_REPLY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new Radio());
        shadow.notifyConnection(device.getAddress());
    }

    private void addCharacteristic(ShadowBluetoothGatt shadow, UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, 0);
        if (properties == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            shadow.allowCharacteristicNotification(characteristic);
        }
        service.addCharacteristic(characteristic);
    }

    /**
     * The air between the shadow GATT and the app: the shadow calls back at once, the platform
     * later, from elsewhere; here every callback reaches the app through the main looper.
     */
    private class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            main.post(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            main.post(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            main.post(() -> app.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(descriptor.getCharacteristic().getUuid());
            } else {
                notifying.remove(descriptor.getCharacteristic().getUuid());
            }
            main.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            main.post(() -> app.onCharacteristicWrite(gatt, characteristic, status));
            if (characteristic.getUuid().equals(FILE)) {
                fileWritten(value);
            } else {
                frameWritten(value);
            }
        }
    }

    private void frameWritten(byte[] packet) {
        CEDevData data = protocol.receive(packet);
        if (data == null) {
            return;
        }
        received.add(data);
        if (data.getCmd() == 1) {
            held.put(data.getDataType(), data.getData());
        } else {
            send(new CEDevData(1, data.getDataType(), answer(data.getDataType())));
        }
    }

    /** A request is answered with what the watch has of that type; what the app sent it, else nothing. */
    private byte[] answer(int dataType) {
        switch (dataType) {
            case K6_DataType.DATA_TYPE_PAIR:
                return new byte[]{(byte) (pairConsent ? 1 : 0)};
            case K6_DataType.DATA_TYPE_DEVINFO:
                byte[] versionBytes = version.getBytes(StandardCharsets.US_ASCII);
                return ByteBuffer.allocate(5 + versionBytes.length).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(customerId).put((byte) versionBytes.length).put(versionBytes).array();
            case K6_DataType.DATA_TYPE_BATTERY_INFO:
                return new byte[]{(byte) battery};
            case K6_DataType.DATA_TYPE_FUNCTION_CONTROL:
                return new byte[]{(byte) (newWeatherCodes ? 1 : 0)};
            case K6_DataType.DATA_TYPE_DEV_SYNC:
                byte[] readings = stressPayload();
                return ByteBuffer.allocate(3 + readings.length).order(ByteOrder.LITTLE_ENDIAN)
                        .put((byte) 26).putShort((short) readings.length).put(readings).array();
            default:
                return held.getOrDefault(dataType, new byte[0]);
        }
    }

    /** Total count, count here, the records (time, value) and an end record (all zero). */
    private byte[] stressPayload() {
        int count = stress.size() + 1;
        ByteBuffer payload = ByteBuffer.allocate(3 + count * K6_DATA_TYPE_REAL_Pressure.getItemSize()).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) count).put((byte) count);
        for (int[] reading : stress) {
            payload.putInt(reading[0]).put((byte) reading[1]);
        }
        return payload.array();
    }

    private void send(CEDevData data) {
        for (byte[] packet : CEProtocolB.split(data)) {
            notify(NOTIFY, packet);
        }
    }

    private void notify(UUID uuid, byte[] value) {
        if (!notifying.contains(uuid)) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
        BluetoothGatt to = gatt;
        main.post(() -> {
            characteristic.setValue(value);
            app.onCharacteristicChanged(to, characteristic, value);
        });
    }

    /**
     * Packets: transfer type, phase (0 start, 1 data, 2 end), length (uint16), then for start and end
     * the file size (uint32) and CRC16 (uint16), for data the offset (uint32) and the bytes. Data
     * comes in groups of ten packets; each group, the start and the end are acknowledged on b004.
     */
    private void fileWritten(byte[] packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        switch (packet[1]) {
            case 0:
                file = new byte[buffer.getInt(4)];
                fileReceived = 0;
                packetSize = 0;
                fileAck(packet[0], 0, true);
                break;
            case 1:
                int length = (buffer.getShort(2) & 0xffff) - 4;
                System.arraycopy(packet, 8, file, buffer.getInt(4), length);
                if (packetSize == 0) {
                    packetSize = length;
                }
                fileReceived += length;
                if (fileReceived == file.length || fileReceived % (packetSize * 10) == 0) {
                    fileAck(packet[0], 1, true);
                }
                break;
            case 2:
                boolean accepted = !refuseFile && buffer.getInt(4) == fileReceived
                        && (buffer.getShort(8) & 0xffff) == CRC16.crc16(file);
                if (accepted) {
                    receivedFile = file;
                }
                fileAck(packet[0], 2, accepted);
                break;
        }
    }

    private void fileAck(byte type, int phase, boolean accepted) {
        notify(FILE_REPLY, new byte[]{type, (byte) phase, 1, 0, (byte) (accepted ? 1 : 0)});
    }
}
