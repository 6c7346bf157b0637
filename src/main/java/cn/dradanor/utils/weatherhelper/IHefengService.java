/*
 * Retrofit contract for one weather GET query, returned as an RxJava Observable.
 */
package cn.dradanor.utils.weatherhelper;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IHefengService {

    @GET("api/v1/Weather/GetWeather")
    Observable<HefengWeather> getWeather(@Query("lon") String lon, @Query("lat") String lat, @Query("lang") String lang);
}
