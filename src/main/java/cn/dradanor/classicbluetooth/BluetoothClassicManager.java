package cn.dradanor.classicbluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BluetoothClassicManager {

    /**
     * Calls the profile's connect(BluetoothDevice) by reflection. getDeclaredMethod finds only
     * methods declared on the given class itself, not inherited ones, so pass the proxy's runtime
     * class. Any lookup or invocation failure is thrown to the caller.
     */
    public static boolean connect(Class bluetoothProfile, BluetoothProfile paramBluetoothProfile,BluetoothDevice paramBluetoothDevice) throws Exception {
        Method connect = bluetoothProfile.getDeclaredMethod("connect", new Class[]{BluetoothDevice.class});
        connect.setAccessible(true);
        return ((Boolean) connect.invoke(paramBluetoothProfile, new Object[]{paramBluetoothDevice})).booleanValue();
    }

    /**
     * Mirror of connect for disconnect(BluetoothDevice), with the same class and exception rules.
     */
    public static boolean disconnect(Class bluetoothProfile,BluetoothProfile paramBluetoothProfile,BluetoothDevice paramBluetoothDevice) throws Exception {
        Method connect = bluetoothProfile.getDeclaredMethod("disconnect", new Class[]{BluetoothDevice.class});
        connect.setAccessible(true);
        return ((Boolean) connect.invoke(paramBluetoothProfile, new Object[]{paramBluetoothDevice})).booleanValue();
    }

    /**
     * getMethod also finds inherited public methods. The Boolean result is returned unchanged.
     */
    public static boolean createBond(Class btClass,BluetoothDevice device)throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(device);
        return returnValue.booleanValue();
    }

    /**
     * Reflection failures are logged and swallowed, so the caller never sees them. For
     * InvocationTargetException the cause thrown inside the method is logged as well.
     */
    public static void setPairingConfirmation(Class device, BluetoothDevice btDevice, boolean confirm) {
        try {
            Method setPairingConfirmation = device.getDeclaredMethod("setPairingConfirmation", new Class[]{boolean.class});
            setPairingConfirmation.invoke(btDevice, confirm);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("ClassicBluetoothUtil", "IllegalAccessException " + e.toString());
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
            Log.e("ClassicBluetoothUtil", "InvocationTargetException " + e2.toString());
            Log.e("ClassicBluetoothUtil", "InvocationTargetException " + e2.getTargetException().toString());
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            Log.e("ClassicBluetoothUtil", "NoSuchMethodException " + e3.toString());
        }
    }


    private void unpairDevice(BluetoothDevice device) {
        try {
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ClassicBluetoothUtil", "NoSuchMethodException " + e.getMessage());
        }
    }

}
