package app.api;

import cn.calrorix.hh.base.net.model.HourRankBEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint for the hourly rank shown in rooms.
 */
public interface UserApi2 {

    @GET("api-app/v1/user/getHourRank")
    Observable<ResultEntity<HourRankBEntity>> getHourRank();
}
