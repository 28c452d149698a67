/*
 * Lists the callbacks through which room presenters push data into the room screen: chat history,
 * seats, audio volumes, profiles, ranks, activities, lottery and gift dialogs. The interface holds
 * no logic; the implementing screen decides how to show what it is handed. Names such as
 * shoWinTips and showPeakFamilDialog are the ones callers use, so renaming one means changing
 * every implementation and caller.
 */
package room.presenter;

import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.AnniversarEntity;
import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.BottomRechargeEntity;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.net.model.LotteryGameEntity;
import cn.calrorix.hh.base.net.model.LuckyDrawEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.RewardResultEntity;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.VoiceChatDetailEntity;
import cn.calrorix.hh.base.net.model.WishEntity;

import java.util.HashMap;
import java.util.List;

import x.lib.base.mvp.BaseView;

/**
 * The room screen as the room presenters see it: RoomPresenter and RoomPresenter2 report their
 * results through these calls.
 */
public interface RoomView extends BaseView {

    /**
     * Takes a whole list of ChatEntity at once rather than one message per call.
     */
    void setOfflineMessage(List<ChatEntity> chatList);

    void setVoiceMute(boolean mute);

    void leaveSeat();

    void seatWaiting();

    /**
     * Seat state arrives here as a whole list, while setMicFree and showUserInfo name a single
     * seat by number.
     */
    void setSeatInfo(List<SeatInfo> seatList);

    void shoWinTips();

    void showWinResultDialog(RewardResultEntity result);

    void updateUserProfile(UserEntity user);

    /**
     * Same name as RoomPresenterContract.followUser, but this one takes a boolean state rather
     * than a user id.
     */
    void followUser(boolean follow);

    void setMarryStatus(boolean married);

    void setRoomFav(boolean fav);

    void setTodayWishLayout(List<WishEntity> wishList);

    void setWishOpenedDetail(List<WishEntity> wishList);

    void setYesterdayMvp(DiamondMvpEntity mvp);

    void onAudioVolumeIndication(HashMap<String, Float> volumes);

    void setUserFame(List<String> fameList);

    void setBottomRecharge(List<BottomRechargeEntity> list);

    /**
     * An overload of showUserInfo. This form carries a seat number and a role, both boxed Integers
     * that may be null; the one-argument form takes the user alone.
     */
    void showUserInfo(Integer seatNo, UserEntity user, Integer role);

    void setLiveBottomActivities(List<ActivityEntity> list);

    void setLiveRightActivities(List<ActivityEntity> list);

    void notifyDataSetChangeActivityBanner();

    void setDiamondRankWeek(List<AudioRankEntity> list);

    void showRedRemainDialog(LotteryGameEntity game);

    void showCakeActivityDialog(LotteryGameEntity game);

    void showRedBgActivityUI(LuckyDrawEntity draw);

    void startCakeCountDown(LuckyDrawEntity draw);

    void startRedBgRain(LuckyDrawEntity draw);

    void showCakeIcon(LuckyDrawEntity draw);

    void setUserGiftPavilion(int giftTotal, GiftPavilionEntity pavilion);

    void setUserGiftPavilionDetail(GiftPavilionEntity pavilion);

    void showPeakFamilDialog(String name, int value, List<AnniversarEntity> list);

    void setSeatScore(String userName, List<ScoreEntity> list);

    /**
     * Takes an int, not a boolean, so the implementation decides which values count as enabled.
     */
    void setScoreEnabled(int enable);

    void setHourRank(boolean send, HourRankEntity hourRank, List<HourRankEntity> list);

    void showFirstRechargeDialog(List<FirstReConfigEntity> list);

    void setUserWatchRelation(int total, List<GuardEntity> list);

    void showCompleteBigAdventureConfigDialog();

    void turntableLottery(List<BigadventureConfigEntity> list);

    void updateNobilityIcon(String icon);

    void setQueue(int count);

    void sendWelcomeMessage(String message, String userId, String userName);

    void setRoomDisOrderCount(int count);

    /**
     * A boxed Integer, so null is a possible argument.
     */
    void setMicFree(Integer seatNo);

    void showRoomGiftListView(GiftListConfigEntity config);

    void showGiftListDialog(GiftListConfigEntity config);

    void setRoomLocked(boolean locked);

    void showUserInfo(UserEntity user);

    void report(String userId, List<ReportEntity> reasons);

    void exitOut();

    void setChatInfo(VoiceChatDetailEntity detail);
}
