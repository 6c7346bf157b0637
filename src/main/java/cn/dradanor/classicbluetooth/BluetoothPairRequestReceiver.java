package cn.dradanor.classicbluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.ralravik.util.SharedPreferenceUtils;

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
        String address = SharedPreferenceUtils.getInstance().getBlueAddress();
        if (device == null || address.isEmpty()) {
            return false;
        }
        String[] octets = address.split(":");
        int last = octets.length - 1;
        octets[last] = String.format("%02X", Integer.parseInt(octets[last], 16) ^ 0x55);
        return device.getAddress().equalsIgnoreCase(TextUtils.join(":", octets));
    }
}
