/*
 * Looks up one gift by id, or a whole panel's gifts by scene, both as ResultEntity Observables.
 */
package app.api;

import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints for the gift catalogue.
 */
public interface GiftApi {

    /**
     * Returns a single GiftEntity rather than a ListEntity.
     */
    @GET("api-app/v1/gift/getGift")
    Observable<ResultEntity<GiftEntity>> getGift(@Query("giftId") String giftId);

    /**
     * The gifts of one panel: scene 3 for the gift panel of rooms, 5 for that of personal rooms.
     */
    @GET("api-app/v1/gift/getGiftList")
    Observable<ResultEntity<ListEntity<GiftEntity>>> getGiftList(@Query("scene") int scene);
}
