/*
 * Drives classic Bluetooth bonding and A2DP and headset connections for a device whose classic
 * address is derived from an address kept in shared preferences. createBond requests a bond if
 * needed, or once bonded requests the A2DP and headset profile proxies. The platform later hands
 * each proxy to its listener, which stores it in a static field and connects the device through
 * BluetoothClassicManager. The disconnect methods use those stored proxies, so they act only after
 * a listener has run. Each step derives the device again from the stored address rather than
 * caching it.
 */
package cn.dradanor.classicbluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import cn.ralravik.App;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.SharedPreferenceUtils;

public class ClassicBluetoothUtil {

    /**
     * Invoked by the platform after getProfileProxy binds the A2DP service; it derives the device
     * from the stored address and connects it through the reflective connect, printing but not
     * rethrowing any failure.
     */
    private static BluetoothProfile.ServiceListener mA2dpProfileListener = new BluetoothProfile.ServiceListener() {
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            String address = calcAddress();
            BluetoothManager btMg = ((BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE));
            BluetoothDevice device = btMg.getAdapter().getRemoteDevice(address);
            if (profile == BluetoothProfile.A2DP) {
                // A proxy bound by an earlier connect is closed before it is replaced.
                if (mA2dp != null && mA2dp != proxy) btMg.getAdapter().closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
                mA2dp = (BluetoothA2dp) proxy;
                try {
                    BluetoothClassicManager.connect(mA2dp.getClass(), mA2dp, device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Clearing the field makes bluetoothDisConnectA2DP skip the disconnect once the service is
        // gone.
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) {
                mA2dp = null;
            }
        }
    };
    /**
     * Mirrors the A2DP listener for the headset profile, keeping its proxy in mHeadset.
     */
    private static BluetoothProfile.ServiceListener mHeadsetProfileListener = new BluetoothProfile.ServiceListener() {
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            String address = calcAddress();
            BluetoothManager btMg = ((BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE));
            BluetoothDevice device = btMg.getAdapter().getRemoteDevice(address);
            if (profile == BluetoothProfile.HEADSET) {
                if (mHeadset != null && mHeadset != proxy) btMg.getAdapter().closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
                mHeadset = (BluetoothHeadset) proxy;
                try {
                    BluetoothClassicManager.connect(mHeadset.getClass(), mHeadset, device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                mHeadset = null;
            }
        }
    };

    /**
     * Written only by the listeners and read by the disconnect methods; null until a proxy has
     * been delivered.
     */
    private static BluetoothHeadset mHeadset;
    private static BluetoothA2dp mA2dp;

    /**
     * Digits for bytesToHex, indexed by a 4-bit nibble value from 0 to 15.
     */
    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();



    // The classic address is the stored address with its last octet XOR-ed with 0x55
    static String calcAddress() {
        String addr = SharedPreferenceUtils.getInstance().getBlueAddress();
        if (addr.equals("")) {
            return "";
        }
        String[] octets = addr.split(":");
        // Example: a stored address ending in ":10" gives 0x10 ^ 0x55 = 0x45, so the last octet
        // becomes "45"; parseInt with radix 16 accepts upper- or lower-case digits.
        byte lastOctet = (byte) (Integer.parseInt(octets[octets.length - 1], 16) ^ 0x55);
        // bytesToHex appends a space after each byte, so this octet is "45 ", and the trim on
        // return removes that trailing space.
        octets[octets.length - 1] = bytesToHex(new byte[]{lastOctet});
        String result = octets[0];
        for (int i = 1; i < octets.length; i++) {
            if (i < octets.length) {
                result += ":";
            }
            result += octets[i];
        }
        Log.e("ClassicBluetoothUtil", "calcAddress result = " + result);
        return result.trim();
    }

    public static void bluetoothConnectA2DP() {
        BluetoothManager btMg = ((BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE));
        // The A2DP proxy is requested only when that profile is not already connected, whereas
        // bluetoothConnectHeadset requests its proxy every time.
        int state = btMg.getAdapter().getProfileConnectionState(BluetoothProfile.A2DP);
        if (state != BluetoothProfile.STATE_CONNECTED) {
            btMg.getAdapter().getProfileProxy(App.getInstance(), mA2dpProfileListener, BluetoothProfile.A2DP);
        }
    }

    public static void bluetoothDisConnectA2DP() {
        String cur = SharedPreferenceUtils.getInstance().getBlueAddress();
        // With no stored address there is nothing to derive a device from, so the method returns
        // before calling calcAddress.
        if (cur.isEmpty()) {
            return;
        }
        String address = calcAddress();
        BluetoothManager btMg = ((BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE));
        BluetoothDevice device = btMg.getAdapter().getRemoteDevice(address);
        if (mA2dp != null) {
            try {
                BluetoothClassicManager.disconnect(mA2dp.getClass(), mA2dp, device);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The proxy is closed whether or not disconnect threw.
            btMg.getAdapter().closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
        }
    }

    public static void bluetoothConnectHeadset() {
        BluetoothManager btMg = ((BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE));
        btMg.getAdapter().getProfileProxy(App.getInstance(), mHeadsetProfileListener, BluetoothProfile.HEADSET);
    }

    public static void bluetoothDisConnectHeadset() {
        String cur = SharedPreferenceUtils.getInstance().getBlueAddress();
        if (cur.isEmpty()) {
            return;
        }
        String address = calcAddress();
        BluetoothManager btMg = ((BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE));
        BluetoothDevice device = btMg.getAdapter().getRemoteDevice(address);
        if (mHeadset != null) {
            try {
                BluetoothClassicManager.disconnect(mHeadset.getClass(), mHeadset, device);
            } catch (Exception e) {
                e.printStackTrace();
            }
            btMg.getAdapter().closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
        }
    }

    //开始配对
    public static boolean createBond() {

        // A true result means no bond request was issued by this call, whether nothing could be
        // done or the device was already bonded; false means a bond request was just made.
        if (!K6BlueTools.isConnectOk()) {
            return true;
        }

        String cur = SharedPreferenceUtils.getInstance().getBlueAddress();
        if (cur.isEmpty()) {
            return true;
        }
        String address = calcAddress();
        if (address == null || address.trim().equals("")) {
            return true;
        }
        BluetoothManager btMg = ((BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE));
        BluetoothDevice device = btMg.getAdapter().getRemoteDevice(address);

        // When the device is not bonded, a bond is requested and false is returned even if the
        // reflective call threw; the profiles are connected only on a later call that finds the
        // device bonded.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                BluetoothClassicManager.createBond(device.getClass(), device);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        bluetoothConnectA2DP();
        bluetoothConnectHeadset();
        return true;
    }


    public static String bytesToHex(byte[] bytes) {
        // Each byte takes three chars, two hex digits then a space, so {0x45} gives "45 ".
        char[] hexChars = new char[bytes.length * 3];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so both nibble indexes stay
            // within 0 to 15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 3] = HEX_ARRAY[v >>> 4];
            hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
            hexChars[j * 3 + 2] = ' ';
        }
        return new String(hexChars);
    }

}
