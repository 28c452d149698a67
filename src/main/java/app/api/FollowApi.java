package app.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints to follow and unfollow a user; callers read only the status.
 */
public interface FollowApi {

    @POST("api-app/v1/follow/follow")
    @FormUrlEncoded
    Observable<ResultEntity> follow(@Field("userId") String userId);

    @POST("api-app/v1/follow/unfollow")
    @FormUrlEncoded
    Observable<ResultEntity> unfollow(@Field("userId") String userId);
}
