/*
 * Read-only ranking row exposing rank, avatar, name, update time and send count through getters
 * only.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** One sender in a gift pavilion ranking. */
public class PavRankEntity implements Serializable {
    /**
     * rank is stored as given, not derived from the row's position in a list.
     */
    private int rank;
    private String userAvatar;
    private String userName;
    private long updateTime;
    /**
     * sendNum is a long, so gift totals beyond the int range still fit.
     */
    private long sendNum;

    public int getRank() {
        return rank;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getSendNum() {
        return sendNum;
    }
}
