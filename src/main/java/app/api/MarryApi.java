/*
 * Fetches the relation between fromUserId and toUserId, both sent as query parameters, as one
 * CoupleHomeUserMarryRelationEntity inside a ResultEntity Observable.
 */
package app.api;

import cn.calrorix.hh.base.net.model.CoupleHomeUserMarryRelationEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint for the marriage relation between two users.
 */
public interface MarryApi {

    @GET("api-app/v1/marry/getMarryRelation")
    Observable<ResultEntity<CoupleHomeUserMarryRelationEntity>> getMarryRelation(@Query("fromUserId") String fromUserId, @Query("toUserId") String toUserId);
}
