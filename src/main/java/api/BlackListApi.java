/*
 * Retrofit calls for the blacklist, each returning an Observable of ResultEntity. getBlackList
 * pages by page index and the last sequence shown, while the two form posts add or remove one user
 * by id.
 */
package api;

import cn.calrorix.hh.base.net.model.BlackInfo;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints for the signed-in user's blacklist.
 */
public interface BlackListApi {

    // lastSeq is the sequence of the last row already shown; 0 asks for the first page.
    @GET("api-app/v1/user/getBlackList")
    Observable<ResultEntity<ListEntity<BlackInfo>>> getBlackList(@Query("pageIndex") int pageIndex, @Query("lastSeq") Long lastSeq);

    /**
     * Returns a raw ResultEntity, so the call yields a status without a typed payload; addBlack
     * below has the same shape.
     */
    @POST("api-app/v1/user/removeBlack")
    @FormUrlEncoded
    Observable<ResultEntity> removeBlack(@Field("userId") String userId);

    @POST("api-app/v1/user/addBlack")
    @FormUrlEncoded
    Observable<ResultEntity> addBlack(@Field("userId") String userId);
}
