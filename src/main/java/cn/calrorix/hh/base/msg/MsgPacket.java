/*
 * Pairs a sender's LiveUserProfile with a message of some BaseImMsg subtype T; it is filled
 * through two setters and offers no getters.
 */
package cn.calrorix.hh.base.msg;

/**
 * What a room chat message carries: the sender's profile and the message itself.
 */
public class MsgPacket<T extends BaseImMsg> {
    private LiveUserProfile senderProfile;
    private T msg;

    public void setSenderProfile(LiveUserProfile senderProfile) {
        this.senderProfile = senderProfile;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }
}
