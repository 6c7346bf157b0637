/*
 * Lazily builds one Retrofit client for the weather host that parses JSON with Gson and returns
 * RxJava 2 types; callers use getInstance().getmRetrofit().
 */
package cn.ralravik.data.remote;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单例
 */
public class YDHttpHelperWeather {
    public static String BASEURLNOHTTP = "api-weather.example";
    /**
     * Built once when the class loads, so later changes to BASEURLNOHTTP do not reach this URL or
     * the client built from it.
     */
    public static String baseUrl = "https://" + BASEURLNOHTTP + "/";

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }

    private Retrofit mRetrofit;

    private static volatile YDHttpHelperWeather INSTANCE;

    private YDHttpHelperWeather() {

        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }


    /**
     * The volatile field plus a second null check under the lock stop threads that race here from
     * building two clients.
     */
    public static YDHttpHelperWeather getInstance() {
        if (INSTANCE == null) {
            synchronized (YDHttpHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YDHttpHelperWeather();
                }
            }
        }
        return INSTANCE;
    }


}
