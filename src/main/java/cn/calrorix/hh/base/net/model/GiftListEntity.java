/*
 * Holds one gift record: avatars, the receiver's name, the gift icon, the quantity, a content text
 * and the creation time, all read-only.
 */
package cn.calrorix.hh.base.net.model;

public class GiftListEntity {
    /**
     * userAvatar and senderUserAvatar are separate fields, and either may be null.
     */
    private String userAvatar;
    private String senderUserAvatar;
    private String receiveUserName;
    private String receiveUserAvatar;
    private String giftIcon;
    private int quantity;
    private String content;
    /**
     * createTime is a long whose unit is not fixed in this class.
     */
    private long createTime;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getSenderUserAvatar() {
        return senderUserAvatar;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getReceiveUserAvatar() {
        return receiveUserAvatar;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
