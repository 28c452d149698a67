/*
 * Holds the fields of a lottery comment message on top of BaseImMsg: activity icon, name and URL,
 * text content, gift info, a lottery id, the user's name and avatar, a reward name and value, a
 * quantity, and three int display codes. Every field has one plain getter and one setter and no
 * logic, so readers get exactly what was last stored, in whatever order the setters ran. The class
 * declares no getType of its own, so the type it reports comes from BaseImMsg.
 */
package cn.calrorix.hh.base.msg;

public class LiveLotteryCommentMsg extends BaseImMsg {
    private String activityIcon;
    private String activityName;
    private String activityUrl;
    private String content;
    private String giftInfo;
    /**
     * The lottery id is kept as a String, so it can be null and is compared as text, unlike the
     * int codes below.
     */
    private String lotteryId;
    /**
     * noticeStyle, noticeType and priceType are bare int codes with no range check; one that is
     * never set reads 0, so 0 cannot be told apart from "not supplied".
     */
    private int noticeStyle;
    private int noticeType;
    private int priceType;
    /**
     * quantity is an int while rewardValue is a long, so only rewardValue can hold values above
     * Integer.MAX_VALUE; both read 0 when unset.
     */
    private int quantity;
    private String rewardName;
    private long rewardValue;
    private String userAvatar;
    private String userName;

    public String getActivityIcon() {
        return activityIcon;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getContent() {
        return content;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public int getNoticeStyle() {
        return noticeStyle;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRewardName() {
        return rewardName;
    }

    public long getRewardValue() {
        return rewardValue;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters store the given reference or value as is, with no null check, trimming or
     * validation.
     */
    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftInfo(String giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setNoticeStyle(int noticeStyle) {
        this.noticeStyle = noticeStyle;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardValue(long rewardValue) {
        this.rewardValue = rewardValue;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
