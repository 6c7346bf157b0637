/*
 * Keeps a watch or band fed with weather and shows current conditions in the app. A location
 * update decides whether the weather cached in shared preferences is still usable or a fresh
 * request is needed. A fresh result has its codes converted, is cached and is sent over Bluetooth.
 * The result is also posted to the UI listener. The field `yWeather` holds the last weather used,
 * so Bluetooth events can resend it later. Construct on a thread with a Looper, and call `clear()`
 * to drop the Bluetooth registration made by the constructor.
 */
package cn.dradanor.utils.weatherhelper;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FUNCTION_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;

import cn.evdarex.apexbit.R;
import cn.ralravik.App;
import cn.ralravik.K6BlueHandler;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.UnitUtil;

import com.google.gson.Gson;
import com.yuedong.v2.gps.map.MapFactory;
import com.yuedong.v2.gps.map.loc.ILocationClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeatherHelper implements ILocationClient.MyLocationChangeListener, K6BlueHandler.ReceiveBlueDataListener {

    ILocationClient mLocationClient;
    private static String TAG = WeatherHelper.class.getSimpleName();
    OnWeathrerInfoLoaded onWeathrerInfoLoaded;
    /**
     * Stays null until a fetch succeeds or the cache path sends. Until then, resends from
     * `OnDataReceived` and `sendBlueToothWhenDevConnect` do nothing.
     */
    YWeather yWeather;
    /**
     * A no-argument Handler binds to the constructing thread's Looper. `pulish` uses it to leave
     * the io thread that delivers fetch results.
     */
    Handler handler = new Handler();
    private int retriesLeft = 5;

    public WeatherHelper(Context context) {
        mLocationClient = MapFactory.createLocationClient(context, this);
        App.getInstance().addBlueListen(this);

    }

    public void clear() {
        App.getInstance().removeBlueListen(this);
    }

    public void requestOnceLocation() {
        if (mLocationClient != null) {
            mLocationClient.requestOnceLocation();
        }
    }

    /**
     * Runs the whole update path synchronously on the caller's thread. A null last-known location
     * returns at once.
     */
    public void requestLastKnowLocation() {
        if (mLocationClient != null) {
            onMyLocationChange(mLocationClient.obtainLastKnowLocation());
        }
    }

    private boolean blueConnectOk() {
        return K6BlueTools.isConnectOk();
    }

    /**
     * Either of two message codes resends the stored weather, the first only when arg1 is 1.
     */
    @Override
    public void OnDataReceived(Message msg) {
        if (msg.what == -362897480) {
            if (msg.arg1 == 1) {
                sendBlueTooth(yWeather);
            }
        } else if (msg.what == -166844377) {
            sendBlueTooth(yWeather);
        }
    }

    public void sendBlueToothWhenDevConnect() {
        sendBlueTooth(yWeather);
    }

    /**
     * Nothing is sent unless Bluetooth is connected and the weather has at least three days. With
     * a five-day list, only days 0 to 2 go out.
     */
    private void sendBlueTooth(YWeather weather) {
        if (!blueConnectOk()) {
            return;
        }
        if (weather == null) {
            return;
        }
        if (weather != null && weather.getDayList() != null && weather.getDayList().size() >= 3) {
            K6_DATA_TYPE_FUNCTION_CONTROL funtion_control = (K6_DATA_TYPE_FUNCTION_CONTROL) SharedPreferenceUtils.readObject(App.getInstance(), "SAVE_DATA_TYPE_FUNCTION_CONTROL");

            ArrayList<K6_SendWeatherStruct.K6WeatherInfoItem> k6WeatherInfoItems = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                YWeather.DayListBean day = weather.getDayList().get(i);
                k6WeatherInfoItems.add(new K6_SendWeatherStruct.K6WeatherInfoItem(//这里要根据funtion_control里面的字段值来决定值传怎样的天气code

                        //如果funtion_control为空、或者funtion_control为旧表示法数据 那么才对天气码进行，app定义>>原始设备天气码 转换
                        (funtion_control != null && funtion_control.isNewType() ? day.getDayCondCode() : appWeatherCodeToOriginalDeviceWeatherCode(day.getDayCondCode())),//天气预报天气码
                        day.getMin(),//温度的范围
                        day.getMax(),
                        0));
            }
            K6BlueTools.sendWeatherInfo(new K6_SendWeatherStruct(
                    (int) (System.currentTimeMillis() / 1000),//当前时间戳(秒)
                    k6WeatherInfoItems
            ));
        }
    }

    /**
     * The listener runs on the handler's thread. If `getTmp()` does not parse, for example "abc",
     * the temperature falls back to 0. The condition code is turned into a string here and parsed
     * back in `getImagSrc`.
     */
    private void pulish(final YWeather yWeather) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onWeathrerInfoLoaded != null) {
                    int temperature = 0;
                    try {
                        temperature = Integer.parseInt(yWeather.getTmp());
                    } catch (Exception e) {

                    }
                    onWeathrerInfoLoaded.weatherInfoCallBack(new ShowWeather(getImagSrc("" + yWeather.getCondCode()), UnitUtil.getTempratra(temperature), UnitUtil.getTempratraUnit()));

                }
            }
        });

    }


    @Override
    public void onMyLocationChange(Location loc) {
        if (loc == null) {
            return;
        }
        Log.e(TAG, "onMyLocationChange=" + new Gson().toJson(loc) + "  " + SharedPreferenceUtils.getInstance().getBlueAddress());


        Log.e(TAG, "HefengWeatherRequest  getLatitude:" + loc.getLatitude() + ",getLongitude:" + loc.getLongitude());

        // `Double.parseDouble` throws on a non-numeric stored value. After each successful fetch
        // these strings are rewritten as "" + coordinate.
        String request_la = SharedPreferenceUtils.getInstance().getRequestLatitude();
        String request_lo = SharedPreferenceUtils.getInstance().getRequestLongitude();

        double latitude = Double.parseDouble(request_la.trim());
        double longitude = Double.parseDouble(request_lo.trim());

        final long requestWeatherTime = SharedPreferenceUtils.getInstance().getRequestWeatherTime();
        final String strWeatherResult = SharedPreferenceUtils.getInstance().getWeatherResult();
        // A missing stored result makes `saveWeather` null, which forces a fetch below.
        YWeather saveWeather = new Gson().fromJson(strWeatherResult, YWeather.class);

        // Fetch when the time is -1, the cache is older than a day, or either coordinate moved
        // more than 1 degree. For example, a stored latitude of 30.2 against 31.5 differs by 1.3
        // and fetches, while 30.9 can use the cache.
        if (requestWeatherTime == -1 || System.currentTimeMillis() - requestWeatherTime > ONE_DAY_TIME //距上次请求超过一天.
                || Math.abs(loc.getLatitude() - latitude) > 1 //位置距上次请求超过1度
                || Math.abs(loc.getLongitude() - longitude) > 1
                //保存的报文是null
                || saveWeather == null) {

            HefengWeatherRequest hefengWeatherRequest = new HefengWeatherRequest();
            // Callbacks arrive on an io thread, so `sendBlueTooth` runs there while `pulish` hops
            // to the handler.
            hefengWeatherRequest.request(loc.getLatitude() + "", loc.getLongitude() + "", new HefengWeatherRequest.HefengCallback() {
                @Override
                public void reqFail() {
                    reTry(loc);
                }

                @Override
                public void callback(HefengWeather hefengWeather) {
                    Log.e(TAG, "callback = " + new Gson().toJson(hefengWeather));


                    // A null body or a null result counts as failure and retries the same way as a
                    // network error.
                    if (hefengWeather == null || hefengWeather.getResult() == null) {
                        reTry(loc);
                    } else {
                        if (hefengWeather.getResult() != null)
                            yWeather = hefengWeather.getResult();
                        // Day codes are converted in place before caching, so the cached JSON
                        // already holds converted codes and the cache path does not convert again.
                        for (YWeather.DayListBean bean : yWeather.getDayList()) {
                            bean.setDayCondCode(hefengWeather.getWeatherCode(bean.getDayCondCode()));
                        }
                        // Time, position and result are saved together, so the next freshness
                        // check compares against this exact fetch.
                        SharedPreferenceUtils.getInstance().saveRequestWeatherTime(System.currentTimeMillis());
                        SharedPreferenceUtils.getInstance().saveRequestLatitude("" + loc.getLatitude());
                        SharedPreferenceUtils.getInstance().saveRequestLongitude("" + loc.getLongitude());
                        SharedPreferenceUtils.getInstance().saveWeatherResult(new Gson().toJson(yWeather));

                        Log.e(TAG, "get weather yWeather = " + yWeather);
                        sendBlueTooth(yWeather);
                        pulish(yWeather);
                    }
                }

            });
        } else {
            // The UI always gets the cached weather. Bluetooth gets it only while
            // `App.isSendWeather` is true, and that flag is cleared after one send.
            pulish(saveWeather);
            Log.e(TAG, "send cache weather isCurrentConnect =" + App.getInstance().isSendWeather);
            if (!App.getInstance().isSendWeather) {
                return;
            }
            Log.e(TAG, "send cache weather saveWeather =" + saveWeather.toString());
            if (saveWeather != null) {
                this.yWeather = saveWeather;
                sendBlueTooth(saveWeather);
                App.getInstance().isSendWeather = false;
            }
        }
    }

    private void reTry(Location loc) {
        // retriesLeft is never reset, so one helper retries at most five times in total, across all
        // locations.
        if (retriesLeft-- > 0) {
            // Re-entering re-reads the preferences, so a retry is served from cache if fresh data
            // was saved in the meantime.
            onMyLocationChange(loc);
        }
    }


    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public WeatherHelper setOnWeathrerInfoLoaded(OnWeathrerInfoLoaded onWeathrerInfoLoaded) {
        this.onWeathrerInfoLoaded = onWeathrerInfoLoaded;
        return this;
    }

    public interface OnWeathrerInfoLoaded {
        void weatherInfoCallBack(ShowWeather showWeather);
    }

    /**
     * Display payload with a mipmap id plus temperature and unit strings formatted by `UnitUtil`.
     */
    public static class ShowWeather implements Serializable {
        public int imgRes;
        public String tem, unit;

        public ShowWeather(int imgRes, String tem, String unit) {
            this.imgRes = imgRes;
            this.tem = tem;
            this.unit = unit;
        }
    }

    /**
     * 86,400,000 ms, computed in int arithmetic, which fits below Integer.MAX_VALUE before
     * widening to long.
     */
    private final long ONE_DAY_TIME = 1 * 24 * 3600 * 1000;


    /**
     * Groups of app weather codes, each mapped to a device code by its position in
     * `appWeatherCodeToOriginalDeviceWeatherCode`.
     */
    List<Integer> codeArr0 = Arrays.asList(10);
    List<Integer> codeArr1 = Arrays.asList();
    List<Integer> codeArr2 = Arrays.asList(11, 12, 22, 13);
    List<Integer> codeArr3 = Arrays.asList(13, 14, 15, 16, 17, 18);
    List<Integer> codeArr4 = Arrays.asList(19, 20, 21);

    /**
     * Lists are checked in order and the first match wins. 10 gives 0, 12 gives 2, and 13 gives 2
     * because `codeArr2` is checked before `codeArr3`. 20 gives 4, and any unlisted code gives 0.
     */
    public int appWeatherCodeToOriginalDeviceWeatherCode(int weatherCode) {
        int code = 0;
        if (codeArr0.contains(weatherCode)) code = 0;
        else if (codeArr1.contains(weatherCode)) code = 1;
        else if (codeArr2.contains(weatherCode)) code = 2;
        else if (codeArr3.contains(weatherCode)) code = 3;
        else if (codeArr4.contains(weatherCode)) code = 4;
        return code;
    }


    /**
     * Codes 10 to 23 each have their own icon, so "15" gives weather15. A string that does not
     * parse becomes 0 and falls to the weather100 default.
     */
    private int getImagSrc(String condCode) {
        int weatherCode = 0;
        try {
            weatherCode = Integer.parseInt(condCode);
        } catch (Exception e) {

        }

        switch (weatherCode) {
            case 10:
                return R.mipmap.weather10;
            case 11:
                return R.mipmap.weather11;
            case 12:
                return R.mipmap.weather12;
            case 13:
                return R.mipmap.weather13;
            case 14:
                return R.mipmap.weather14;
            case 15:
                return R.mipmap.weather15;
            case 16:
                return R.mipmap.weather16;
            case 17:
                return R.mipmap.weather17;
            case 18:
                return R.mipmap.weather18;
            case 19:
                return R.mipmap.weather19;
            case 20:
                return R.mipmap.weather20;
            case 21:
                return R.mipmap.weather21;
            case 22:
                return R.mipmap.weather22;
            case 23:
                return R.mipmap.weather23;
            default:
                return R.mipmap.weather100;
        }
    }


}
