/*
 * Holds the state of one social room in one object: flags and numeric codes for the room, plus
 * nested objects for the auction, RTC auth, battle status, the caller's profile, share data and
 * the seat list. It is a plain bean with no logic. Each getter returns the stored reference and
 * each setter overwrites it, so nothing is checked or defaulted beyond Java's zero, false and
 * null. Because it implements Serializable, Java serialization of an instance succeeds only if
 * every nested object it references can be serialized too.
 */
package cn.calrorix.hh.base.net.model;

import cn.calrorix.hh.base.msg.LiveUserProfile;

import java.io.Serializable;
import java.util.List;

/**
 * 社交房间信息
 */
public class RoomInfoEntity implements Serializable {
    private AuctionEntity auction;//拍卖
    private RtcAuthInfo authInfo;
    private boolean battleEnabled;//是否开启竞技场
    //竞技场跨区
    private BattleRoomCross battleRoomCross;//当前房间处于百家争鸣PK中
    private BattleRoomIn battleRoomIn;//百家争鸣
    /**
     * goAuth, hourRankEnabled and isSingleRtcAnchorOnline are ints, not booleans, so callers test
     * them against numeric codes; an unset value reads as 0.
     */
    private int goAuth;//用户是否可以去直播间
    private int hourRankEnabled;
    private boolean isFav;//是否收藏房间
    private boolean isLive;//是否正在直播
    private int isSingleRtcAnchorOnline;
    private boolean needPass;//是否需要密码
    private LiveUserProfile profile;
    //角色
    private int role;
    private RoomInfo room;
    /**
     * This is null if it was never set. getSeats hands back this same list, so changes a caller
     * makes to it show up in this object.
     */
    private List<SeatInfo> seats;
    private ShareParam shareParam;
    private String singleRtcHisId;
    private int stage;//当前房间游戏阶段
    /**
     * It is stored as a long exactly as set; this class applies no unit or clock to it.
     */
    private long timestamp;


    public AuctionEntity getAuction() {
        return auction;
    }

    public RtcAuthInfo getAuthInfo() {
        return authInfo;
    }

    public BattleRoomCross getBattleRoomCross() {
        return battleRoomCross;
    }

    public BattleRoomIn getBattleRoomIn() {
        return battleRoomIn;
    }

    public int getGoAuth() {
        return goAuth;
    }

    public int getHourRankEnabled() {
        return hourRankEnabled;
    }

    public int getIsSingleRtcAnchorOnline() {
        return isSingleRtcAnchorOnline;
    }

    public LiveUserProfile getProfile() {
        return profile;
    }

    public int getRole() {
        return role;
    }

    public RoomInfo getRoom() {
        return room;
    }

    public List<SeatInfo> getSeats() {
        return seats;
    }

    public ShareParam getShareParam() {
        return shareParam;
    }

    public String getSingleRtcHisId() {
        return singleRtcHisId;
    }

    public int getStage() {
        return stage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isBattleEnabled() {
        return battleEnabled;
    }

    /**
     * The field isFav is read by isFav() and written by setFav(), following the bean rule that
     * drops "is" for boolean properties. Bean-based tools see the property as "fav" while
     * field-based mappers see "isFav", and isLive works the same way.
     */
    public boolean isFav() {
        return isFav;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isNeedPass() {
        return needPass;
    }

    public void setAuction(AuctionEntity auction) {
        this.auction = auction;
    }

    public void setAuthInfo(RtcAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setBattleEnabled(boolean battleEnabled) {
        this.battleEnabled = battleEnabled;
    }

    public void setBattleRoomCross(BattleRoomCross battleRoomCross) {
        this.battleRoomCross = battleRoomCross;
    }

    public void setBattleRoomIn(BattleRoomIn battleRoomIn) {
        this.battleRoomIn = battleRoomIn;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setGoAuth(int goAuth) {
        this.goAuth = goAuth;
    }

    public void setHourRankEnabled(int hourRankEnabled) {
        this.hourRankEnabled = hourRankEnabled;
    }

    public void setIsSingleRtcAnchorOnline(int isSingleRtcAnchorOnline) {
        this.isSingleRtcAnchorOnline = isSingleRtcAnchorOnline;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setNeedPass(boolean needPass) {
        this.needPass = needPass;
    }

    public void setProfile(LiveUserProfile profile) {
        this.profile = profile;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public void setSeats(List<SeatInfo> seats) {
        this.seats = seats;
    }

    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

    public void setSingleRtcHisId(String singleRtcHisId) {
        this.singleRtcHisId = singleRtcHisId;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
