/*
 * Holds one feed item as loaded: ids, title, cover and url, the author's profile, pinned and party
 * flags, the linked room, and the like and gift counters. Only the four like and gift fields have
 * setters. Those are the only values that can change on an instance after it is built, for example
 * to update counters locally; everything else stays as received.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * A feed post or album photo.
 */
public class FeedAlbumEntity implements Serializable {
    private String feedId;
    /**
     * feedType is an int code, and which values mean post or photo is not fixed here.
     */
    private int feedType;
    private String feedTitle;
    private String feedCover;
    private String url;
    private String userId;
    private String userName;
    private String userAvatar;
    private int userAge;
    private int userSex;
    /**
     * isTop and isParty, like hasThumbsUp and hasSendGift, are int flags, not booleans. An absent
     * value reads as 0.
     */
    private int isTop;
    private int isParty;
    private String roomId;
    private int roomType;
    /**
     * The counters are Strings, not numbers. To bump one locally, parse it, add, and write it back
     * with the setter: "12" parses to 12, becomes 13, and is stored as "13". null or non-numeric
     * text cannot be parsed this way.
     */
    private String thumbsUpNum;
    private int hasThumbsUp;
    private String sendGiftNum;
    private int hasSendGift;

    public String getFeedId() {
        return feedId;
    }

    public int getFeedType() {
        return feedType;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public String getFeedCover() {
        return feedCover;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getUserSex() {
        return userSex;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getIsParty() {
        return isParty;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getThumbsUpNum() {
        return thumbsUpNum;
    }

    public int getHasThumbsUp() {
        return hasThumbsUp;
    }

    public String getSendGiftNum() {
        return sendGiftNum;
    }

    public int getHasSendGift() {
        return hasSendGift;
    }

    /**
     * The setters write straight through with no check. Nothing here keeps thumbsUpNum and
     * hasThumbsUp consistent, so update both together.
     */
    public void setThumbsUpNum(String thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    public void setHasThumbsUp(int hasThumbsUp) {
        this.hasThumbsUp = hasThumbsUp;
    }

    public void setSendGiftNum(String sendGiftNum) {
        this.sendGiftNum = sendGiftNum;
    }

    public void setHasSendGift(int hasSendGift) {
        this.hasSendGift = hasSendGift;
    }
}
