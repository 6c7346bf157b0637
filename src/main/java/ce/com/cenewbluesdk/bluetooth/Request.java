/*
 * Describes one queued GATT operation. The static factories fix which fields mean something for
 * each type, and the queue reads the type, characteristic, data and value back.
 */
package ce.com.cenewbluesdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One GATT operation waiting in CEBlueTooth_6's queue.
 */
public class Request {

    enum Type {
        READ, WRITE, ENABLE_NOTIFICATIONS, REQUEST_MTU, REQUEST_CONNECTION_PRIORITY
    }

    private final Type type;
    final BluetoothGattCharacteristic characteristic;
    final byte[] data;
    /**
     * Used only by MTU and connection-priority requests, where it holds the requested MTU or
     * priority; 0 otherwise.
     */
    final int value;

    /**
     * Private, so every request comes from a factory, which sets the fields that type does not use
     * to null or 0.
     */
    private Request(Type type, BluetoothGattCharacteristic characteristic, byte[] data, int value) {
        this.type = type;
        this.characteristic = characteristic;
        this.data = data;
        this.value = value;
    }

    static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] data) {
        return new Request(Type.WRITE, characteristic, data, 0);
    }

    static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
        return new Request(Type.ENABLE_NOTIFICATIONS, characteristic, null, 0);
    }

    static Request newMtuRequest(int mtu) {
        return new Request(Type.REQUEST_MTU, null, null, mtu);
    }

    static Request newConnectionPriorityRequest(int connectionPriority) {
        return new Request(Type.REQUEST_CONNECTION_PRIORITY, null, null, connectionPriority);
    }

    Type getType() {
        return type;
    }
}
