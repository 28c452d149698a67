/*
 * Read-only score row: user name, avatar and assistScore.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A user's score in a room. */
public class ScoreEntity implements Serializable {
    private String userName;
    private String userAvatar;
    /**
     * assistScore is a long, 0 when unset.
     */
    private long assistScore;

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getAssistScore() {
        return assistScore;
    }
}
