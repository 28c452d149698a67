/*
 * Holds one entry of a room's message stream in a single mutable, serializable object. Its flat
 * set of fields covers gift notices (sender, receiver, gift, price, quantity, combo state), join
 * notices, public chat text with an optional mentioned user, weekly chart data, activity links and
 * display flags. Every member is a plain field with a getter and setter, except that
 * getUserProfile and getType substitute defaults for null. No setter validates or copies its
 * argument, so a caller that shares a Map or profile object with this entity sees any later change
 * to it. Callers fill only the fields relevant to the entry they build and leave the rest at Java
 * defaults.
 */
package cn.calrorix.hh.base.net.model;

import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.LiveUserProfile;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization writes every non-static, non-transient field, including msg, the profiles and
 * the target map, so a new field must hold a serializable type or be marked transient. With no
 * serialVersionUID declared, the runtime derives one from the class's members, so adding or
 * removing members changes the serial form.
 */
public class ChatEntity implements Serializable {
    public static final int TYPE_CHAT = 0x20000111;
    public static final int TYPE_NOTICE = 0x20000222;
    private String activityIcon;
    private String activityName;
    private String activityUrl;
    /**
     * Explicitly false, which is also the Java default, and the same holds for isIntercept. Their
     * setters drop the is prefix (setAllRoom, setIntercept), so by bean naming the properties are
     * allRoom and intercept.
     */
    private boolean isAllRoom = false;
    private boolean isIntercept = false;
    /**
     * Left uninitialised, so both welcome flags start false until their setters run.
     */
    private boolean isClickWelcome;
    private boolean isShowWelcome;
    private String rewardName;
    private int allSeat;
    private int noticeType;
    private int noticeStyle;
    private long rewardValue;
    private String type;

    //----------礼物通知-----

    private String sendUserName;

    private String receiveUserName;

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    /**
     * Kept apart from userId, sendUserId and masterUserId; no setter copies one into another, so
     * each must be filled by the caller that needs it.
     */
    private String uid;

    public String getReceiverAvatar() {
        return receiverAvatar;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }

    private String receiverAvatar;

    private String honorName;

    private String sendMaximumUserAvatar;

    public String getSendMaximumUserAvatar() {
        return sendMaximumUserAvatar;
    }

    public void setSendMaximumUserAvatar(String sendMaximumUserAvatar) {
        this.sendMaximumUserAvatar = sendMaximumUserAvatar;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    private int playTimes;

    public long getCombo() {
        return combo;
    }

    public void setCombo(long combo) {
        this.combo = combo;
    }

    /**
     * Long counter read by getCombo; the boolean isCombo is a separate field with its own
     * accessors, so setting one never updates the other.
     */
    private long combo;
    private String comboKeyHash;

    /**
     * Package-private, so classes in this package can read or replace it without going through
     * getMsg and setMsg.
     */
    BaseImMsg msg;

    public BaseImMsg getMsg() {
        return msg;
    }

    public void setMsg(BaseImMsg msg) {
        this.msg = msg;
    }

    /**
     * 周星数据
     */
    private String chartTitle;
    private String userName;

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isShowWelcome() {
        return isShowWelcome;
    }

    public void setShowWelcome(boolean showWelcome) {
        isShowWelcome = showWelcome;
    }

    private String masterUserId;

    private String masterUserName;

    /**
     * 第几支军队
     */
    private int targetCount;

    public int getTargetCount() {
        return targetCount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public String getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public String getMasterUserName() {
        return masterUserName;
    }

    public void setMasterUserName(String masterUserName) {
        this.masterUserName = masterUserName;
    }

    private boolean showInComment;

    public boolean isShowInComment() {
        return showInComment;
    }

    public void setShowInComment(boolean showInComment) {
        this.showInComment = showInComment;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    //------------加入房间通知部分---------

    public boolean isRtc() {
        return rtc;
    }

    public void setRtc(boolean rtc) {
        this.rtc = rtc;
    }

    /**
     * 是否为语聊房
     */
    private boolean rtc;

    //-------------公聊--------
    private String content;
    private LiveUserProfile mentionProfile;
    private String mentionUserId;
    private String msgId;
    private String message;
    /**
     * Stored by reference and may be null; no default map is substituted on read.
     */
    private Map<String, String> target;
    private LiveUserProfile userProfile;
    private long giftPrice;
    private String animUrl;
    //动画最终播放的帧
    private Integer animFinalFrame;

    /**
     * Boxed Integer, so null can mean no final frame was given, which is distinct from frame 0.
     * Unboxing a null value throws NullPointerException, so callers must check for null first.
     */
    public Integer getAnimFinalFrame() {
        return animFinalFrame;
    }

    public void setAnimFinalFrame(Integer animFinalFrame) {
        this.animFinalFrame = animFinalFrame;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(long giftPrice) {
        this.giftPrice = giftPrice;
    }

    private String giftIcon;
    private String giftId;
    private String giftName;
    /**
     * Its setter is setIsCombo because setCombo already takes the long counter. Name-based mappers
     * therefore pair isCombo() with a boolean property named combo and pair setIsCombo with a
     * property named isCombo.
     */
    private boolean isCombo;
    private boolean isComboTimeout;
    private int priceType;
    private int quantity;
    private String sendUserId;
    private String userId;


    private String receiveUserId;

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiverId) {
        this.receiveUserId = receiverId;
    }

    public LiveUserProfile getUserProfile() {
        // Never returns null. When no profile was set, it returns a fresh LiveUserProfile that is
        // not stored, so each such call yields a different empty object and any change made to it
        // is lost. Call setUserProfile before editing the profile through this getter.
        return userProfile == null ? new LiveUserProfile() : userProfile;
    }

    public void setUserProfile(LiveUserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public Map<String, String> getTarget() {
        return target;
    }

    public void setTarget(Map<String, String> target) {
        this.target = target;
    }

    public String getComboKeyHash() {
        return comboKeyHash;
    }

    public void setComboKeyHash(String comboKeyHash) {
        this.comboKeyHash = comboKeyHash;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public void setIsCombo(boolean combo) {
        isCombo = combo;
    }

    public boolean isComboTimeout() {
        return isComboTimeout;
    }

    public void setComboTimeout(boolean comboTimeout) {
        isComboTimeout = comboTimeout;
    }

    /**
     * Leaves every field at its default, so getType returns "" until setType is called.
     */
    public ChatEntity() {
    }

    public ChatEntity(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LiveUserProfile getMentionProfile() {
        // Returned as stored and may be null, unlike getUserProfile, which never returns null.
        return mentionProfile;
    }

    public void setMentionProfile(LiveUserProfile mentionProfile) {
        this.mentionProfile = mentionProfile;
    }

    public String getMentionUserId() {
        return mentionUserId;
    }

    public void setMentionUserId(String mentionUserId) {
        this.mentionUserId = mentionUserId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getType() {
        // Maps a null type to "", so callers can call equals or length on the result without a
        // null check. A stored "" reads back the same as an unset type.
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNoticeStyle() {
        return noticeStyle;
    }

    public void setNoticeStyle(int noticeStyle) {
        this.noticeStyle = noticeStyle;
    }

    public boolean isAllRoom() {
        return isAllRoom;
    }

    public void setAllRoom(boolean allRoom) {
        isAllRoom = allRoom;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public long getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(long rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getAllSeat() {
        return allSeat;
    }

    public void setAllSeat(int allSeat) {
        this.allSeat = allSeat;
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    public boolean isClickWelcome() {
        return isClickWelcome;
    }

    public void setClickWelcome(boolean clickWelcome) {
        isClickWelcome = clickWelcome;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

}
