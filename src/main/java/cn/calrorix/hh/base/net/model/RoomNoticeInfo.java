/*
 * Carries one room notice as an IM message. The inherited type names the kind of notice, and the
 * fields hold its text, its link, the users, gift and room involved, and how any animation should
 * play. Only the type and message are set through the constructors; every other field is filled by
 * setters, and unset fields stay null or zero.
 */
package cn.calrorix.hh.base.net.model;

import cn.calrorix.hh.base.msg.BaseImMsg;

public class RoomNoticeInfo extends BaseImMsg {

    private String message;
    private String url;
    private String blueUserName;
    private String redUserName;
    private String giftIcon;
    private String giftName;
    private int giftQuantity;
    private String receiveUserAvatar;
    private String receiveUserName;
    private String roomId;
    private String roomName;
    private String senderUserName;
    /**
     * animationType and animateType are two separate fields with their own accessors, and setting
     * one leaves the other untouched.
     */
    private int animationType;
    private String animationFile;
    /**
     * Unlike the other numbers this one is boxed, so null can mean that no animation id was given,
     * while the primitive fields cannot tell unset from 0. Unboxing a null from getAnimationId
     * into a long throws NullPointerException.
     */
    private Long animationId;
    private long stayTime;
    private String userAvatar;
    private String userName;
    /**
     * Unlike giftQuantity this is a long, so large totals fit. The class does not derive it from
     * giftQuantity and keeps whatever value is set.
     */
    private long giftValue;
    private int priceType;
    private int animateType;

    /**
     * Delegates to the two-argument constructor with a null message, so getMessage returns null
     * until setMessage is called.
     */
    public RoomNoticeInfo(String type) {
        this(type, null);
    }

    public RoomNoticeInfo(String type, String message) {
        // setType comes from BaseImMsg, so the type is kept in the parent class and not in a field
        // of this one.
        this.setType(type);
        this.message = message;
    }

    public int getAnimateType() {
        return animateType;
    }

    public String getAnimationFile() {
        return animationFile;
    }

    public Long getAnimationId() {
        return animationId;
    }

    public int getAnimationType() {
        return animationType;
    }

    public String getBlueUserName() {
        return blueUserName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftQuantity() {
        return giftQuantity;
    }

    public long getGiftValue() {
        return giftValue;
    }

    public String getMessage() {
        return message;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getReceiveUserAvatar() {
        return receiveUserAvatar;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getRedUserName() {
        return redUserName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public long getStayTime() {
        return stayTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setAnimateType(int animateType) {
        this.animateType = animateType;
    }

    public void setAnimationFile(String animationFile) {
        this.animationFile = animationFile;
    }

    /**
     * Accepts null, which clears an animation id that was set before.
     */
    public void setAnimationId(Long animationId) {
        this.animationId = animationId;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setBlueUserName(String blueUserName) {
        this.blueUserName = blueUserName;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftQuantity(int giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public void setGiftValue(long giftValue) {
        this.giftValue = giftValue;
    }

    /**
     * Replaces the text given to the constructor, if there was one.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setReceiveUserAvatar(String receiveUserAvatar) {
        this.receiveUserAvatar = receiveUserAvatar;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public void setRedUserName(String redUserName) {
        this.redUserName = redUserName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
