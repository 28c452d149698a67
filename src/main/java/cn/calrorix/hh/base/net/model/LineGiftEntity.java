/*
 * One gift line: the user's name and avatar with the gift's name and icon. All are read-only
 * Strings that stay null when absent.
 */
package cn.calrorix.hh.base.net.model;

public class LineGiftEntity {
    private String userName;
    private String userAvatar;
    private String giftName;
    private String giftIcon;

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }
}
