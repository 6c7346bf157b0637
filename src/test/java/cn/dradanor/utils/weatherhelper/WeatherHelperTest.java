/*
 * Tests WeatherHelper's cache rules, the day codes it sends to the watch, and HefengWeather's
 * server-to-app code table. A cached result sits in preferences with its fetch time and
 * coordinates. A location update either reuses that result, seen through the shown list, or asks
 * HttpStandIn for fresh weather. The @After step clears the helper and writes an expired, empty
 * cache.
 */
package cn.dradanor.utils.weatherhelper;

import static cn.evdarex.apexbit.TestSupport.connected;
import static cn.evdarex.apexbit.TestSupport.idle;
import static cn.evdarex.apexbit.TestSupport.prefs;
import static cn.evdarex.apexbit.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FUNCTION_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;

import cn.evdarex.apexbit.host.HttpStandIn;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.App;
import cn.ralravik.util.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherHelperTest {
    private static final long HOUR = 3600_000;
    private static final String WEATHER = "{\"tmp\":\"-3\",\"condCode\":12,\"dayList\":[{\"dayCondCode\":13,\"min\":-8,\"max\":1},"
            + "{\"dayCondCode\":19,\"min\":-9,\"max\":0},{\"dayCondCode\":23,\"min\":-7,\"max\":2}]}";
    /**
     * Collects the tem field of every weather the helper reports as loaded.
     */
    private final List<String> shown = new ArrayList<>();
    private final WeatherHelper helper = new WeatherHelper(App.getInstance()).setOnWeathrerInfoLoaded(weather -> shown.add(weather.tem));

    private static void cache(long time, String latitude, String longitude, String weather) {
        SharedPreferenceUtils preferences = prefs();
        preferences.saveRequestWeatherTime(time);
        preferences.saveRequestLatitude(latitude);
        preferences.saveRequestLongitude(longitude);
        preferences.saveWeatherResult(weather);
    }

    /** Weather for (30, 120) fetched that long ago. */
    private static void cached(long age) {
        // Subtracting the age from now dates the cache; for example, cached(23 * HOUR) stamps it
        // 82,800,000 ms in the past.
        cache(System.currentTimeMillis() - age, "30.0", "120.0", WEATHER);
    }

    private void locatedAt(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        helper.onMyLocationChange(location);
    }

    @After
    public void noCache() {
        helper.clear();
        // A time of -1 with empty coordinates and an empty result leaves no recent weather behind.
        cache(-1, "0", "0", "");
    }

    @Test
    public void cacheWithinADayAndADegree() throws Exception {
        HttpStandIn server = HttpStandIn.start();
        server.requests().clear();
        cached(23 * HOUR);
        // 23 hours old and 0.9 degrees off in both latitude and longitude is still within limits,
        // so no request is made and the cached -3 is shown.
        locatedAt(30.9, 119.1);
        idle();
        assertTrue(server.requests().isEmpty());
        assertEquals(List.of("-3"), shown);
        // Each row holds an age in hours, a latitude and a longitude, and each breaks one limit:
        // 25 hours old, 1.1 degrees north, or 1.1 degrees west.
        double[][] fetched = {{25, 30, 120}, {1, 31.1, 120}, {1, 30, 118.9}};
        for (double[] row : fetched) {
            cached((long) row[0] * HOUR);
            shown.clear();
            locatedAt(row[1], row[2]);
            // shown once the answer is saved
            waitUntil(() -> !shown.isEmpty());
            assertEquals(1, server.requests().size());
            // Doubles print with a decimal point, so the first row expects lon=120.0&lat=30.0 in
            // the request.
            assertTrue(server.requests().remove(0).contains("lon=" + row[2] + "&lat=" + row[1]));
        }
    }

    /** The three day codes of the last weather frame the watch got. */
    private static List<Integer> sentCodes(WatchStandIn watch) {
        List<CEDevData> frames = watch.received(K6_DataType.DATA_TYPE_WEATHER);
        ByteBuffer payload = ByteBuffer.wrap(frames.get(frames.size() - 1).getData()).order(ByteOrder.LITTLE_ENDIAN);
        // After the leading 4-byte time, each day takes 5 bytes with its code as the first
        // little-endian short, which gives offsets 4, 9 and 14.
        return List.of((int) payload.getShort(4), (int) payload.getShort(9), (int) payload.getShort(14));
    }

    @Test
    public void codesByFunctionControl() throws Exception {
        WatchStandIn watch = connected("1.0.0", 80);
        cached(HOUR);
        App.getInstance().isSendWeather = true;
        locatedAt(30, 120);
        idle();
        // With no function control saved, the watch gets the app's own day codes 13, 19 and 23
        // unchanged.
        assertEquals(List.of(13, 19, 23), sentCodes(watch));
        SharedPreferenceUtils.saveObject(App.getInstance(), "SAVE_DATA_TYPE_FUNCTION_CONTROL",
                new K6_DATA_TYPE_FUNCTION_CONTROL(new byte[]{0}));
        App.getInstance().isSendWeather = true;
        locatedAt(30, 120);
        idle();
        // Once a function control built from byte 0 is saved, codes are converted for the watch:
        // 13, 19 and 23 become deviceCodes[3], [9] and [13], that is 2, 4 and 0.
        assertEquals(List.of(2, 4, 0), sentCodes(watch));
        int[] deviceCodes = {0, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 2, 0, 0};
        for (int code = 10; code <= 24; code++) {
            assertEquals(deviceCodes[code - 10], helper.appWeatherCodeToOriginalDeviceWeatherCode(code));
        }
    }

    @Test
    public void serverCodesToAppCodes() {
        int[][] table = {{100, 10}, {103, 11}, {104, 12}, {301, 13}, {304, 14}, {305, 15}, {399, 16}, {318, 17},
                {406, 18}, {407, 19}, {499, 20}, {410, 21}, {515, 22}, {513, 23}, {900, 10}};
        for (int[] row : table) {
            assertEquals(row[1], new HefengWeather().getWeatherCode(row[0]));
        }
    }
}
