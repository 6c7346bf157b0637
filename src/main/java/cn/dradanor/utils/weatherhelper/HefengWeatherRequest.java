/*
 * Fetches weather for a coordinate pair and hands the result to a callback. `request` builds an
 * RxJava chain on the Retrofit service. That chain does the network call and delivers the result
 * on the io scheduler. A success reaches `callback`, and any error reaches `reqFail`. Callers such
 * as `WeatherHelper` must therefore move results to the UI thread themselves.
 */
package cn.dradanor.utils.weatherhelper;

import android.util.Log;

import cn.ralravik.data.remote.YDHttpHelperWeather;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HefengWeatherRequest {
    /**
     * Each instance creates its own service proxy from the shared Retrofit instance of
     * `YDHttpHelperWeather`.
     */
    IHefengService weatherService = YDHttpHelperWeather.getInstance().getmRetrofit().create(IHefengService.class);

    /**
     * The subscribers capture the `hefengCallback` parameter, which shadows the field. A later
     * `setHefengCallback` call does not redirect a request already in flight.
     */
    public void request(String lat, String lon, final HefengCallback hefengCallback) {

        this.hefengCallback = hefengCallback;
        // Longitude goes first to match `IHefengService.getWeather`, and "cn" is sent as the lang
        // query value.
        weatherService.getWeather(lon, lat, "cn")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<HefengWeather>() {
                    @Override
                    public void accept(HefengWeather hefengWeather) throws Exception {
                        Log.d("zhou", "HF请求接口 ===>>> " + weatherService.toString());
                        Log.d("zhou", "hefeng start = " + hefengWeather.toString());
                        if (hefengCallback != null) {
                            hefengCallback.callback(hefengWeather);
                        } else {
                            Log.d("zhou", "hefeng start = " + hefengWeather.toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("zhou", "sdfsdf throwable=" + throwable);
                        if (hefengCallback != null) {
                            hefengCallback.reqFail();
                        }
                    }
                });

    }

    /**
     * Both methods run on an io-scheduler thread, not the main thread.
     */
    public interface HefengCallback {
        void callback(HefengWeather hefengWeather);

        void reqFail();
    }

    HefengCallback hefengCallback;

    public void setHefengCallback(HefengCallback hefengCallback) {
        this.hefengCallback = hefengCallback;
    }
}
