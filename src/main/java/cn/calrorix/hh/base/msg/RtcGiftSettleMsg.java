/*
 * Holds a gift settlement for an RTC room: gift id, sub-gift ids, gift and price type codes,
 * quantity, sender seat, target seats and users, combo counters and animation data, medal shine
 * state, and display flags. getType returns the fixed tag "rtc:gift:settle". Everything else is
 * storage with no validation or cross-field checks, so nothing ties the combo count to the isCombo
 * flag, or the target seats to the target users map. Lists and the map are stored and returned by
 * reference, so a caller that changes a returned collection changes this message.
 */
package cn.calrorix.hh.base.msg;

import cn.calrorix.hh.base.net.model.MedalShinyStatus;

import java.util.List;
import java.util.Map;

public class RtcGiftSettleMsg extends BaseImMsg {
    /**
     * allSeat is an int, not a boolean, and any value is accepted.
     */
    private int allSeat;
    /**
     * combo here is a primitive long that reads 0 when unset, unlike the nullable Long combo in
     * RtcGiftNoticeMsg.
     */
    private long combo;
    private String comboAnimationId;
    private int comboAnimationLevel;
    private String comboKeyHash;
    private String giftId;
    private int giftPriceType;
    private int giftType;
    private boolean isCombo;
    private boolean isComboTimeout;
    private MedalShinyStatus medalShinyStatus;
    private boolean oneClickGift;
    /**
     * quantity is a boxed Integer that is null when unset. Auto-unboxing it to int without a check
     * throws NullPointerException.
     */
    private Integer quantity;
    private String randomTargetUserAvatar;
    private String roomId;
    private int senderSeatNo;
    private boolean showInComment;
    private List<String> subGiftIds;
    /**
     * targetSeats holds boxed Integers, so a null element throws if it is unboxed. Like subGiftIds
     * and targetUsers, the list itself may also be null.
     */
    private List<Integer> targetSeats;
    private Map<String, String> targetUsers;

    @Override
    public String getType() {
        return "rtc:gift:settle";
    }

    public int getAllSeat() {
        return this.allSeat;
    }

    public long getCombo() {
        return this.combo;
    }

    public String getComboAnimationId() {
        return this.comboAnimationId;
    }

    public int getComboAnimationLevel() {
        return this.comboAnimationLevel;
    }

    public String getComboKeyHash() {
        return this.comboKeyHash;
    }

    public String getGiftId() {
        return this.giftId;
    }

    public int getGiftPriceType() {
        return this.giftPriceType;
    }

    public int getGiftType() {
        return this.giftType;
    }

    public MedalShinyStatus getMedalShinyStatus() {
        return this.medalShinyStatus;
    }

    public boolean getOneClickGift() {
        return this.oneClickGift;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    public String getRandomTargetUserAvatar() {
        return this.randomTargetUserAvatar;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public int getSenderSeatNo() {
        return this.senderSeatNo;
    }

    public List<String> getSubGiftIds() {
        return this.subGiftIds;
    }

    public List<Integer> getTargetSeats() {
        return this.targetSeats;
    }

    public Map<String, String> getTargetUsers() {
        return this.targetUsers;
    }

    /**
     * isCombo() returns the boolean flag, while getCombo() returns the long counter. Their setters
     * are setIsCombo and setCombo, so the two pairs are easy to confuse.
     */
    public boolean isCombo() {
        return this.isCombo;
    }

    public boolean isComboTimeout() {
        return this.isComboTimeout;
    }

    public boolean isShowInComment() {
        return this.showInComment;
    }

    public void setAllSeat(int allSeat) {
        this.allSeat = allSeat;
    }

    public void setCombo(long combo) {
        this.combo = combo;
    }

    public void setComboAnimationId(String comboAnimationId) {
        this.comboAnimationId = comboAnimationId;
    }

    public void setComboAnimationLevel(int comboAnimationLevel) {
        this.comboAnimationLevel = comboAnimationLevel;
    }

    public void setComboKeyHash(String comboKeyHash) {
        this.comboKeyHash = comboKeyHash;
    }

    /**
     * setComboTimeout writes isComboTimeout and pairs with isComboTimeout().
     */
    public void setComboTimeout(boolean isComboTimeout) {
        this.isComboTimeout = isComboTimeout;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftPriceType(int giftPriceType) {
        this.giftPriceType = giftPriceType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setIsCombo(boolean isCombo) {
        this.isCombo = isCombo;
    }

    public void setMedalShinyStatus(MedalShinyStatus medalShinyStatus) {
        this.medalShinyStatus = medalShinyStatus;
    }

    public void setOneClickGift(boolean oneClickGift) {
        this.oneClickGift = oneClickGift;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRandomTargetUserAvatar(String randomTargetUserAvatar) {
        this.randomTargetUserAvatar = randomTargetUserAvatar;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSenderSeatNo(int senderSeatNo) {
        this.senderSeatNo = senderSeatNo;
    }

    public void setShowInComment(boolean showInComment) {
        this.showInComment = showInComment;
    }

    public void setSubGiftIds(List<String> subGiftIds) {
        this.subGiftIds = subGiftIds;
    }

    public void setTargetSeats(List<Integer> targetSeats) {
        this.targetSeats = targetSeats;
    }

    public void setTargetUsers(Map<String, String> targetUsers) {
        this.targetUsers = targetUsers;
    }
}
