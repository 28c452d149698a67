/*
 * Fetches the data behind a home screen and publishes each result through its own LiveData field.
 * Every public fetch method follows the same path: it builds a ProgressSubscriber around an
 * HttpOnNextListener, creates a Retrofit service with RetrofitClient.createService, passes the
 * call and the held context to RequestHelper.request, and subscribes. On a successful ResultEntity
 * the payload goes into the matching LiveData, and several methods toast the server message
 * otherwise. Only the hot room list reports errors through State, and it also consumes the shared
 * AppStateHolder.isRandomJoinPending flag to join one random room.
 */
package com.privobex.chat.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import cn.calrorix.hh.base.manager.RoomRouter
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.BannerEntity
import cn.calrorix.hh.base.net.model.FirsrtRechargeConfig
import cn.calrorix.hh.base.net.model.FirstReConfigEntity
import cn.calrorix.hh.base.net.model.FlashEntity
import cn.calrorix.hh.base.net.model.HeadlineEntity
import cn.calrorix.hh.base.net.model.HeadlineLotteryEntity
import cn.calrorix.hh.base.net.model.HomeSuggestEntity
import cn.calrorix.hh.base.net.model.ListEntity
import cn.calrorix.hh.base.net.model.MainRoomEntity
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.base.net.model.RoomSuggestEntity

import app.api.ActivityApi
import app.api.ActivityApiService
import app.api.HeadlineApiService
import app.api.PackageGradeApiService
import app.api.RequestHelper
import app.api.RetrofitClient
import app.api.ConfigService
import app.api.RoomApi

import config.AppStateHolder

import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast
import x.lib.utils.XJSONUtils
import x.lib.utils.XLog

/**
 * The context is reused for every request and for entering a room. The class extends no base type,
 * so its LiveData lives only as long as whoever created the instance keeps it.
 */
class IndexViewModel(val context: Context) {

    /**
     * Every LiveData field in this class is created on first access through lazy, so a screen that
     * observes a field and a fetch that later writes to it share one instance.
     * getRtcRecommendRoomList fills this one.
     */
    val recommendRoomData: MutableLiveData<List<RoomPageEntity>> by lazy {
        MutableLiveData<List<RoomPageEntity>>()
    }

    /**
     * Written by getRtcRoomSuggestList with the list for the showType it was called with; a later
     * call with another showType overwrites it.
     */
    val indexNavigationRoomData: MutableLiveData<List<RoomSuggestEntity>> by lazy {
        MutableLiveData<List<RoomSuggestEntity>>()
    }

    /**
     * Written by getRtcEnterList from the RoomApi getHeadLines call.
     */
    val indexNavigationConfigData: MutableLiveData<List<HomeSuggestEntity>> by lazy {
        MutableLiveData<List<HomeSuggestEntity>>()
    }

    /**
     * Holds the last successful headline; a failed call leaves the previous value in place.
     */
    val topLineData: MutableLiveData<HeadlineEntity> by lazy {
        MutableLiveData<HeadlineEntity>()
    }

    /**
     * Holds the lottery overTime, posted only while that time is still ahead of
     * System.currentTimeMillis(), so each value was a future millisecond deadline when it was
     * posted.
     */
    val topLineTimeData: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }

    /**
     * Unlike the other fields, this wraps its list in State so observers can tell loading, success
     * and error apart.
     */
    val hotRoomData: MutableLiveData<State<List<RoomPageEntity>>> by lazy {
        MutableLiveData<State<List<RoomPageEntity>>>()
    }

    /**
     * A null categoryId is passed through to getBanners unchanged, and the first argument is the
     * same fixed value on every call.
     */
    fun getBanners(categoryId: String? = null) {
        val subscriber: ProgressSubscriber<ResultEntity<ListEntity<BannerEntity>>> =
            ProgressSubscriber<ResultEntity<ListEntity<BannerEntity>>>(
                object : HttpOnNextListener<ResultEntity<ListEntity<BannerEntity>>>() {
                    override fun onNext(result: ResultEntity<ListEntity<BannerEntity>>) {
                        // Only a success replaces the banners; a failed result keeps the earlier
                        // list and shows no message.
                        if (result.isSuccess) {
                            bannerData.value = result.data.list
                        }
                    }

                    // Every fetch except getHotRoomList ignores transport errors like this, so its
                    // LiveData simply keeps its old value.
                    override fun error(e: Throwable) {}
                })
        RequestHelper.request(
            context,
            RetrofitClient.createService(ConfigService::class.java)
                .getBanners(301, categoryId)
        )
            .subscribe(subscriber)
    }

    /**
     * Follows the same pattern as getBanners but calls ActivityApiService and writes into
     * flashData.
     */
    fun getFeedActivityInfoList() {
        val subscriber: ProgressSubscriber<ResultEntity<ListEntity<FlashEntity>>> =
            ProgressSubscriber<ResultEntity<ListEntity<FlashEntity>>>(
                object : HttpOnNextListener<ResultEntity<ListEntity<FlashEntity>>>() {
                    override fun onNext(result: ResultEntity<ListEntity<FlashEntity>>) {
                        if (result.isSuccess) {
                            flashData.value = result.data.list
                        } else {
                            XToast.showToast(result.msg)
                        }
                    }

                    override fun error(e: Throwable) {}
                })

        RequestHelper.request(
            context,
            RetrofitClient.createService(
                ActivityApiService::class.java
            ).getActivityInfoList()
        )
            .subscribe(subscriber)
    }

    /**
     * Filled by getBanners with the list from the last successful banner response.
     */
    val bannerData: MutableLiveData<List<BannerEntity>> by lazy {
        MutableLiveData<List<BannerEntity>>()
    }

    /**
     * Filled by getFeedActivityInfoList.
     */
    val flashData: MutableLiveData<List<FlashEntity>> by lazy {
        MutableLiveData<List<FlashEntity>>()
    }


    /**
     * Filled by getRtcLiveRoomList, which always requests with the argument 1.
     */
    val voiceRoomData: MutableLiveData<List<RoomPageEntity>> by lazy {
        MutableLiveData<List<RoomPageEntity>>()
    }
    /**
     * Filled by getMainPageRoomList.
     */
    val indexRoomData: MutableLiveData<List<MainRoomEntity>> by lazy {
        MutableLiveData<List<MainRoomEntity>>()
    }
    /**
     * Declared nullable; getFirstRechargeEntry assigns result.data here without a null check.
     */
    val firstRechargeData: MutableLiveData<FirsrtRechargeConfig?> by lazy {
        MutableLiveData<FirsrtRechargeConfig?>()
    }
    /**
     * The List<FirstReConfigEntity> that getFirstRechargePackageGrade receives fits this nullable
     * type because Kotlin's List is covariant.
     */
    val firstRechargeConfigData: MutableLiveData<List<FirstReConfigEntity?>?> by lazy {
        MutableLiveData<List<FirstReConfigEntity?>?>()
    }

    fun getFirstRechargeEntry() {
        // Publishes the first-recharge entry config and toasts msg on a non-success result. This
        // method and getFirstRechargePackageGrade do not reference each other, so they can be
        // called in either order.
        val subscriber: ProgressSubscriber<ResultEntity<FirsrtRechargeConfig>> =
            ProgressSubscriber<ResultEntity<FirsrtRechargeConfig>>(
                object : HttpOnNextListener<ResultEntity<FirsrtRechargeConfig>>() {
                    override fun onNext(result: ResultEntity<FirsrtRechargeConfig>) {
                        if (result.isSuccess) {
                            firstRechargeData.value = result.data
                        } else {
                            XToast.showToast(result.msg)
                        }
                    }

                    override fun error(e: Throwable) {}
                })

        RequestHelper.request(
            context,
            RetrofitClient.createService(ConfigService::class.java).getFirstRechargeEntry()
        )
            .subscribe(subscriber)
    }

    fun getFirstRechargePackageGrade() {
        val subscriber: ProgressSubscriber<ResultEntity<List<FirstReConfigEntity>>> =
            ProgressSubscriber<ResultEntity<List<FirstReConfigEntity>>>(
                object : HttpOnNextListener<ResultEntity<List<FirstReConfigEntity>>>() {
                    override fun onNext(result: ResultEntity<List<FirstReConfigEntity>>) {
                        if (result.isSuccess) {
                            // Only a success replaces the grade list; transport errors leave
                            // firstRechargeConfigData untouched.
                            firstRechargeConfigData.value = result.data
                        } else {
                            XToast.showToast(result.msg)
                        }
                    }

                    override fun error(e: Throwable) {}
                })
        RequestHelper.request(
            context,
            RetrofitClient.createService(PackageGradeApiService::class.java).getPackageGradeList()
        )
            .subscribe(subscriber)
    }


    /**
     * 获取头条活动
     */
    fun getHeadline() {
        // Only a successful result updates topLineData; a failed result is dropped without a
        // toast.
        val subscriber = ProgressSubscriber<ResultEntity<HeadlineEntity>>(
            object : HttpOnNextListener<ResultEntity<HeadlineEntity>>() {
                override fun error(e: Throwable) {}
                override fun onNext(result: ResultEntity<HeadlineEntity>) {
                    if (result.isSuccess) {
                        topLineData.value = result.data
                    }
                }
            })
        RequestHelper.request(
            context,
            RetrofitClient.createService(HeadlineApiService::class.java).getHeadline()
        ).subscribe(subscriber)
    }

    fun getHeadlineLotteryActivity(configId: String? = null, periodId: String? = null) {
        // The ActivityApi service is built before the subscriber. Both configId and periodId may
        // be null and are passed through as given.
        val userApi =
            RetrofitClient.createService(ActivityApi::class.java)
        val subscriber = ProgressSubscriber<ResultEntity<HeadlineLotteryEntity>>(
            object : HttpOnNextListener<ResultEntity<HeadlineLotteryEntity>>() {
                override fun error(e: Throwable) {}
                override fun onNext(result: ResultEntity<HeadlineLotteryEntity>) {
                    // All three conditions must hold: success, non-null data, and an overTime
                    // strictly after now. For example, with now at 10000 ms an overTime of 12000
                    // is posted, while 10000 or 9000 is dropped and topLineTimeData keeps its
                    // previous value.
                    if (result.isSuccess && null != result.data && result.data!!.overTime > System.currentTimeMillis()) {
                        topLineTimeData.value = result.data.overTime
                    }
                }
            })
        RequestHelper.request(
            context,
            userApi.getHeadlineLotteryActivity(configId, periodId)
        ).subscribe(subscriber)
    }

    fun getHotRoomList() {

        val subscriber: ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>> =
            ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>>(
                object : HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    // A transport failure is published as State.Error, so observers can leave
                    // their loading display.
                    override fun error(e: Throwable) {
                        hotRoomData.value = State.Error(e)
                    }

                    override fun onNext(result: ResultEntity<ListEntity<RoomPageEntity>>) {
                        // Loading(false) is posted on every response before the outcome. Because
                        // setValue delivers at once to active observers, they see Loading(false)
                        // and then Success; on a non-success result the state stays at
                        // Loading(false) and the msg is toasted.
                        hotRoomData.value = State.Loading(false)
                        if (result.isSuccess) {
                            hotRoomData.value = State.Success<List<RoomPageEntity>>(
                                result.data.list
                            )
                            // These run only after Success has been posted, so randomJoin picks
                            // from the same list that observers just received.
                            addNewSysMsg()
                            randomJoin(result.data.list)
                        } else {
                            XToast.showToast(result.msg)
                        }
                    }
                })

        val userApi = RetrofitClient.createService(RoomApi::class.java)
        RequestHelper.request(
            context,
            userApi.getHotRoomListV2()
        )
            .subscribe(subscriber)
    }

    /**
     * 语聊房
     *
     */
    fun getRtcLiveRoomList() {
        // Writes voiceRoomData on success and toasts msg on a non-success result; transport errors
        // change nothing.
        val subscriber: ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>> =
            ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>>(
                object : HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    override fun onNext(result: ResultEntity<ListEntity<RoomPageEntity>>) {
                        if (result.isSuccess) {
                            voiceRoomData.value = result.data.list
                        } else {
                            XToast.showToast(result.msg)
                        }
                    }

                    override fun error(e: Throwable) {}
                })
        RequestHelper.request(
            context,
            RetrofitClient.createService(RoomApi::class.java)
                .getHongRoomLIst(1)
        )
            .subscribe(subscriber)
    }

    /**
     * 首页推荐房间
     */
    fun getRtcRecommendRoomList() {
        val subscriber: ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>> =
            ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>>(
                object : HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    // Unlike the voice-room list, a non-success result here shows no toast;
                    // recommendRoomData changes only on success.
                    override fun onNext(result: ResultEntity<ListEntity<RoomPageEntity>>) {
                        if (result.isSuccess) {
                            recommendRoomData.value = result.data.list
                        }
                    }

                    override fun error(e: Throwable) {}
                })
        RequestHelper.request(
            context,
            RetrofitClient.createService(RoomApi::class.java).getSuggestPositionList()
        )
            .subscribe(subscriber)
    }

    fun getRtcEnterList() {
        // Loads navigation config entries from RoomApi getHeadLines; any failure leaves
        // indexNavigationConfigData unchanged and shows no toast.
        val subscriber: ProgressSubscriber<ResultEntity<ListEntity<HomeSuggestEntity>>> =
            ProgressSubscriber<ResultEntity<ListEntity<HomeSuggestEntity>>>(
                object : HttpOnNextListener<ResultEntity<ListEntity<HomeSuggestEntity>>>() {
                    override fun onNext(result: ResultEntity<ListEntity<HomeSuggestEntity>>) {
                        if (result.isSuccess) {
                            indexNavigationConfigData.value = result.data.list
                        }
                    }

                    override fun error(e: Throwable) {}
                })
        RequestHelper.request(
            context,
            RetrofitClient.createService(RoomApi::class.java)
                .getHeadLines()
        )
            .subscribe(subscriber)
    }

    fun getRtcRoomSuggestList(showType: Int) {
        // The showType argument is forwarded unchanged to getRoomSuggestList; a non-success result
        // toasts msg.
        val subscriber: ProgressSubscriber<ResultEntity<ListEntity<RoomSuggestEntity>>> =
            ProgressSubscriber<ResultEntity<ListEntity<RoomSuggestEntity>>>(
                object : HttpOnNextListener<ResultEntity<ListEntity<RoomSuggestEntity>>>() {
                    override fun onNext(result: ResultEntity<ListEntity<RoomSuggestEntity>>) {
                        if (result.isSuccess) {
                            indexNavigationRoomData.value = result.data.list
                        } else {
                            XToast.showToast(result.msg)
                        }
                    }

                    override fun error(e: Throwable) {}
                })
        RequestHelper.request(
            context,
            RetrofitClient.createService(RoomApi::class.java)
                .getRoomSuggestList(showType)
        )
            .subscribe(subscriber)
    }

    fun getMainPageRoomList() {
        // Loads the main page rooms into indexRoomData and toasts msg on a non-success result.
        val subscriber: ProgressSubscriber<ResultEntity<ListEntity<MainRoomEntity>>> =
            ProgressSubscriber<ResultEntity<ListEntity<MainRoomEntity>>>(
                object : HttpOnNextListener<ResultEntity<ListEntity<MainRoomEntity>>>() {
                    override fun onNext(result: ResultEntity<ListEntity<MainRoomEntity>>) {
                        if (result.isSuccess) {
                            indexRoomData.value = result.data.list
                        } else {
                            XToast.showToast(result.msg)
                        }
                    }

                    override fun error(e: Throwable) {}
                })
        RequestHelper.request(
            context,
            RetrofitClient.createService(RoomApi::class.java)
                .getMainPageRoomList()
        )
            .subscribe(subscriber)
    }


    private fun addNewSysMsg() {
        val sysMsg = AppStateHolder.sysMsg
    }



    /**
     * Joins one random room from the hot list, but only while AppStateHolder.isRandomJoinPending
     * is true; this class only ever clears that shared flag, so it must be set to true elsewhere
     * for a join to happen.
     */
    private fun randomJoin(list: List<RoomPageEntity>) {
        if (!AppStateHolder.isRandomJoinPending) {
            return
        }
        // Nothing to pick from yet; keep the pending flag for the next load
        if (list.isEmpty()) {
            return
        }
        // The flag is cleared before the pick, so one non-empty list uses up the request even when
        // the chosen room is then skipped.
        AppStateHolder.isRandomJoinPending = false
        // Math.random() lies in [0, 1), so the product stays below list.size and toInt truncates
        // it to a valid index. With 5 rooms, 0.73 gives 3.65 and index 3, and no value reaches 5.
        val random = (Math.random() * list.size).toInt()
        val entity: RoomPageEntity = list[random]
        XLog.d("random: " + random + ", entity: " + XJSONUtils.toJson(entity))
        // A room whose needPass equals 1 is not entered, and no other room is tried in its place.
        if (entity.needPass != 1) {
            RoomRouter.enterRoom(context, entity.roomId, entity.roomType)
        }
    }


}
