/*
 * Declares the Retrofit endpoints for chat text: one checks message content for sensitive words,
 * and the others read, save and delete a user's quick messages. Each returns an RxJava Observable
 * of ResultEntity and is meant to be created through RetrofitClient.createService.
 */
package app.api;

import cn.calrorix.hh.base.net.model.CommonWordsEntity;
import cn.calrorix.hh.base.net.model.ContainWordEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

public interface ChatWordService {

    /**
     * 搜索敏感词
     */
    @GET("api-app/v1/chat/containsSensitiveWord")
    Observable<ResultEntity<ContainWordEntity>> searchSensitiveWord(@Query("content") String content, @Query("type") int type);


    /**
     * 根据快捷信息类型获取快捷信息
     */
    @GET("api-app/v1/user/quick/message/getQuickMessage")
    Observable<ResultEntity<ListEntity<CommonWordsEntity>>> getQuickMessages(@Query("messageType") int type);

    /**
     * 保存修改快捷信息
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/quick/message/saveQuickMessage")
    Observable<ResultEntity> saveQuickMessage(@Field("messageType") int messageType, @Field("message") String message, @Field("id") String id);


    /**
     * 删除快捷信息
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/quick/message/deleteQuickMessage")
    Observable<ResultEntity> deleteQuickMessage(@Field("id") String id);


}
