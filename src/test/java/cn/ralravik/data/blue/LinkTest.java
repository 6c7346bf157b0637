/*
 * Exercises K6BlueTools' link with a WatchStandIn. Connecting and disconnecting show on the main
 * screen's V2MainVM as head status 1 and then 0. A link dropped by the watch is noticed, and the
 * main screen reconnects a saved watch by itself. A weather command arrives as the same bytes the
 * SDK encodes. After connecting, the device info, battery and function control are saved in
 * preferences.
 */
package cn.ralravik.data.blue;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;

import androidx.lifecycle.ViewModelProviders;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FUNCTION_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct.K6WeatherInfoItem;

import cn.dradanor.view.activity.V2MainActivity;
import cn.dradanor.vm.V2MainVM;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.App;
import cn.ralravik.util.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Test
    public void connectAndDisconnectReachTheMainScreen() throws Exception {
        // The watch exists, but no address is saved as paired() would save it, so the link comes
        // only from connectDev.
        new WatchStandIn("Watch", WATCH_ADDRESS, 4, "1.0.0", 1, 90, true);
        phone();
        V2MainActivity main = mainScreen();
        // Scoped to the activity, so this is the same ViewModel instance the screen uses.
        V2MainVM vm = ViewModelProviders.of(main).get(V2MainVM.class);
        K6BlueTools.connectDev(WATCH_ADDRESS);
        waitUntil(K6BlueTools::isConnectOk);
        assertEquals(1, vm.mHeadShowLiveData.getValue().status);
        K6BlueTools.disConnectDev();
        waitUntil(() -> !K6BlueTools.isConnectOk());
        assertEquals(0, vm.mHeadShowLiveData.getValue().status);
    }

    @Test
    public void lostLinkIsReported() throws Exception {
        // The watch drops the link, and the phone must notice without any disconnect call of its
        // own.
        connected("1.0.0", 90).dropLink();
        waitUntil(() -> !K6BlueTools.isConnectOk());
    }

    @Test
    public void mainScreenReconnectsThePairedWatchOnStart() throws Exception {
        // Same setup order as connected(), but with no reconectDevDirect call, so the link can
        // only come from the main screen.
        paired("1.0.0", 90);
        phone();
        mainScreen();
        waitUntil(K6BlueTools::isConnectOk);
    }

    @Test
    public void commandReachesTheWatchAsTheFrameTheSdkEncodes() throws Exception {
        WatchStandIn watch = connected("1.0.0", 90);
        // Three items, some with negative values, so frame.getItemNumber() should be 3.
        K6_SendWeatherStruct weather = new K6_SendWeatherStruct(1_700_000_000, new ArrayList<>(Arrays.asList(
                new K6WeatherInfoItem(10, -3, 5, 0), new K6WeatherInfoItem(15, 2, 9, 0), new K6WeatherInfoItem(19, -8, 0, 0))));
        K6BlueTools.sendWeatherInfo(weather);
        waitUntil(() -> !watch.received(K6_DataType.DATA_TYPE_WEATHER).isEmpty());
        CEDevData frame = watch.received(K6_DataType.DATA_TYPE_WEATHER).get(0);
        // The frame is compared with the SDK's own encoding of the same struct, not with bytes
        // written by hand.
        assertArrayEquals(weather.toCEDevData().getData(), frame.getData());
        assertEquals(3, frame.getItemNumber());
    }

    @Test
    public void deviceInfoBatteryAndFunctionControlAreSaved() throws Exception {
        connected("2.1.7", 64);
        App app = App.getInstance();
        // Only the function-control entry is polled; the version, device info and battery are then
        // expected to be saved already.
        waitUntil(() -> SharedPreferenceUtils.readObject(app, "SAVE_DATA_TYPE_FUNCTION_CONTROL") != null);
        assertEquals("2.1.7", SharedPreferenceUtils.readObject(app, "SOFT_WARE_VERSION"));
        assertEquals(1, ((K6_DevInfoStruct) SharedPreferenceUtils.readObject(app, "SOFT_WARE_DEVINFO")).getCustomer_id());
        // prefs() rebuilds the preferences singleton, so the battery is read from this test's
        // preferences.
        assertEquals(64, prefs().getDeviceBattery());
        assertTrue(((K6_DATA_TYPE_FUNCTION_CONTROL) SharedPreferenceUtils.readObject(app, "SAVE_DATA_TYPE_FUNCTION_CONTROL")).isNewType());
    }
}
