/*
 * Lazily builds one shared Retrofit client with Gson conversion and RxJava2 call adapters.
 */
package cn.ralravik.data.remote;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton; baseUrl is read when the instance is first built.
 */
public class YDHttpHelper {
    /**
     * Changing this after the first getInstance has no effect; Retrofit requires the URL to end
     * with a slash.
     */
    public static String baseUrl = "https://api-app.example/";

    private static YDHttpHelper INSTANCE;

    /**
     * The field is built in the constructor, so the client reads baseUrl only once.
     */
    private final Retrofit mRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build();

    /**
     * synchronized keeps two threads from each building their own client.
     */
    public static synchronized YDHttpHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new YDHttpHelper();
        }
        return INSTANCE;
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }
}
