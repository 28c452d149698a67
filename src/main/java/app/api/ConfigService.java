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

import o7.h_2;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

public interface ConfigService {
    /***
     * 勋章列表
     */
    @GET("api-app/v1/config/getMedalList")
    h_2<ResultEntity<ListEntity<MedalEntity>>> getMedalList();

    /***
     * 获取系统关键词
     */
    @GET("api-app/v1/config/getSkills")
    h_2<ResultEntity<ListEntity<SkillEntity>>> getSkills();


    /**
     * 获取rtc礼物动画配置
     */
    @POST("api-app/v1/rtc/getRtcGiftSceneConfig")
    h_2<ResultEntity<ListEntity<GiftAnimConfigEntity>>> getRtcGiftSceneConfig();

    /**
     * 获取头像框列表
     */
    @GET("api-app/v1/config/getBubbleList")
    h_2<ResultEntity<ListEntity<BubbleEntity>>> getBubbleList();

    /**
     * 获取初始化信息
     */
    @GET("api-app/v1/config/getInitConfig")
    h_2<ResultEntity<ConfigInfo>> getInitConfig();

    /***
     * 获取礼物标签
     */
    @GET("api-app/v1/config/getGiftTags")
    h_2<ResultEntity<ListEntity<GiftTagEntity>>> getGiftTags();


    @GET("api-app/v1/config/getBanners")
    h_2<ResultEntity<ListEntity<BannerEntity>>> getBanners(@Query("bannerPosition") Integer position, @Query("categoryId") String category);

    @GET("api-app/v1/config/getPosterImages")
    h_2<ResultEntity<ListEntity<PosterEntity>>> getPosterImages();

    @GET("api-app/v1/config/getCoinTypeNameMap")
    h_2<ResultEntity<Map<Integer, String>>> getCoinTypeNameMap();

    @GET("/api-app/v1/config/getFirstRechargeEntry")
    h_2<ResultEntity<FirsrtRechargeConfig>> getFirstRechargeEntry();

    /***
     * 获取全屏动画配置信息
     */
    @GET("api-app/v1/config/getAnimations")
    h_2<ResultEntity<ListEntity<GiftAnimationEntity>>> getAnimations();

    /***
     * 举报理由列表
     */
    @GET("api-app/v1/config/getReportReasons")
    h_2<ResultEntity<ListEntity<ReportEntity>>> getReportReasons();

    /***
     * 获取所有勋章列表
     */
    @GET("api-app/v1/config/getActivitiesMedalList")
    h_2<ResultEntity<ListEntity<ActivityMedalEntity>>> getActivitiesMedalList();

}
