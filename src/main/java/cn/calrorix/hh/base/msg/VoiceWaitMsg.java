/*
 * Carries a waiting match's hisId and targetUserId, a user's name and avatar for display and an
 * int round, all read-only and never set here.
 */
package cn.calrorix.hh.base.msg;

/**
 * A voice chat match waits for the target user's answer.
 */
public class VoiceWaitMsg extends BaseImMsg {
    private String hisId;
    private String targetUserId;
    private String userName;
    private String userAvatar;
    private int round;

    public String getHisId() {
        return hisId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getRound() {
        return round;
    }
}
