/*
 * Check-in calls, all returning ResultEntity Observables: getSignInInfo reads the state, signIn
 * posts with no fields, and addSignRecord posts one int index as a form field.
 */
package app.api;

import cn.calrorix.hh.base.net.model.SignInEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints for the daily check-in.
 */
public interface SignApi {

    @GET("api-app/v1/sign/getSignInInfo")
    Observable<ResultEntity<SignInEntity>> getSignInInfo();

    @POST("api-app/v1/sign/signIn")
    Observable<ResultEntity> signIn();

    @POST("api-app/v1/sign/addSignRecord")
    @FormUrlEncoded
    Observable<ResultEntity> addSignRecord(@Field("index") int index);
}
