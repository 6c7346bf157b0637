/*
 * Follows a first pairing end to end. With A2DP and headset proxies registered on the adapter, the
 * user taps the advertising watch on the scan screen, and the test waits for the audio device to
 * connect on the headset profile. It then checks that the audio device is bonded, its pairing was
 * confirmed, the pairing tip toast was shown, and ClassicBluetoothUtil kept the A2DP proxy in its
 * static mA2dp field.
 */
package cn.dradanor.classicbluetooth;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import cn.dradanor.view.activity.base.ContainerActivity;
import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.AndroidHost;
import cn.evdarex.apexbit.host.WatchStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHost.Bonding.class)
public class ClassicAudioTest {

    @Test
    public void firstPairingBondsTheAudioSideConfirmsItsPairingAndConnectsIt() throws Exception {
        WatchStandIn watch = new WatchStandIn("Watch", WATCH_ADDRESS, 4, "1.0.0", 1, 90, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // the BLE address with its last octet XOR 0x55
        BluetoothDevice audio = adapter.getRemoteDevice("C0:FF:EE:00:00:54");
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        ContainerActivity screen = openFromDeviceTab();
        // Advertising and then idling lets the scan list show the watch in its first slot, which
        // the click below taps.
        watch.advertise(-50);
        idle();
        screen.findViewById(R.id.device_icon_1).performClick();
        waitUntil(screen::isFinishing);

        // Waiting for the headset connection lets the asynchronous bond, confirmation and connect
        // steps finish before they are asserted.
        waitUntil(() -> headset.getConnectedDevices().contains(audio));
        assertEquals(BluetoothDevice.BOND_BONDED, audio.getBondState());
        assertTrue(shadowOf(audio).getPairingConfirmation());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bluetooth_pair_tips), ShadowToast.getTextOfLatestToast());
        assertSame(a2dp, ReflectionHelpers.getStaticField(ClassicBluetoothUtil.class, "mA2dp"));
    }
}
