/*
 * Declares the read-only Retrofit endpoints that load server-side configuration lists and settings
 * used across the app. Almost all of them take no arguments and return an Observable of
 * ResultEntity, mostly wrapping a ListEntity of the model. They are meant to be created from the
 * shared client in RetrofitClient, so every call passes its header interceptor and its port
 * rewrite for /api-app/ paths.
 */
package app.api;

import cn.calrorix.hh.base.net.model.ActivityMedalEntity;
import cn.calrorix.hh.base.net.model.BannerEntity;
import cn.calrorix.hh.base.net.model.BubbleEntity;
import cn.calrorix.hh.base.net.model.ConfigInfo;
import cn.calrorix.hh.base.net.model.FirsrtRechargeConfig;
import cn.calrorix.hh.base.net.model.GiftAnimConfigEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftTagEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MedalEntity;
import cn.calrorix.hh.base.net.model.PosterEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.SkillEntity;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

public interface ConfigService {
    /***
     * 勋章列表
     */
    @GET("api-app/v1/config/getMedalList")
    Observable<ResultEntity<ListEntity<MedalEntity>>> getMedalList();

    /***
     * 获取系统关键词
     */
    @GET("api-app/v1/config/getSkills")
    Observable<ResultEntity<ListEntity<SkillEntity>>> getSkills();


    /**
     * 获取rtc礼物动画配置
     */
    @POST("api-app/v1/rtc/getRtcGiftSceneConfig")
    Observable<ResultEntity<ListEntity<GiftAnimConfigEntity>>> getRtcGiftSceneConfig();

    /**
     * 获取头像框列表
     */
    @GET("api-app/v1/config/getBubbleList")
    Observable<ResultEntity<ListEntity<BubbleEntity>>> getBubbleList();

    /**
     * 获取初始化信息
     */
    @GET("api-app/v1/config/getInitConfig")
    Observable<ResultEntity<ConfigInfo>> getInitConfig();

    /***
     * 获取礼物标签
     */
    @GET("api-app/v1/config/getGiftTags")
    Observable<ResultEntity<ListEntity<GiftTagEntity>>> getGiftTags();


    /**
     * Both filters are nullable objects. Retrofit drops a null query value, so getBanners(null,
     * "x") sends only categoryId=x.
     */
    @GET("api-app/v1/config/getBanners")
    Observable<ResultEntity<ListEntity<BannerEntity>>> getBanners(@Query("bannerPosition") Integer position, @Query("categoryId") String category);

    @GET("api-app/v1/config/getPosterImages")
    Observable<ResultEntity<ListEntity<PosterEntity>>> getPosterImages();

    /**
     * The response is parsed with the Gson instance from XJSONUtils, which converts the JSON
     * object keys into Integer map keys.
     */
    @GET("api-app/v1/config/getCoinTypeNameMap")
    Observable<ResultEntity<Map<Integer, String>>> getCoinTypeNameMap();

    /**
     * Because of the leading slash, Retrofit resolves this path against the host root and discards
     * any path part of ServerConfig.serverUrl. The other relative paths in this file keep that
     * base path.
     */
    @GET("/api-app/v1/config/getFirstRechargeEntry")
    Observable<ResultEntity<FirsrtRechargeConfig>> getFirstRechargeEntry();

    /***
     * 获取全屏动画配置信息
     */
    @GET("api-app/v1/config/getAnimations")
    Observable<ResultEntity<ListEntity<GiftAnimationEntity>>> getAnimations();

    /***
     * 举报理由列表
     */
    @GET("api-app/v1/config/getReportReasons")
    Observable<ResultEntity<ListEntity<ReportEntity>>> getReportReasons();

    /***
     * 获取所有勋章列表
     */
    @GET("api-app/v1/config/getActivitiesMedalList")
    Observable<ResultEntity<ListEntity<ActivityMedalEntity>>> getActivitiesMedalList();

}
