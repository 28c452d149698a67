/*
 * One headline message: the sender's id and avatar and the text. All three are read-only Strings
 * and null when absent.
 */
package cn.calrorix.hh.base.net.model;

public class HeadlineEntity {
    private String senderId;
    private String senderUserAvatar;
    private String msgContent;

    public String getSenderId() {
        return senderId;
    }

    public String getSenderUserAvatar() {
        return senderUserAvatar;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
