// Stand-in for the app's servers: weather, firmware and app update checks, firmware and APK
// downloads, on one MockWebServer on loopback. One per JVM: the app's Retrofit helpers keep the base
// URL they were first built with.
package cn.evdarex.apexbit.host;

import cn.ralravik.data.remote.YDHttpHelper;
import cn.ralravik.data.remote.YDHttpHelperWeather;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class HttpStandIn extends Dispatcher {
    private static final int[] DAY_CODES = {100, 101, 104, 300, 302, 305, 306, 307, 404, 400, 401, 402, 501, 502};
    private static final String FIRMWARE_PATH = "/firmware.bin";
    private static HttpStandIn instance;

    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile String firmwareVersion = "";
    private volatile byte[] firmware = new byte[0];
    private volatile boolean mandatory;
    private volatile int appVersionCode;
    private volatile byte[] apk = new byte[0];

    public static synchronized HttpStandIn start() throws IOException {
        if (instance == null) {
            instance = new HttpStandIn();
            instance.server.setDispatcher(instance);
            instance.server.start(InetAddress.getLoopbackAddress(), 0);
        }
        YDHttpHelperWeather.baseUrl = instance.server.url("/").toString();
        YDHttpHelper.baseUrl = YDHttpHelperWeather.baseUrl;
        return instance;
    }

    public void setFirmware(String version, byte[] bytes, boolean mandatory) {
        firmwareVersion = version;
        firmware = bytes;
        this.mandatory = mandatory;
    }

    public void setApp(int versionCode, byte[] apk) {
        appVersionCode = versionCode;
        this.apk = apk;
    }

    /** Path and query of every request so far, oldest first; tests may clear it. */
    public List<String> requests() {
        return requests;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request.getPath());
        HttpUrl url = request.getRequestUrl();
        switch (url.encodedPath()) {
            case "/api/v1/Weather/GetWeather":
                return json(Map.of("code", 0, "result", weather(Double.parseDouble(url.queryParameter("lat")),
                        Double.parseDouble(url.queryParameter("lon")))));
            case "/api/v1/Ota/GetOtaInfo":
                boolean newer = Arrays.compare(numbers(url.queryParameter("softwareVersion")), numbers(firmwareVersion)) < 0;
                return update(newer ? (mandatory ? 2 : 1) : 0, firmwareVersion, server.url(FIRMWARE_PATH));
            case "/api/v1/App/GetAppVersion":
                return update(Integer.parseInt(url.queryParameter("versionCode")) < appVersionCode ? 1 : 0,
                        String.valueOf(appVersionCode), server.url("/api/v1/App/Download?versionCode=" + appVersionCode));
            case "/api/v1/App/Download":
                return new MockResponse().setBody(new Buffer().write(apk));
            case FIRMWARE_PATH:
                return new MockResponse().setBody(new Buffer().write(firmware));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /** Three days; temperatures fall with latitude, codes follow from latitude and longitude. */
    private static Map<String, Object> weather(double lat, double lon) {
        // The weather is worked out from the coordinates alone, the same on every call, not taken
        // from forecasts: lat 30, lon 120 gives seed 570 and base 13, so day one has code
        // DAY_CODES[570 % 14 = 10], min 8 and max 16, and condCode is 10 + 10 = 20.
        int seed = (int) Math.abs(Math.round(lat * 7 + lon * 3));
        int base = (int) Math.round(28 - Math.abs(lat) / 2);
        List<Map<String, Integer>> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            days.add(Map.of("dayCondCode", DAY_CODES[(seed + i) % DAY_CODES.length], "min", base - 5 + i, "max", base + 3 + i));
        }
        return Map.of("tmp", String.valueOf(base), "condCode", 10 + seed % 14, "dayList", days);
    }

    private static int[] numbers(String version) {
        return Pattern.compile("\\d+").matcher(version).results().mapToInt(number -> Integer.parseInt(number.group())).toArray();
    }

    private static MockResponse update(int updateFlag, String version, HttpUrl downloadUrl) {
        return json(Map.of("code", 0, "msg", "", "resultEntity",
                Map.of("updateFlag", updateFlag, "version", version, "downloadUrl", downloadUrl.toString())));
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
    }
}
