/*
 * Declares read-only GET calls for the user's bag, one per item kind. Every call except
 * getPropsQuantity wraps its entities in BagItem inside a ListEntity. Filters travel as query
 * parameters: some calls take a userId, others a propsType, and getMedalList, getGiftList and
 * getAllPropsList take none.
 */
package app.api;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.BubbleEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.HeadwearEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MedalEntity;
import cn.calrorix.hh.base.net.model.MountsEntity;
import cn.calrorix.hh.base.net.model.OrnamentEntity;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.PropsQuantityEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * getPropsList and getAllPropsList hit the same path; the second simply sends no propsType. In
 * getOrnamentList and getPropsQuantity, propsType is a primitive int, so 0 is still sent as "0".
 * In getPropsList it is a String, and a null value is omitted from the URL.
 */
public interface BagApi {
    // 获取勋章列表
    @GET("api-app/v1/bag/getMedalList")
    Observable<ResultEntity<ListEntity<BagItem<MedalEntity>>>> getMedalList();

    // 获取用户的头饰信息
    @GET("api-app/v1/bag/getHeadwearList")
    Observable<ResultEntity<ListEntity<BagItem<HeadwearEntity>>>> getHeadwearList(@Query("userId") String userId);

    // 获取用户装饰信息
    @GET("api-app/v1/bag/getOrnamentList")
    Observable<ResultEntity<ListEntity<BagItem<OrnamentEntity>>>> getOrnamentList(@Query("propsType") int propsType);

    // 获取用户坐骑信息
    @GET("api-app/v1/bag/getMountsList")
    Observable<ResultEntity<ListEntity<BagItem<MountsEntity>>>> getMountsList(@Query("userId") String userId);

    // 获取用户聊天气泡信息
    @GET("api-app/v1/bag/getChatBubbleList")
    Observable<ResultEntity<ListEntity<BagItem<BubbleEntity>>>> getChatBubbleList(@Query("userId") String userId);

    // 背包道具信息
    @GET("api-app/v1/bag/getPropsList")
    Observable<ResultEntity<ListEntity<BagItem<PropsEntity>>>> getPropsList(@Query("propsType") String propsType);
    // 获取道具数量
    @GET("api-app/v1/bag/getPropsQuantity")
     Observable<ResultEntity<PropsQuantityEntity>> getPropsQuantity(@Query("propsType")int propsType);
    // 获取礼物道具信息
    @GET("api-app/v1/bag/getGiftList")
    Observable<ResultEntity<ListEntity<BagItem<GiftEntity>>>> getGiftList();
    // 背包道具信息
    @GET("api-app/v1/bag/getPropsList")
    Observable<ResultEntity<ListEntity<BagItem<PropsEntity>>>> getAllPropsList();
}
