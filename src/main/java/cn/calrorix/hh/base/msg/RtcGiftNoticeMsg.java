/*
 * Holds a gift notice for an RTC room: sender and receiver names and avatars, receiver id, room id
 * and name, gift id, name and icon, quantity, combo count, animation ids, float-screen stay time,
 * and int display codes. getType returns the fixed tag "rtc:gift:notice", so every instance
 * reports that type whatever its fields hold. All other members are plain accessors without
 * checks. Three numeric fields are boxed Longs that may be null, while the remaining numbers are
 * primitives that default to 0.
 */
package cn.calrorix.hh.base.msg;

public class RtcGiftNoticeMsg extends BaseImMsg {
    /**
     * combo, floatScreenAnimationId and valueAnimationId are boxed Longs, so null means "not
     * supplied". Unboxing one of them into a long without a null check throws
     * NullPointerException.
     */
    private Long combo;
    private String content;
    private Long floatScreenAnimationId;
    /**
     * floatScreenStayTime is a primitive long, so unlike the animation ids it can never be null
     * and reads 0 when unset.
     */
    private long floatScreenStayTime;
    private String giftId;
    private String giftName;
    /**
     * noticeStyle and noticeType are unchecked int codes that read 0 when unset.
     */
    private int noticeStyle;
    private int noticeType;
    private int quantity;
    private String receiveUserId;
    private String receiveUserName;
    private String receiverAvatar;
    private String roomId;
    private String roomName;
    private String senderUserAvatar;
    private String senderUserName;
    private Long valueAnimationId;
    /**
     * _giftIcon is reached only through get_giftIcon and set_giftIcon, whose names keep the
     * leading underscore.
     */
    private String _giftIcon;

    /**
     * The tag is a literal, not a stored field, so no setter or field-filling deserializer can
     * change what an instance reports.
     */
    @Override
    public String getType() {
        return "rtc:gift:notice";
    }

    public Long getCombo() {
        return this.combo;
    }

    public String getContent() {
        return this.content;
    }

    public Long getFloatScreenAnimationId() {
        return this.floatScreenAnimationId;
    }

    public long getFloatScreenStayTime() {
        return this.floatScreenStayTime;
    }

    public String getGiftId() {
        return this.giftId;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public int getNoticeStyle() {
        return this.noticeStyle;
    }

    public int getNoticeType() {
        return this.noticeType;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getReceiveUserId() {
        return this.receiveUserId;
    }

    public String getReceiveUserName() {
        return this.receiveUserName;
    }

    public String getReceiverAvatar() {
        return this.receiverAvatar;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public String getSenderUserAvatar() {
        return this.senderUserAvatar;
    }

    public String getSenderUserName() {
        return this.senderUserName;
    }

    public Long getValueAnimationId() {
        return this.valueAnimationId;
    }

    public String get_giftIcon() {
        return this._giftIcon;
    }

    public void setCombo(Long combo) {
        this.combo = combo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFloatScreenAnimationId(Long floatScreenAnimationId) {
        this.floatScreenAnimationId = floatScreenAnimationId;
    }

    public void setFloatScreenStayTime(long floatScreenStayTime) {
        this.floatScreenStayTime = floatScreenStayTime;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setNoticeStyle(int noticeStyle) {
        this.noticeStyle = noticeStyle;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSenderUserAvatar(String senderUserAvatar) {
        this.senderUserAvatar = senderUserAvatar;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setValueAnimationId(Long valueAnimationId) {
        this.valueAnimationId = valueAnimationId;
    }

    public void set_giftIcon(String giftIcon) {
        this._giftIcon = giftIcon;
    }
}
