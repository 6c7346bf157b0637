package cn.dradanor.classicbluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

/**
 * Confirms the pairing request of the watch's classic (audio) side, whose address is the saved BLE
 * address with its last octet XOR-ed with 0x55.
 */
public class BluetoothPairRequestReceiver extends BroadcastReceiver {

    public static final MutableLiveData<Boolean> pairConfirmed = new MutableLiveData<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction()) && isClassicSide(device)) {
            BluetoothClassicManager.setPairingConfirmation(device.getClass(), device, true);
            pairConfirmed.postValue(true);
        }
    }

    public static boolean isClassicSide(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String address = ClassicBluetoothUtil.calcAddress();
        return !address.isEmpty() && device.getAddress().equalsIgnoreCase(address);
    }
}
