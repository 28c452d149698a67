/*
 * follow and unfollow post the target's user id as a form field and return a raw ResultEntity. The
 * two list calls take a user id with page index and size and return SocialEntity rows.
 */
package app.api;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SocialEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints to follow and unfollow a user (callers read only the status) and to page through
 * a user's follow and follower lists.
 */
public interface FollowApi {

    @POST("api-app/v1/follow/follow")
    @FormUrlEncoded
    Observable<ResultEntity> follow(@Field("userId") String userId);

    @POST("api-app/v1/follow/unfollow")
    @FormUrlEncoded
    Observable<ResultEntity> unfollow(@Field("userId") String userId);

    /**
     * Takes the same parameters as getFollowerList; only the path differs, so swapping the two
     * calls swaps which list is loaded.
     */
    @GET("api-app/v1/follow/getFollowList")
    Observable<ResultEntity<ListEntity<SocialEntity>>> getFollowList(@Query("userId") String userId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api-app/v1/follow/getFollowerList")
    Observable<ResultEntity<ListEntity<SocialEntity>>> getFollowerList(@Query("userId") String userId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
}
