// Stand-in for the Bluetrum FOTA library (com.bluetrum.fota), which no registry serves: the OtaManager for a
// BLE device (see OtaManager; the device is not contacted).
package com.bluetrum.fota.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class BleOtaManager extends OtaManager {

    public BleOtaManager(Context context, BluetoothDevice device, EventListener listener) {
        super(listener);
    }
}
