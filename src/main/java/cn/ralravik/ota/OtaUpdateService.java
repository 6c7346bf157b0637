/*
 * Retrofit endpoint that asks the update server for firmware info; all five query parameters are
 * sent as strings, and the OtaModel in the answer gives updateFlag, version and downloadUrl.
 */
package cn.ralravik.ota;

import cn.ralravik.data.remote.BaseResultEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OtaUpdateService {

    @GET("api/v1/Ota/GetOtaInfo")
    Observable<BaseResultEntity<OtaModel>> getOtaInfo(@Query("customerId") String customerId, @Query("projectId") String projectId,
                                                      @Query("language") String language, @Query("appVersion") String appVersion,
                                                      @Query("softwareVersion") String softwareVersion);
}
