/*
 * Declares the HTTP calls for room features: room info and seats, waiting queues and their auction
 * variants, mic and chat switches, moderation, gifts and host gift lists, lotteries and the
 * turntable, in-room and cross-room PK battles, solo live sessions, wishes, honor walls and room
 * listings. Retrofit turns each method into one request: @Query arguments are appended to the URL,
 * while @FormUrlEncoded methods send their @Field arguments as a form body. Retrofit leaves out
 * any query or field whose value is null, so boxed Integer and String arguments can be dropped,
 * while primitive int, long and boolean values are always sent. The interface keeps no state and
 * imposes no order between calls.
 */
package app.api;

import cn.calrorix.hh.base.net.model.AnniversarEntity;
import cn.calrorix.hh.base.net.model.AuctionSettingEntity;
import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.net.model.AuthRtcConfigEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.BlackStatEntity;
import cn.calrorix.hh.base.net.model.BottomRechargeEntity;
import cn.calrorix.hh.base.net.model.CountEntity;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.DispactchCountEntity;
import cn.calrorix.hh.base.net.model.EmojiEntity;
import cn.calrorix.hh.base.net.model.FameDetailEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.base.net.model.GiftSceneEntity;
import cn.calrorix.hh.base.net.model.GoAuthEntity;
import cn.calrorix.hh.base.net.model.HeartRateEntity;
import cn.calrorix.hh.base.net.model.HomeSuggestEntity;
import cn.calrorix.hh.base.net.model.HomeWidgetEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ListOnlineEntity;
import cn.calrorix.hh.base.net.model.LiveSettingEntity;
import cn.calrorix.hh.base.net.model.LiveSettleEntity;
import cn.calrorix.hh.base.net.model.LotteryGameEntity;
import cn.calrorix.hh.base.net.model.MainRoomEntity;
import cn.calrorix.hh.base.net.model.MasterNumsEntity;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.net.model.PkPunishSettingEntity;
import cn.calrorix.hh.base.net.model.PkTimeEntity;
import cn.calrorix.hh.base.net.model.RelatinoEntity;
import cn.calrorix.hh.base.net.model.RewardResultEntity;
import cn.calrorix.hh.base.net.model.RoomCrossStatus;
import cn.calrorix.hh.base.net.model.RoomHisEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoomLuckEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.RoomSuggestEntity;
import cn.calrorix.hh.base.net.model.RoombgEntity;
import cn.calrorix.hh.base.net.model.RtcZegoAuthInfo;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.net.model.SitSeatEntity;
import cn.calrorix.hh.base.net.model.StartLiveEntity;
import cn.calrorix.hh.base.net.model.TurntableResultEntity;
import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.base.net.model.WheatDialogEntity;
import cn.calrorix.hh.base.net.model.WishEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit interface for the room endpoints. Every path is relative, so Retrofit resolves it
 * against the base URL of the instance that creates this proxy. Every method returns its response
 * wrapped in ResultEntity inside an Observable. Bare ResultEntity, with no type argument, marks calls whose
 * body payload is not read here.
 */
public interface RoomApi {
    /**
     * pass travels in the URL beside roomId. Passing null omits the key entirely, which is
     * different from sending an empty value. lockRoom is the call that sets this password.
     */
    @GET("api-app/v1/rtc/getRoomInfo")
    Observable<ResultEntity<RoomInfoEntity>> getRoomInfo(@Query("roomId") String roomId, @Query("pass") String pass);
    /**
     * Returns the same ListEntity<SeatInfo> shape as getSeatsForHostPresent, but from a different
     * endpoint, so the two results should not be assumed to match.
     */
    @GET("api-app/v1/rtc/getSeats")
    Observable<ResultEntity<ListEntity<SeatInfo>>> getSeats(@Query("roomId") String roomId);
    /**
     * Despite the method name, this hits the weekly diamond rank endpoint and returns a list of
     * rank rows.
     */
    @GET("api-app/v1/rtc/getDiamondRankWeek")
    Observable<ResultEntity<ListEntity<AudioRankEntity>>> getAudioCollection(@Query("roomId") String roomId);
    /**
     * Hits the previous day's diamond MVP endpoint and returns a single DiamondMvpEntity rather
     * than a list.
     */
    @GET("api-app/v1/rtc/getYesterdayDiamondRankMVP")
    Observable<ResultEntity<DiamondMvpEntity>>  getStarCollection(@Query("roomId") String roomId);
    /**
     * Online users are wrapped in ListOnlineEntity, not the ListEntity used by most other list
     * calls. getOnlineUserNoble uses the same wrapper, so both can share a parser.
     */
    @GET("api-app/v1/rtc/getOnlineUser")
    Observable<ResultEntity<ListOnlineEntity< SeatUserEntity>> > getRoomOnline(@Query("roomId") String roomId);
    /**
     * roomRole is boxed. A null value drops the roomRole query key, so the request then carries
     * only roomId.
     */
    @GET("api-app/v1/rtc/getRoomMangers")
    Observable<ResultEntity<ListEntity<SeatUserEntity>>>  getRoomManageList(@Query("roomId") String roomId, @Query("roomRole") Integer roomRole);
    /**
     * Takes no arguments and uses the v2 config path, unlike the v1 rtc paths around it.
     */
    @GET("api-app/v2/config/getEntrances")
    Observable<ResultEntity<ListEntity<HomeSuggestEntity>>>  getHeadLines();
    @GET("api-app/v1/rtc/getFacialExpressionList")
    Observable<ResultEntity<ListEntity<EmojiEntity>>>  getEmoji(@Query("roomId") String roomId);
    /**
     * Joins the auction queue. The same int type is also passed by outQueen, removeQueen,
     * gotoWishSeaet, setUserToSeatInAuction and getQueueUsersInAuction, so a caller should send
     * the same type value to each of these for one queue.
     */
    @POST("api-app/v1/rtc/sitSeatInAuction")
    @FormUrlEncoded
    Observable<ResultEntity>  sitQueen(@Field("roomId") String roomId, @Field("type") int type);
    /**
     * Removes another user, named by userId, from the auction queue that type selects. removeQueue
     * is the variant without a type.
     */
    @POST("api-app/v1/rtc/removeQueueUserInAuction")
    @FormUrlEncoded
    Observable<ResultEntity>  removeQueen(@Field("roomId") String roomId, @Field("type") int type,@Field("userId") String userId);
    /**
     * Clears an occupied seat by seatNo, without a user id. removeQueue and removeQueen work by
     * userId instead.
     */
    @POST("api-app/v1/rtc/removeSeatUser")
    @FormUrlEncoded
    Observable<ResultEntity>  fireUser(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo);
    /**
     * Non-auction counterpart of removeQueen. It sends no type, so it targets the plain queue that
     * getQueueUsers reads.
     */
    @POST("api-app/v1/rtc/removeQueueUser")
    @FormUrlEncoded
    Observable<ResultEntity>  removeQueue(@Field("roomId") String roomId, @Field("userId") String  userId);
    @POST("api-app/v1/rtc/leaveQueueInAuction")
    @FormUrlEncoded
    Observable<ResultEntity>  outQueen(@Field("roomId") String roomId, @Field("type") int type);
    /**
     * Room-wide flag sent as a boxed Integer. If micSilenced is null, the form carries only
     * roomId. freeMic below follows the same pattern with micFree.
     */
    @POST("api-app/v1/rtc/setMicSilenced")
    @FormUrlEncoded
    Observable<ResultEntity> banMic(@Field("roomId") String roomId, @Field("micSilenced") Integer micSilenced);
    @POST("api-app/v1/rtc/setMicFree")
    @FormUrlEncoded
    Observable<ResultEntity> freeMic(@Field("roomId") String roomId, @Field("micFree") Integer micFree);
    /**
     * Works per seat, not per room. It posts to setMicDisabled, and setBUPMic undoes it through
     * setMicEnabled with the same seatNo.
     */
    @POST("api-app/v1/rtc/setMicDisabled")
    @FormUrlEncoded
    Observable<ResultEntity> setMic(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo);
    @POST("api-app/v1/rtc/setMicEnabled")
    @FormUrlEncoded
    Observable<ResultEntity> setBUPMic(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo);
    /**
     * Unlike most seat actions, sitSeat returns a typed SitSeatEntity. outSeat returns the same
     * type, so callers can refresh seat state from either response.
     */
    @POST("api-app/v1/rtc/sitSeat")
    @FormUrlEncoded
    Observable<ResultEntity<SitSeatEntity>>  sitSeat(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo);
    /**
     * Places the given userId on seatNo. The method name repeats "Seat", but the path is
     * setUserToSeat.
     */
    @POST("api-app/v1/rtc/setUserToSeat")
    @FormUrlEncoded
    Observable<ResultEntity>  setUserToSeatSeat(@Field("roomId") String roomId, @Field("userId") String userId, @Field("seatNo") Integer seatNo);
    @POST("api-app/v1/rtc/setBossSeat")
    @FormUrlEncoded
    Observable<ResultEntity>  bossSeat(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo);
    @POST("api-app/v1/rtc/removeBossSeat")
    @FormUrlEncoded
    Observable<ResultEntity>  removeBossSeat(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo);
    /**
     * Sends only roomId, because the server works out the seat from the caller.
     */
    @POST("api-app/v1/rtc/leaveSeat")
    @FormUrlEncoded
    Observable<ResultEntity<SitSeatEntity>>  outSeat(@Field("roomId") String roomId);
    /**
     * Moves someone from the plain queue onto a seat using only roomId. The auction form of this
     * action is gotoWishSeaet, which adds a type.
     */
    @POST("api-app/v1/rtc/setUserToSeatInQueue")
    @FormUrlEncoded
    Observable<ResultEntity>  upSeat(@Field("roomId") String roomId);
    /**
     * The Java parameter userId is sent under the plural key "userIds" as one string value. Both
     * booleans are encoded as "true"/"false". sendLuckGame posts exactly the same field set to a
     * different gift path, and both return BalanceEntity.
     */
    @POST("api-app/v1/gift/sendRtcGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>>  rtcGift(@Field("roomId") String roomId, @Field("userIds") String userId, @Field("giftId") String giftId, @Field("quantity") int quantity, @Field("isFromBag") boolean from, @Field("isOneClick") boolean isOneClick);
    @POST("api-app/v1/lotteryGame/getLotteryGameList")
    @FormUrlEncoded
    Observable<ResultEntity<RoomLuckEntity>>  getRoomLucky(@Field("roomId") String roomId);
    /**
     * snapId comes first and roomId second. jionLottery takes the same two values in the same
     * order, but as form fields.
     */
    @GET("api-app/v1/lotteryGame/getLotteryGameDetail")
    Observable<ResultEntity<LotteryGameEntity>>  luckyDetail(@Query("snapId") String snapId, @Query("roomId") String roomId);
    /**
     * Both this call and getRedResult return RewardResultEntity, so one handler can show either
     * outcome.
     */
    @POST("api-app/v1/lotteryGame/joinLotteryGame")
    @FormUrlEncoded
    Observable<ResultEntity<RewardResultEntity>>  jionLottery(@Field("snapId") String snapId, @Field("roomId") String roomId);
    @GET("api-app/v1/lotteryGame/getResultByRedBag")
    Observable<ResultEntity<RewardResultEntity>>  getRedResult(@Query("snapId") String snapId);
    /**
     * addmanage and removemanage take the same (roomId, userId) pair and target addRoomMaster and
     * removeRoomMaster.
     */
    @POST("api-app/v1/rtc/addRoomMaster")
    @FormUrlEncoded
    Observable<ResultEntity>  addmanage(@Field("roomId") String roomId, @Field("userId") String userId);
    @POST("api-app/v1/rtc/removeRoomMaster")
    @FormUrlEncoded
    Observable<ResultEntity>  removemanage(@Field("roomId") String roomId, @Field("userId") String userId);
    /**
     * Posts to setBlack. duration is a String, and the note goes under "blackRemarks", whereas
     * forbiddenText uses "remarks". Only this moderation call returns a typed payload,
     * BlackStatEntity. removeBlack reverses it with the same roomId and userId.
     */
    @POST("api-app/v1/rtc/setBlack")
    @FormUrlEncoded
    Observable<ResultEntity<BlackStatEntity>>  forbidden(@Field("roomId") String roomId, @Field("userId") String userId,@Field("duration") String  duration,@Field("blackRemarks") String blackRemarks);
    /**
     * Chat-ban counterpart of forbidden, with the same argument order. removeForbid lifts it.
     */
    @POST("api-app/v1/rtc/setForbidden")
    @FormUrlEncoded
    Observable<ResultEntity>  forbiddenText(@Field("roomId") String roomId, @Field("userId") String userId, @Field("duration") String duration, @Field("remarks") String remarks);
    @POST("api-app/v1/rtc/removeForbidden")
    @FormUrlEncoded
    Observable<ResultEntity>  removeForbid(@Field("roomId") String roomId, @Field("userId") String userId);
    /**
     * Posts enterRoom with only roomId and reads no payload. Room details come from getRoomInfo.
     */
    @POST("api-app/v1/rtc/enterRoom")
    @FormUrlEncoded
    Observable<ResultEntity>  userEnter(@Field("roomId") String roomId);
    @POST("api-app/v1/rtc/removeBlack")
    @FormUrlEncoded
    Observable<ResultEntity>  removeBlack(@Field("roomId") String roomId, @Field("userId") String  userId);
    /**
     * scoreEnabled is a boxed Integer. A null value leaves only roomId in the form.
     */
    @POST("api-app/v1/rtc/setScoreEnabled")
    @FormUrlEncoded
    Observable<ResultEntity>  setRoomScore(@Field("roomId") String roomId, @Field("scoreEnabled") Integer  scoreEnabled);
    /**
     * resetLoveStage, nextLoveStage and loveSeat all post to love-stage endpoints keyed by roomId.
     */
    @POST("api-app/v1/rtc/resetLoveStage")
    @FormUrlEncoded
    Observable<ResultEntity>  resetLoveStage(@Field("roomId") String roomId);
    /**
     * The seat argument is sent under "targetSeatNo", not "seatNo" as in the other seat calls.
     */
    @POST("api-app/v1/rtc/chooseLove")
    @FormUrlEncoded
    Observable<ResultEntity>  loveSeat(@Field("roomId") String roomId, @Field("targetSeatNo") Integer seatNo);
    /**
     * unlockSeat reverses this and takes the same (roomId, seatNo) pair.
     */
    @POST("api-app/v1/rtc/lockSeat")
    @FormUrlEncoded
    Observable<ResultEntity>  lockSeat(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo);
    /**
     * This one-argument overload posts to rtc/startLive. The five-argument startLive further down
     * posts to rtc/single/startLive, and Java picks between them by argument count.
     */
    @POST("api-app/v1/rtc/startLive")
    @FormUrlEncoded
    Observable<ResultEntity>  startLive(@Field("roomId") String roomId);
    @POST("api-app/v1/rtc/stopLive")
    @FormUrlEncoded
    Observable<ResultEntity>  stopLive(@Field("roomId") String roomId);
    /**
     * Posts an expression id to sendFacialExpression. The ids come from the list that getEmoji
     * returns.
     */
    @POST("api-app/v1/rtc/sendFacialExpression")
    @FormUrlEncoded
    Observable<ResultEntity>  sendMessage(@Field("roomId") String roomId, @Field("expId") String expId);
    @POST("api-app/v1/rtc/clearScore")
    @FormUrlEncoded
    Observable<ResultEntity>  clearScore(@Field("roomId") String roomId, @Field("userId") String  userId);
    @POST("api-app/v1/rtc/conveneFans")
    @FormUrlEncoded
    Observable<ResultEntity>  sendNotice(@Field("roomId") String roomId);
    /**
     * Reads the chat-ban list, not anything named "valet". pageIndex is boxed and comes before
     * roomId, the reverse of the order in userBlackList.
     */
    @GET("api-app/v1/rtc/getForbiddenList")
    Observable<ResultEntity<ListEntity<SeatUserEntity>>>  getValetType(@Query("pageIndex") Integer index, @Query("roomId") String roomId);
    @GET("api-app/v1/rtc/wish/getWishCompleteList")
    Observable<ResultEntity<ListEntity<WishEntity>>> getWishCompleteList(@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize);
    /**
     * scene is boxed, so a null value omits it, while itemType, page and pageSize are always sent.
     * The paging key here is "page" rather than "pageIndex".
     */
    @GET("api-app/v1/gift/wall/getHonorWallList")
    Observable<ResultEntity<ListEntity<FameDetailEntity>>> getRoomHondorList(@Query("userId") String userId, @Query("itemType") int itemType, @Query("scene") Integer scene, @Query("page") int page, @Query("pageSize") int pageSize);
    /**
     * Same path as getHotRoomList, but this overload adds a businessType query. getHotRoomListV2
     * uses the v2 path instead.
     */
    @GET("api-app/v1/rtc/getHotRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getHongRoomLIst(@Query("businessType") int businessType);
    /**
     * Returns GoAuthEntity rather than a room id. roomType is boxed and is dropped when null.
     */
    @POST("api-app/v1/rtc/createRoom")
    @FormUrlEncoded
    Observable<ResultEntity<GoAuthEntity>> createRoom(@Field("roomType") Integer roomType, @Field("categoryId") String categoryId, @Field("roomName") String roomName, @Field("roomCover") String roomCover, @Field("roomHorizontalCover") String roomHorizontalCover);//创建房间
    @GET("api-app/v1/config/getRtcRoomBackgrounds")
    Observable<ResultEntity<ListEntity<RoombgEntity>>> getBackground(@Query("roomId") String roomId);
    @POST("api-app/v1/rtc/setRoomBackground")
    @FormUrlEncoded
    Observable<ResultEntity> setGb(@Field("roomId") String roomId,@Field("backgroundId") Integer backgroundId);//设置房间背景
    /**
     * Sends seven fields in one form. Any null String argument is left out of the body instead of
     * being sent empty.
     */
    @POST("api-app/v1/rtc/editRoom")
    @FormUrlEncoded
    Observable<ResultEntity> setRoomInfo(@Field("roomId") String roomId, @Field("roomName") String roomName, @Field("roomCover") String roomCover, @Field("roomHorizontalCover") String roomHorizontalCover, @Field("roomWelcome") String roomWelcome, @Field("roomRule") String roomRule, @Field("categoryId") String categoryId); //设置房间信息
    @GET("api-app/v1/rtc/single/getLive")
    Observable<ResultEntity<LiveSettingEntity>> getAnchor();
    @GET("api-app/v1/rtc/wish/getWishOpenedList")
    Observable<ResultEntity<ListEntity<WishEntity>>> getWisBlockList(@Query("userId") String userId);
    /**
     * Returns AuctionSettingEntity. startWisLive posts the ids for the chosen configuration as
     * strings.
     */
    @GET("api-app/v1/rtc/getStartAuctionSettingData")
    Observable<ResultEntity<AuctionSettingEntity>> getStartWisSetting();
    /**
     * Posts to setAuction with userId ahead of roomId, unlike most calls here. All three settings
     * are sent as Strings.
     */
    @POST("api-app/v1/rtc/setAuction")
    @FormUrlEncoded
    Observable<ResultEntity> startWisLive(@Field("userId") String userId, @Field("roomId") String roomId,@Field("watchConfigId") String watchConfigId,@Field("watchDuration") String watchDuration,@Field("startGiftId") String startGiftId);
    /**
     * Despite its name, this posts to endAuction.
     */
    @POST("api-app/v1/rtc/endAuction")
    @FormUrlEncoded
    Observable<ResultEntity>  endMic(@Field("roomId") String roomId);
    /**
     * Leaves the plain queue. The auction queue is left through outQueen, which takes a type.
     */
    @POST("api-app/v1/rtc/leaveQueue")
    @FormUrlEncoded
    Observable<ResultEntity>  outWis(@Field("roomId") String roomId);
    @POST("api-app/v1/rtc/setUserToSeatInQueueInAuction")
    @FormUrlEncoded
    Observable<ResultEntity>  gotoWishSeaet(@Field("roomId") String roomId, @Field("type") int type);
    @GET("api-app/v1/rtc/getMakeFriendRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getHotFriendList(@Query("pageIndex") int pageIndex);
    /**
     * Returns a bare List, with no ListEntity wrapper. bossRoomRank, getReceiveList,
     * presentListLogList and getHostPresentListFromAdmin share that shape.
     */
    @GET("api-app/v1/rtc/getBottomMenuEntry")
    Observable<ResultEntity<List<BottomRechargeEntity>>> getRoombar();//获取底部菜单
    /**
     * userNo is an optional filter. A null value omits it, and a null pageIndex drops paging as
     * well.
     */
    @GET("api-app/v1/rtc/getBlackList")
    Observable<ResultEntity<ListEntity<SeatUserEntity>>> userBlackList(@Query("pageIndex") Integer pageIndex, @Query("roomId") String roomId, @Query("userNo") String userNo);// 房间黑名单列表
    /**
     * categoryId may be null, which drops it from the URL. pageIndex and businessType are always
     * sent.
     */
    @GET("api-app/v1/rtc/getRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getStarRoomList(@Query("pageIndex") int pageIndex, @Query("categoryId") String categoryId, @Query("businessType") int businessType);
    /**
     * keyword is nullable, so passing null lists candidates without a search term. All four
     * numeric paging and type values are primitives and always sent.
     */
    @GET("api-app/v1/rtc/getBattleRoomCrossList")
    Observable<ResultEntity<ListEntity<RoomCrossStatus>>> getRoomCrossList(@Query("roomId") String roomId, @Query("businessType") int businessType,@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize, @Query("keyword") String keyword);// pk房间列表
    @GET("api-app/v1/rtc/getBattleRoomCrossStatus")
    Observable<ResultEntity<RoomCrossStatus>> getRoomCrossStatus(@Query("roomId") String roomId);// 当前房间pk状态
    /**
     * Despite the name, this toggles cross-room PK matching with an int flag.
     */
    @POST("api-app/v1/rtc/setBattleCrossMatchEnabled")
    @FormUrlEncoded
    Observable<ResultEntity>  setRoomRule(@Field("roomId") String roomId, @Field("enabled") int enabled);
    @GET("api-app/v1/rtc/getSeatScoreList")
    Observable<ResultEntity<ListEntity<WheatDialogEntity>>> getWheatDialog(@Query("roomId") String roomId);
    /**
     * The PkTimeEntity entries here are the duration choices for a room PK. The chosen duration is
     * passed to startBattleRoomIn as a long.
     */
    @GET("api-app/v2/config/getBattleRoomInConfig")
    Observable<ResultEntity<ListEntity<PkTimeEntity>>> getBattleRoomInConfig();//获取PK时长设置
    /**
     * duration is a long, and Retrofit encodes it as its decimal string. finishBattleRoomIn ends
     * the battle with only roomId.
     */
    @POST("api-app/v1/rtc/startBattleRoomIn")
    @FormUrlEncoded
    Observable<ResultEntity> startBattleRoomIn(@Field("roomId") String roomId, @Field("topic") String topic, @Field("duration") long duration); //房间发起PK
    @POST("api-app/v1/rtc/finishBattleRoomIn")
    @FormUrlEncoded
    Observable<ResultEntity> finishBattleRoomIn(@Field("roomId") String roomId);
    /**
     * Cross-room PK request naming targetRoomId. punish is sent as a String. decideBattleRoomCross
     * answers it, cancelBattleRoomCross withdraws it, and finishBattleRoomCross ends it, each
     * keyed by roomId.
     */
    @POST("api-app/v1/rtc/startBattleRoomCross")
    @FormUrlEncoded
    Observable<ResultEntity> startBattleRoomCross(@Field("roomId") String roomId, @Field("businessType") int businessType,@Field("targetRoomId") String targetRoomId,@Field("topic") String topic, @Field("duration") long duration,@Field("punish") String  punish);
    /**
     * battleId is a String and decision an int. The battleId travels alongside the room that
     * answers.
     */
    @POST("api-app/v1/rtc/decideBattleRoomCross")
    @FormUrlEncoded
    Observable<ResultEntity> decideBattleRoomCross(@Field("roomId") String roomId, @Field("battleId") String  battleId, @Field("decision") int decision);//PK应答
    @POST("api-app/v1/rtc/cancelBattleRoomCross")
    @FormUrlEncoded
    Observable<ResultEntity> cancelBattleRoomCross(@Field("roomId") String roomId);//取消PK
    @POST("api-app/v1/rtc/finishBattleRoomCross")
    @FormUrlEncoded
    Observable<ResultEntity> finishBattleRoomCross( @Field("roomId") String roomId);//结束PK
    /**
     * Five-argument overload that posts to rtc/single/startLive and returns StartLiveEntity.
     * stopSingle ends the session with the returned room's id.
     */
    @POST("api-app/v1/rtc/single/startLive")
    @FormUrlEncoded
    Observable<ResultEntity<StartLiveEntity>> startLive(@Field("roomName") String  roomName, @Field("categoryId") String categoryId, @Field("roomCover") String roomCover,@Field("roomHorizontalCover") String roomHorizontalCover,@Field("roomType") Integer roomType);//开启单人直播
    /**
     * A ranking read sent as a form POST, returning ListEntity. Its neighbour bossRoomRank is a
     * GET returning a bare List.
     */
    @POST("api-app/v1/activity/getFlowerRoomRank")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<AnniversarEntity>>> flowerRoomRank(@Field("activityId") String activityId, @Field("subActivityId") String subActivityId);//鲜花房间排行
    @GET("api-app/v1/activity/getPeakFamilyRank")
    Observable<ResultEntity<List<AnniversarEntity>>> bossRoomRank(@Query("activityId") String activityId);
    /**
     * Despite the method name, this fetches the income for one solo room from single/getIncome.
     */
    @GET("api-app/v1/rtc/single/getIncome")
    Observable<ResultEntity<LiveSettleEntity>>  getSettingsByTime(@Query("roomId") String roomId);
    /**
     * Returns the same LiveSettleEntity type as getSettingsByTime, but paged as a history list.
     */
    @GET("api-app/v1/rtc/single/getMyLiveHis")
    Observable<ResultEntity<ListEntity<LiveSettleEntity>>>  getByList(@Query("pageIndex") int  page, @Query("pageSize") int  pageSize);
    @POST("api-app/v1/rtc/single/stopLive")
    @FormUrlEncoded
    Observable<ResultEntity>  stopSingle(@Field("roomId") String roomId);//结束单人直播
    /**
     * Sets the password that getRoomInfo later checks through its pass query.
     */
    @POST("api-app/v1/rtc/setRoomLockPass")
    @FormUrlEncoded
    Observable<ResultEntity> lockRoom(@Field("roomId") String roomId, @Field("pass") String pass);//房间加密口令
    @GET("api-app/v1/rtc/getFivePositionList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getFiveList();
    /**
     * Same six form fields as rtcGift, including the plural "userIds" key, but posted to
     * sendRtcUnderMaiGift.
     */
    @POST("api-app/v1/gift/sendRtcUnderMaiGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>>  sendLuckGame(@Field("roomId") String roomId, @Field("userIds") String userId, @Field("giftId") String giftId,
                                                       @Field("quantity") int quantity, @Field("isFromBag") boolean from,
                                                       @Field("isOneClick") boolean isOneClick);
    /**
     * Sends a whole host gift-list entry, identified by presentListId, to one receiver. The key
     * here is singular "userId", unlike the gift calls above.
     */
    @POST("api-app/v1/gift/sendPresentGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendRoomGift(@Field("roomId") String roomId, @Field("userId") String userId,
                                                                @Field("presentListId") String presentListId);
    @GET("api-app/v1/rtc/paidan/getOrderInRoomCount")
    Observable<ResultEntity<DispactchCountEntity>> midOrderListCount(@Query("roomId") String roomId);
    @GET("api-app/v1/rtc/getMyRooms")
    Observable<ResultEntity<ListEntity<MyRoomEntity>>> findRooms();
    /**
     * Returns fresh RTC auth info for roomId as RtcZegoAuthInfo, the same type a caller uses to
     * authenticate with the voice service.
     */
    @POST("api-app/v1/rtc/getRefreshToken")
    @FormUrlEncoded
    Observable<ResultEntity<RtcZegoAuthInfo>> getRefresh(@Field("roomId") String roomId);//Zego刷新
    @GET("api-app/v1/hostPresentList/getHostPresentConfigInfo")
    Observable<ResultEntity<GiftListConfigEntity>> getDisplayConfigInfo(@Query("roomId") String roomId);
    /**
     * receiveUserId narrows the list to one receiver. A null value omits it.
     */
    @GET("api-app/v1/hostPresentList/getHostPresentListFromAudience")
    Observable<ResultEntity<List<GiftListEntity>>> getReceiveList(@Query("roomId") String roomId, @Query("receiveUserId") String receiveUserId);
    @GET("api-app/v1/hostPresentListLog/getHostPresentListLogList")
    Observable<ResultEntity<List<GiftListEntity>>> presentListLogList(@Query("roomId") String roomId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    /**
     * quantity is a String in this form, not an int as in the gift-sending calls. editPresentList
     * repeats the same four fields and adds presentListId.
     */
    @POST("api-app/v1/hostPresentList/addHostPresentList")
    @FormUrlEncoded
    Observable<ResultEntity> addPresentList( @Field("roomId") String roomId, @Field("giftId") String giftId, @Field("content") String content,
                                              @Field("quantity") String quantity);
    @POST("api-app/v1/hostPresentList/editHostPresentList")
    @FormUrlEncoded
    Observable<ResultEntity> editPresentList(@Field("roomId") String roomId, @Field("giftId") String giftId, @Field("content") String content,
                                          @Field("quantity") String quantity,@Field("presentListId") String  presentListId);
    /**
     * The deletion is a GET, so roomId and presentListId travel in the URL query.
     */
    @GET("api-app/v1/hostPresentList/deleteHostPresentList")
    Observable<ResultEntity> deletePresentList(@Query("roomId") String roomId, @Query("presentListId") String  presentListId);
    @GET("api-app/v1/rtc/getUserScoreList")
    Observable<ResultEntity<ListEntity<HeartRateEntity>>> getUserScoreList(@Query("roomId") String roomId);
    /**
     * The whole turntable setup goes as one string field. getTurntableConfig reads it back as a
     * list of BigadventureConfigEntity.
     */
    @POST("api-app/v1/rtc/setTurntableConfig")
    @FormUrlEncoded
    Observable<ResultEntity> setTurntableConfig(@Field("roomId") String roomId, @Field("turntableConfig") String turntableConfig);
    /**
     * removeRoomFav reverses this with the same single roomId field.
     */
    @POST("api-app/v1/rtc/addRoomFav")
    @FormUrlEncoded
    Observable<ResultEntity> addRoomFav(@Field("roomId") String roomId);
    @GET("api-app/v1/hostPresentList/getHostPresentListFromAdmin")
    Observable<ResultEntity<List<GiftListEntity>>> getHostPresentListFromAdmin(@Query("roomId") String roomId);
    @GET("api-app/v1/rtc/getMasterNum")
    Observable<ResultEntity<MasterNumsEntity>> getMasterNum(@Query("roomId") String roomId);
    /**
     * Reads the queue for the auction type given. getQueueUsers is the typeless plain-queue read.
     */
    @GET("api-app/v1/rtc/getQueueUsersInAuction")
    Observable<ResultEntity<ListEntity<SeatUserEntity>>> getQueueUsersInAuction(@Query("roomId") String roomId, @Query("type") int type);
    @GET("api-app/v1/rtc/getRandomLoveRoom")
    Observable<ResultEntity<RoomPageEntity>> getRandomLoveRoom();
    @GET("api-app/v1/rtc/getSeatsForHostPresent")
    Observable<ResultEntity<ListEntity<SeatInfo>>> getSeatsForHostPresent(@Query("roomId") String roomId);
    @GET("api-app/v1/social/getIntervieweeListV2")
    Observable<ResultEntity<ListEntity<VisitorEntity>>> getIntervieweeList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    @GET("api-app/v1/rtc/getTurntableConfig")
    Observable<ResultEntity<ListEntity<BigadventureConfigEntity>>> getTurntableConfig(@Query("roomId") String roomId);
    /**
     * seconds is boxed. If it is null, the form carries only roomId and seatNo.
     */
    @POST("api-app/v1/rtc/setCountDown")
    @FormUrlEncoded
    Observable<ResultEntity> setCountDown(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo, @Field("seconds") Integer seconds);
    @GET("api-app/v1/rtc/getRtcRoomHisPageList")
    Observable<ResultEntity<ListEntity<MyRoomEntity>>> getRoomHisPageList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    @GET("api-app/v1/gift/wall/getGiftScene")
    Observable<ResultEntity<ListEntity<GiftSceneEntity>>> getGiftScene();
    /**
     * getBattleRoomInHis returns the same BattleRoomIn rows, so one adapter can list both
     * cross-room and in-room history.
     */
    @GET("api-app/v1/rtc/getBattleRoomCrossHis")
    Observable<ResultEntity<ListEntity<BattleRoomIn>>> getBattleRoomCrossHis(@Query("roomId") String roomId, @Query("pageIndex") int pageIndex);
    @POST("api-app/v1/rtc/nextLoveStage")
    @FormUrlEncoded
    Observable<ResultEntity> nextLoveStage(@Field("roomId") String roomId);
    @GET("api-app/v1/rtc/getMainPageRoomList")
    Observable<ResultEntity<ListEntity<MainRoomEntity>>> getMainPageRoomList();
    @GET("api-app/v1/rtc/getFavRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getFavRoomList(@Query("pageIndex") Integer pageIndex, @Query("businessType") int businessType);
    /**
     * addRoomHost is the reverse call and takes the same (roomId, userId) pair.
     */
    @POST("api-app/v1/rtc/removeRoomHost")
    @FormUrlEncoded
    Observable<ResultEntity> removeRoomHost(@Field("roomId") String roomId, @Field("userId") String userId);
    @GET("api-app/v1/watch/getBroadWallHis")
    Observable<ResultEntity<ListEntity<RelatinoEntity>>> getBroadWallHis(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    @POST("api-app/v1/rtc/unlockSeat")
    @FormUrlEncoded
    Observable<ResultEntity> unlockSeat(@Field("roomId") String roomId, @Field("seatNo") Integer seatNo);
    /**
     * enableListen is a primitive int, so it is always sent.
     */
    @POST("api-app/v1/rtc/setBattleRoomCrossListenStatus")
    @FormUrlEncoded
    Observable<ResultEntity> setBattleRoomCrossListenStatus(@Field("roomId") String roomId, @Field("enableListen") int enableListen);
    @GET("api-app/v1/rtc/getSuggestPositionList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getSuggestPositionList();
    @POST("api-app/v1/guide/acceptEntryRoomGuide")
    @FormUrlEncoded
    Observable<ResultEntity> acceptEntryRoomGuide(@Field("guideId") String guideId);
    /**
     * The no-argument form of the getHotRoomList path. getHongRoomLIst hits the same URL with
     * businessType added.
     */
    @GET("api-app/v1/rtc/getHotRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getHotRoomList();
    @GET("api-app/v1/rtc/getRtcScoreAssisterList")
    Observable<ResultEntity<ListEntity<ScoreEntity>>> getScoreAssisterList(@Query("roomId") String roomId, @Query("userId") String userId);
    @GET("api-app/v1/rtc/getOnlineUserNoble")
    Observable<ResultEntity<ListOnlineEntity<SeatUserEntity>>> getOnlineUserNoble(@Query("roomId") String roomId);
    /**
     * Returns PkPunishSettingEntity. Its values relate to the punish string sent by
     * startBattleRoomCross.
     */
    @GET("api-app/v1/rtc/getRtcRoomBattleConfig")
    Observable<ResultEntity<PkPunishSettingEntity>> getBattleConfig();
    @POST("api-app/v1/rtc/setUserToSeatInAuction")
    @FormUrlEncoded
    Observable<ResultEntity> setUserToSeatInAuction(@Field("roomId") String roomId, @Field("type") int type, @Field("userId") String userId);
    @GET("api-app/v1/rtc/getQueueUsers")
    Observable<ResultEntity<ListEntity<SeatUserEntity>>> getQueueUsers(@Query("roomId") String roomId);
    @GET("api-app/v1/rtc/getAuthRtcConfig")
    Observable<ResultEntity<AuthRtcConfigEntity>> getAuthRtcConfig();
    /**
     * Returns a ListEntity of plain strings rather than entity objects.
     */
    @GET("api-app/v1/gift/wall/getUserProfileHonorWall")
    Observable<ResultEntity<ListEntity<String>>> getUserProfileHonorWall(@Query("userId") String userId);
    @GET("api-app/v1/watch/getWatchWallHis")
    Observable<ResultEntity<ListEntity<RelatinoEntity>>> getWatchWallHis(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    @GET("api-app/v1/rtc/single/getSingleRtcRoomSuggestList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getSingleRoomSuggestList();
    /**
     * A read whose payload is left untyped, so callers get a raw ResultEntity and must extract the
     * count themselves.
     */
    @GET("api-app/v1/gift/wall/getHonorLightNum")
    Observable<ResultEntity> getHonorLightNum(@Query("userId") String userId, @Query("itemType") int itemType);
    /**
     * chatEnabled is boxed and dropped when null, like the other Integer room switches.
     */
    @POST("api-app/v1/rtc/setChatEnabled")
    @FormUrlEncoded
    Observable<ResultEntity> setChatEnabled(@Field("roomId") String roomId, @Field("chatEnabled") Integer chatEnabled);
    @GET("api-app/v1/rtc/getBattleRoomInHis")
    Observable<ResultEntity<ListEntity<BattleRoomIn>>> getBattleRoomInHis(@Query("roomId") String roomId, @Query("pageIndex") int pageIndex);
    @POST("api-app/v1/rtc/wish/setWishTaskSwitch")
    @FormUrlEncoded
    Observable<ResultEntity> setWishTaskSwitch(@Field("wishTaskId") String wishTaskId, @Field("status") int status);
    /**
     * Returns one RoomPageEntity, the same as getRandomLoveRoom, for the auction category.
     */
    @GET("api-app/v1/rtc/getRandomAuctionRoom")
    Observable<ResultEntity<RoomPageEntity>> getRandomAuctionRoom();
    /**
     * bigAdventureEnabled is boxed and dropped when null.
     */
    @POST("api-app/v1/rtc/setBigAdventureEnabled")
    @FormUrlEncoded
    Observable<ResultEntity> setBigAdventureEnabled(@Field("roomId") String roomId, @Field("bigAdventureEnabled") Integer bigAdventureEnabled);
    @GET("api-app/v2/rtc/getHotRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getHotRoomListV2();
    @GET("api-app/v1/rtc/wish/getWishList")
    Observable<ResultEntity<ListEntity<WishEntity>>> getWishList();
    @GET("api-app/v1/config/getConfigWidget")
    Observable<ResultEntity<HomeWidgetEntity>> getConfigWidget();
    @GET("api-app/v1/gift/wall/getHonorItemDetail")
    Observable<ResultEntity<FameDetailEntity>> getHonorItemDetail(@Query("honorId") String honorId, @Query("userId") String userId);
    /**
     * Form POST with only roomId. The result comes back as TurntableResultEntity.
     */
    @POST("api-app/v1/rtc/turntableLottery")
    @FormUrlEncoded
    Observable<ResultEntity<TurntableResultEntity>> turntableLottery(@Field("roomId") String roomId);
    @GET("api-app/v1/rtc/getRtcRoomHisList")
    Observable<ResultEntity<ListEntity<RoomHisEntity>>> getRoomHisList();
    @POST("api-app/v1/rtc/removeRoomFav")
    @FormUrlEncoded
    Observable<ResultEntity> removeRoomFav(@Field("roomId") String roomId);
    @POST("api-app/v1/rtc/addRoomHost")
    @FormUrlEncoded
    Observable<ResultEntity> addRoomHost(@Field("roomId") String roomId, @Field("userId") String userId);
    @GET("api-app/v1/social/getVisitorListV2")
    Observable<ResultEntity<ListEntity<VisitorEntity>>> getVisitorList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    /**
     * Returns only a CountEntity, which avoids fetching the full list from getQueueUsers.
     */
    @GET("api-app/v1/rtc/getQueueUsersCount")
    Observable<ResultEntity<CountEntity>> getQueueUsersCount(@Query("roomId") String roomId);
    @GET("api-app/v1/rtc/getRtcRoomSuggestList")
    Observable<ResultEntity<ListEntity<RoomSuggestEntity>>> getRoomSuggestList(@Query("showType") int showType);
    @POST("api-app/v1/rtc/applyRoomOperation")
    @FormUrlEncoded
    Observable<ResultEntity>  applyRoomOperation(@Field("roomId") String roomId);
    /**
     * Sends four positional values whose meaning the server decides. Null ones are omitted, so the
     * server can tell which fields were sent.
     */
    @POST("api-app/v1/rtc/updateRoomFields")
    @FormUrlEncoded
    Observable<ResultEntity>  updateRoomFields(@Field("roomId") String roomId, @Field("firstValue") String firstValue, @Field("secondValue") String secondValue, @Field("thirdValue") String thirdValue, @Field("fourthValue") String fourthValue);
    /**
     * Posts to changeRoomMaster with an int type and a target userId. addmanage and removemanage
     * use separate paths for the same manager role.
     */
    @POST("api-app/v1/rtc/changeRoomMaster")
    @FormUrlEncoded
    Observable<ResultEntity>  changeAudioManager(@Field("roomId") String roomId, @Field("type") int type, @Field("userId") String userId);
}
