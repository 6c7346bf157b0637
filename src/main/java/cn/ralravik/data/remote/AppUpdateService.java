package cn.ralravik.data.remote;

import cn.ralravik.ota.OtaModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppUpdateService {

    /** updateFlag > 0: a newer app exists; version is its version code. */
    @GET("api/v1/App/GetAppVersion")
    Observable<BaseResultEntity<OtaModel>> getAppVersion(@Query("packageName") String packageName, @Query("versionCode") int versionCode);
}
