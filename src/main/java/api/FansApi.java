/*
 * One fans-list endpoint in two overloads, each returning a paged ListEntity of HotLoveUserEntity
 * for the given user id.
 */
package api;

import cn.calrorix.hh.base.net.model.HotLoveUserEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint for a user's fans.
 */
public interface FansApi {

    /**
     * Sends no rankType query parameter, only the page index and the user id.
     */
    @GET("api-app/v1/fans/getFansList")
    Observable<ResultEntity<ListEntity<HotLoveUserEntity>>> getFansList(@Query("pageIndex") int pageIndex, @Query("userId") String userId);

    // rankType 1 today, 2 this week, 3 this month, 4 all time.
    @GET("api-app/v1/fans/getFansList")
    Observable<ResultEntity<ListEntity<HotLoveUserEntity>>> getFansList(@Query("pageIndex") int pageIndex, @Query("userId") String userId, @Query("rankType") int rankType);
}
