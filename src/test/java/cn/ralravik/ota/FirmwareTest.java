/*
 * Tests the firmware update screens against an HttpStandIn offering 1.1.0 and a watch that reports
 * 1.0.9. YDOtaActivity downloads the firmware and sends all of it to the watch. It stops with a
 * dialog when the battery is low and offers the update again after a failed download.
 * FotOtaActivity drops the link, runs to full progress and lets the link return once it is
 * destroyed. With no update it hides the button, and with no saved address it finishes at once.
 * After each test, the server is put back to offering nothing.
 */
package cn.ralravik.ota;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.HttpStandIn;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.App;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    /**
     * Filled with i * 31 cut to a byte, so a byte lost or reordered shows in the comparison. For
     * example, i = 9 gives 279, which becomes 23.
     */
    private final byte[] firmware = new byte[5000];

    @Test
    public void newerFirmwareIsDownloadedAndSentToTheWatch() throws Exception {
        WatchStandIn watch = watchWithOlderFirmware(90);
        YDOtaActivity screen = Robolectric.buildActivity(YDOtaActivity.class).setup().get();
        View update = screen.findViewById(R.id.ota_update_tv);
        // The update button appears only once the offer has been fetched.
        waitUntil(() -> update.getVisibility() == View.VISIBLE);
        update.performClick();
        // The screen finishes when the transfer ends; the watch must then hold exactly the served
        // bytes.
        waitUntil(screen::isFinishing);
        assertArrayEquals(firmware, watch.receivedFile());
    }

    @Test
    public void lowBatteryStopsTheUpdate() throws Exception {
        watchWithOlderFirmware(20);
        YDOtaActivity screen = Robolectric.buildActivity(YDOtaActivity.class).setup().get();
        View update = screen.findViewById(R.id.ota_update_tv);
        waitUntil(() -> update.getVisibility() == View.VISIBLE);
        update.performClick();
        idle();
        // A battery at 20 brings up the low-battery dialog, and the progress bar stays hidden
        // because no transfer starts.
        assertTrue(dialogShows(R.string.batterylow));
        assertEquals(View.GONE, screen.findViewById(R.id.ota_progress_bar).getVisibility());
    }

    @Test
    public void bluetrumUpdateRunsToItsEndAndTheLinkComesBack() throws Exception {
        watchWithOlderFirmware(90);
        ActivityController<FotOtaActivity> controller = Robolectric.buildActivity(FotOtaActivity.class).setup();
        FotOtaActivity screen = controller.get();
        // This screen drops the link by itself and loads its offer. The test waits for both and
        // then gives the looper another second.
        waitUntil(() -> !K6BlueTools.isConnectOk() && screen.mOtaUpdateModel != null);
        idleFor(1000);
        View update = screen.findViewById(R.id.ota_update_tv);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        waitUntil(() -> {
            // Advancing the looper clock inside the condition lets the screen's timed steps run
            // between checks.
            idleFor(100);
            return screen.isFinishing();
        });
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.ota_progress_bar)).getProgress());
        // Only after the screen is destroyed is the link expected to come back.
        controller.pause().stop().destroy();
        waitUntil(K6BlueTools::isConnectOk);
    }

    @Test
    public void failedFirmwareDownloadOffersTheUpdateAgain() throws Exception {
        watchWithOlderFirmware(90);
        YDOtaActivity screen = Robolectric.buildActivity(YDOtaActivity.class).setup().get();
        View update = screen.findViewById(R.id.ota_update_tv);
        waitUntil(() -> update.getVisibility() == View.VISIBLE);
        // Reads the offer the presenter holds. The "-gone" suffix makes the server fail the
        // download.
        OtaModel offer = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mOtaPresenter"), "mOtaUpdateModel");
        offer.downloadUrl += "-gone";
        update.performClick();
        // After the failure the button shows again and the progress bar is hidden.
        waitUntil(() -> update.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ota_progress_bar).getVisibility());

        FotOtaActivity bluetrum = Robolectric.buildActivity(FotOtaActivity.class).setup().get();
        waitUntil(() -> !K6BlueTools.isConnectOk() && bluetrum.mOtaUpdateModel != null);
        idleFor(1000);
        bluetrum.mOtaUpdateModel.downloadUrl += "-gone";
        View retry = bluetrum.findViewById(R.id.ota_update_tv);
        retry.performClick();
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        // FotOtaActivity shows the network-retry text on the button.
        assertEquals(bluetrum.getString(R.string.watch_net_error_retry), ((TextView) retry).getText().toString());
        bluetrum.onBackPressed();
        assertTrue(bluetrum.isFinishing());
    }

    @Test
    public void bluetrumScreenWithoutAnUpdateOrAWatchDoesNotFail() throws Exception {
        watchWithOlderFirmware(90);
        // An empty version with no bytes means no update is offered.
        HttpStandIn.start().setFirmware("", new byte[0], false);
        ActivityController<FotOtaActivity> controller = Robolectric.buildActivity(FotOtaActivity.class).setup();
        // the engine reports the device after a second
        idleFor(1500);
        assertEquals(View.GONE, controller.get().findViewById(R.id.ota_update_tv).getVisibility());
        controller.pause().stop().destroy();

        // With no saved address, the screen finishes during setup.
        prefs().setBlueAddress("");
        controller = Robolectric.buildActivity(FotOtaActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @After
    public void serverAsBefore() throws Exception {
        HttpStandIn.start().setFirmware("", new byte[0], false);
    }

    /**
     * Fills the firmware and offers it as 1.1.0. It connects a watch reporting 1.0.9 with the
     * given battery and waits until the device info and that battery are saved before any screen
     * opens.
     */
    private WatchStandIn watchWithOlderFirmware(int battery) throws Exception {
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 31);
        }
        HttpStandIn.start().setFirmware("1.1.0", firmware, false);
        WatchStandIn watch = connected("1.0.9", battery);
        waitUntil(() -> SharedPreferenceUtils.readObject(App.getInstance(), "SOFT_WARE_DEVINFO") != null
                && SharedPreferenceUtils.getInstance().getDeviceBattery() == battery);
        return watch;
    }
}
