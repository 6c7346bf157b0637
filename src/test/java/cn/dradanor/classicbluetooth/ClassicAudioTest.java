package cn.dradanor.classicbluetooth;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import cn.evdarex.apexbit.R;
import cn.ralravik.data.blue.K6BlueTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClassicAudioTest {

    @Test
    public void bondedAudioSideIsConnectedAndItsPairingRequestConfirmed() throws Exception {
        paired("1.0.0", 90);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // the BLE address with its last octet XOR 0x55
        BluetoothDevice audio = adapter.getRemoteDevice("C0:FF:EE:00:00:54");
        shadowOf(audio).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        phone();
        Activity main = mainScreen();
        waitUntil(K6BlueTools::isConnectOk);
        assertSame(a2dp, ReflectionHelpers.getStaticField(ClassicBluetoothUtil.class, "mA2dp"));
        assertTrue(headset.getConnectedDevices().contains(audio));

        assertNull(ShadowToast.getLatestToast());
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, audio));
        waitUntil(() -> main.getString(R.string.bluetooth_pair_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(audio).getPairingConfirmation());
    }
}
