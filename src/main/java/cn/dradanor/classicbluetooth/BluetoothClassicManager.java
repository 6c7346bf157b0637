/*
 * Calls Bluetooth profile and device methods by reflection, reaching methods the ordinary API does
 * not expose. The connect, disconnect and bonding helpers pass any reflection failure up to the
 * caller. The pairing-confirmation and unpair helpers log failures and return normally.
 */
package cn.dradanor.classicbluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BluetoothClassicManager {

    /**
     * getDeclaredMethod finds only a method declared on profileClass itself, not an inherited one.
     * setAccessible lets a non-public method be invoked, and the returned Boolean is unboxed for
     * the caller.
     */
    public static boolean connect(Class profileClass, BluetoothProfile profile,BluetoothDevice device) throws Exception {
        Method connect = profileClass.getDeclaredMethod("connect", BluetoothDevice.class);
        connect.setAccessible(true);
        return (Boolean) connect.invoke(profile, device);
    }

    public static boolean disconnect(Class profileClass,BluetoothProfile profile,BluetoothDevice device) throws Exception {
        Method disconnect = profileClass.getDeclaredMethod("disconnect", BluetoothDevice.class);
        disconnect.setAccessible(true);
        return (Boolean) disconnect.invoke(profile, device);
    }

    public static boolean createBond(Class deviceClass,BluetoothDevice device)throws Exception {
        // getMethod, unlike getDeclaredMethod, looks up public methods including inherited ones,
        // so no setAccessible step is used here.
        Method createBondMethod = deviceClass.getMethod("createBond");
        return (Boolean) createBondMethod.invoke(device);
    }

    public static void setPairingConfirmation(Class deviceClass, BluetoothDevice device, boolean confirm) {
        try {
            Method setPairingConfirmation = deviceClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
            setPairingConfirmation.invoke(device, confirm);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("ClassicBluetoothUtil", "IllegalAccessException " + e.toString());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.e("ClassicBluetoothUtil", "InvocationTargetException " + e.toString());
            Log.e("ClassicBluetoothUtil", "InvocationTargetException " + e.getTargetException().toString());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e("ClassicBluetoothUtil", "NoSuchMethodException " + e.toString());
        }
    }


    private void unpairDevice(BluetoothDevice device) {
        try {
            // Looks up removeBond on the device's runtime class; any failure, not only a missing
            // method, is logged under the same tag.
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ClassicBluetoothUtil", "NoSuchMethodException " + e.getMessage());
        }
    }

}
