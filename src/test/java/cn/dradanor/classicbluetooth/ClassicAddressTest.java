/*
 * Checks that pairing and bonding go to the classic address derived from the paired BLE address
 * and never to the BLE address itself. Before each test, the BLE address is saved as the paired
 * one and connect permission is granted. After each test, the address is cleared and the static
 * pairConfirmed LiveData is reset, so no state carries into the next test.
 */
package cn.dradanor.classicbluetooth;

import static cn.evdarex.apexbit.TestSupport.idle;
import static cn.evdarex.apexbit.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;

import androidx.lifecycle.LiveData;

import ce.com.cenewbluesdk.CEBC;

import cn.ralravik.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClassicAddressTest {
    private final BluetoothDevice ble = device("C0:FF:EE:00:00:AF");
    /**
     * 0xAF XOR 0x55 = 0xFA: the classic address is the BLE address with its last octet XOR 0x55,
     * the same rule ClassicAudioTest states.
     */
    private final BluetoothDevice classic = device("C0:FF:EE:00:00:FA");

    private static BluetoothDevice device(String address) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    @Before
    public void paired() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        prefs().setBlueAddress(ble.getAddress());
    }

    /** The receiver's LiveData is static: back to never set, as the next test expects it. */
    @After
    public void unpaired() {
        prefs().setBlueAddress("");
        // Runs queued main-thread work before the LiveData fields are reset.
        idle();
        ReflectionHelpers.setField(BluetoothPairRequestReceiver.pairConfirmed, "mData",
                ReflectionHelpers.getStaticField(LiveData.class, "NOT_SET"));
        // -1 is LiveData's starting version; with mData back at NOT_SET, getValue() returns null
        // again, as it does on a fresh LiveData.
        ReflectionHelpers.setField(BluetoothPairRequestReceiver.pairConfirmed, "mVersion", -1);
    }

    @Test
    public void pairingConfirmedOnlyForTheClassicAddress() {
        for (BluetoothDevice device : new BluetoothDevice[]{ble, classic}) {
            new BluetoothPairRequestReceiver().onReceive(App.getInstance(),
                    new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        assertNull(shadowOf(ble).getPairingConfirmation());
        assertTrue(shadowOf(classic).getPairingConfirmation());
        // The true value reaches pairConfirmed only after queued main-thread work has run.
        idle();
        assertEquals(true, BluetoothPairRequestReceiver.pairConfirmed.getValue());
    }

    @Test
    public void bondAskedOfTheClassicAddressOnceLinked() {
        shadowOf(ble).setCreatedBond(true);
        shadowOf(classic).setCreatedBond(true);
        // createBond() reports success, yet the classic device stays unbonded until the manager
        // handles a connect-state message with arg1 1. Only then is the classic address bonded,
        // and the BLE one is not.
        assertTrue(ClassicBluetoothUtil.createBond());
        assertEquals(BluetoothDevice.BOND_NONE, classic.getBondState());
        App.getInstance().getK6DevManager().handleMessage(Message.obtain(null, CEBC.MSG_CONNECT_STATE, 1, 0));
        assertEquals(BluetoothDevice.BOND_BONDED, classic.getBondState());
        assertEquals(BluetoothDevice.BOND_NONE, ble.getBondState());
    }
}
