/*
 * Covers the scan-and-pair screen opened from the device tab. Tapping an advertising watch saves
 * its address and name and closes the screen. After 20 seconds with no watch, the scan-failed
 * title appears, and its cancel scans again. After 45 seconds with no pair answer, a timeout
 * dialog appears and the screen reopens with device type 5.
 */
package cn.dradanor.view.fragment;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.dradanor.view.activity.base.ContainerActivity;
import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.WatchStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    @Test
    public void tappedWatchIsPairedSavedAndScreenCloses() throws Exception {
        WatchStandIn watch = new WatchStandIn("Watch", WATCH_ADDRESS, 4, "1.0.0", 1, 90, true);
        ContainerActivity screen = openFromDeviceTab();
        watch.advertise(-50);
        // Idling after the advertisement lets the watch appear in the first list slot.
        idle();
        assertEquals("Watch", ((TextView) screen.findViewById(R.id.device_name_1)).getText().toString());
        assertEquals(WATCH_ADDRESS, ((TextView) screen.findViewById(R.id.device_address_1)).getText().toString());
        screen.findViewById(R.id.device_icon_1).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(WATCH_ADDRESS, prefs().getBlueAddress());
        assertEquals("Watch", prefs().getBlueDeviceName());
    }

    @Test
    public void noWatchIn20SecondsFailsTheScanAndBackScansAgain() throws Exception {
        ContainerActivity screen = openFromDeviceTab();
        idleFor(20_000);
        assertEquals(screen.getString(R.string.connect_bt_scan_failed_title), screen.getTitle());
        screen.findViewById(R.id.cancel_button).performClick();
        idle();
        assertEquals(screen.getString(R.string.connect_bt_scan_title), screen.getTitle());
        // Cancelling from the failed state goes back to scanning without closing the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noPairAnswerIn45SecondsReopensTheScreenForType5() throws Exception {
        WatchStandIn watch = new WatchStandIn("Watch", WATCH_ADDRESS, 4, "1.0.0", 1, 90, true);
        // The watch never agrees to pair, so the tap waits until the 45-second timeout.
        watch.setPairConsent(false);
        ContainerActivity screen = openFromDeviceTab();
        watch.advertise(-50);
        idle();
        screen.findViewById(R.id.device_icon_1).performClick();
        idleFor(45_000);
        confirmDialog(R.string.CE_TimeOutInfo);
        assertTrue(screen.isFinishing());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The restarted screen gets device type 5 under key_device_type inside the key_arguments
        // bundle.
        assertEquals(5, again.getBundleExtra("key_arguments").getInt("key_device_type"));
    }
}
