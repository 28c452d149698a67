/*
 * Four form posts, each naming its target only by userId and returning a raw ResultEntity with no
 * typed payload.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints of the official account's moderation of a user.
 */
public interface OfficialApi {

    @POST("api-app/v1/official/banUser")
    @FormUrlEncoded
    Observable<ResultEntity> banUser(@Field("userId") String userId);

    // Resets the user name to a default one.
    @POST("api-app/v1/official/resetUser")
    @FormUrlEncoded
    Observable<ResultEntity> resetUser(@Field("userId") String userId);

    /**
     * Same shape as resetUser, but for the avatar.
     */
    @POST("api-app/v1/official/resetAvatar")
    @FormUrlEncoded
    Observable<ResultEntity> resetAvatar(@Field("userId") String userId);

    /**
     * Same shape as resetUser, but for the sign.
     */
    @POST("api-app/v1/official/resetSign")
    @FormUrlEncoded
    Observable<ResultEntity> resetSign(@Field("userId") String userId);
}
