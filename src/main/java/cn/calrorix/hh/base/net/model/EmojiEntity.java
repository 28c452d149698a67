/*
 * Holds one emoji's number, display name and image url, all Strings as received.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Room emoji of RoomApi.getEmoji.
 */
public class EmojiEntity {

    /**
     * facialNo is a String, so compare values with equals, not ==.
     */
    private String facialNo;
    private String facialName;
    private String facialUrl;

    public String getFacialNo() {
        return facialNo;
    }

    public String getFacialName() {
        return facialName;
    }

    public String getFacialUrl() {
        return facialUrl;
    }
}
