/*
 * Retrofit calls for feeds, albums, the photo wall and the activity entries, each an Observable of
 * ResultEntity. The feed and album lists return paged ListEntity rows of FeedAlbumEntity: the feed
 * is paged by index and size, the album list by the last id shown. Posts are form-encoded and name
 * their target by id.
 */
package app.api;

import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.FlashEntity;
import cn.calrorix.hh.base.net.model.LineGiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PhotoWallEntity;
import cn.calrorix.hh.base.net.model.ThumbsUpEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints for feeds (and gifts sent to them), albums, the photo wall and the home
 * activity entries.
 */
public interface ActivityApiService {

    /**
     * Pages by pageIndex and pageSize, unlike getAlbumList, which continues from lastId.
     */
    @GET("api-app/v1/activity/getFeedList")
    Observable<ResultEntity<ListEntity<FeedAlbumEntity>>> getFeedList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Raw ResultEntity: only the status comes back.
     */
    @POST("api-app/v1/activity/deleteFeed")
    @FormUrlEncoded
    Observable<ResultEntity> deleteFeed(@Field("activityId") String activityId);

    /**
     * The response carries a ThumbsUpEntity rather than only a status.
     */
    @POST("api-app/v1/activity/thumbsUp")
    @FormUrlEncoded
    Observable<ResultEntity<ThumbsUpEntity>> thumbsUp(@Field("feedId") String feedId);

    // A null lastId asks for the first page.
    @GET("api-app/v1/activity/getAlbumList")
    Observable<ResultEntity<ListEntity<FeedAlbumEntity>>> getAlbumList(@Query("lastId") String lastId, @Query("userId") String userId);

    /**
     * Takes the picture by its address, not its bytes, and answers a PhotoWallEntity.
     */
    @POST("api-app/v1/activity/addPhotoWall")
    @FormUrlEncoded
    Observable<ResultEntity<PhotoWallEntity>> addPhotoWall(@Field("url") String url);

    /**
     * The whole wall comes back as a plain List, not a paged ListEntity.
     */
    @GET("api-app/v1/activity/getPhotoWallList")
    Observable<ResultEntity<List<PhotoWallEntity>>> getPhotoWallList(@Query("userId") String userId);

    @GET("api-app/v1/activity/getFeedGiftList")
    Observable<ResultEntity<List<LineGiftEntity>>> getFeedGiftList(@Query("feedId") String feedId);

    /**
     * Sends one gift, named by id, to a feed; the payload is a String.
     */
    @POST("api-app/v1/activity/sendFeedGift")
    @FormUrlEncoded
    Observable<ResultEntity<String>> sendFeedGift(@Field("feedId") String feedId, @Field("giftId") String giftId);

    /**
     * Takes no parameters and answers a paged ListEntity of FlashEntity.
     */
    @GET("api-app/v1/activity/getActivityInfoList")
    Observable<ResultEntity<ListEntity<FlashEntity>>> getActivityInfoList();
}
