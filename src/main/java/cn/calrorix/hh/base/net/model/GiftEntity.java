/*
 * Describes one gift: catalog data (id, name, icon, type, category, level, price and price type),
 * visibility and room types, a tag, a score, level limits, naming and winner info, step and limit
 * counts, a quantity and a floating banner. Server fields have only getters, except namingUserName
 * and quantity, which can be overwritten. The underscore fields have setters so a list can mark a
 * gift and store a count and tag image on it. Being Serializable, a gift is written with its local
 * state included.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * A gift (shop, backpack or gift wall); fields starting with _ are local UI state.
 */
public class GiftEntity implements Serializable {
    private String giftId;
    private String giftName;
    private String giftIcon;
    private int giftType;
    private int giftCategory;
    private int giftLevel;
    /**
     * giftPrice is a long. A total for n gifts is giftPrice * n, for example 520 * 10 = 5200;
     * doing this in long avoids the int overflow that a large price times a quantity could hit.
     */
    private long giftPrice;
    private int giftPriceType;
    private String giftPriceTypeName;
    private int giftListVisible;
    /**
     * roomTypes is a single String, not a list. Any splitting into separate types happens in
     * callers.
     */
    private String roomTypes;
    /**
     * tagId has the same name and type as GiftTagEntity.tagId. set_tagImage can store an image
     * String on the gift itself.
     */
    private String tagId;
    private int rtcScore;
    /**
     * The level limits are ints, and an absent limit reads as 0.
     */
    private int wealthLevelLimit;
    private int nobleLevelLimit;
    private String nobleLevelLimitName;
    private String namingUserId;
    private String namingUserName;
    private String winnerName;
    private String winnerAvatar;
    /**
     * nowStep and limitNum are read-only. No code here compares them or keeps nowStep within
     * limitNum.
     */
    private int nowStep;
    private int limitNum;
    /**
     * quantity comes from the reply, but setQuantity can overwrite it. It is a separate field from
     * _quantity, and writing one never changes the other.
     */
    private int quantity;
    /**
     * The float fields describe a floating banner. floatStatus is a raw int code, and the Strings
     * are null when absent.
     */
    private int floatStatus;
    private String floatName;
    private String floatNote;
    private String floatIcon;
    private String floatBgImg;
    private String floatUrl;
    /**
     * These start at false, 0 and null on every new instance. As non-transient fields, they are
     * serialized along with the server data.
     */
    private boolean _checked;
    private int _quantity;
    private String _tagImage;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGiftCategory() {
        return giftCategory;
    }

    public int getGiftLevel() {
        return giftLevel;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public int getGiftPriceType() {
        return giftPriceType;
    }

    public String getGiftPriceTypeName() {
        return giftPriceTypeName;
    }

    public int getGiftListVisible() {
        return giftListVisible;
    }

    public String getRoomTypes() {
        return roomTypes;
    }

    public String getTagId() {
        return tagId;
    }

    public int getRtcScore() {
        return rtcScore;
    }

    public int getWealthLevelLimit() {
        return wealthLevelLimit;
    }

    public int getNobleLevelLimit() {
        return nobleLevelLimit;
    }

    public String getNobleLevelLimitName() {
        return nobleLevelLimitName;
    }

    public String getNamingUserId() {
        return namingUserId;
    }

    public String getNamingUserName() {
        return namingUserName;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getWinnerAvatar() {
        return winnerAvatar;
    }

    public int getNowStep() {
        return nowStep;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getFloatStatus() {
        return floatStatus;
    }

    public String getFloatName() {
        return floatName;
    }

    public String getFloatNote() {
        return floatNote;
    }

    public String getFloatIcon() {
        return floatIcon;
    }

    public String getFloatBgImg() {
        return floatBgImg;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    /**
     * The accessors keep the underscore, so call is_checked and set_checked, not isChecked.
     */
    public boolean is_checked() {
        return _checked;
    }

    public String get_tagImage() {
        return _tagImage;
    }

    /**
     * Changing the name does not touch namingUserId.
     */
    public void setNamingUserName(String namingUserName) {
        this.namingUserName = namingUserName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void set_checked(boolean _checked) {
        this._checked = _checked;
    }

    public void set_quantity(int _quantity) {
        this._quantity = _quantity;
    }

    public void set_tagImage(String _tagImage) {
        this._tagImage = _tagImage;
    }

    /**
     * animationId has no setter and is null when the reply omits it.
     */
    private String animationId;

    public String getAnimationId() {
        return animationId;
    }
}
