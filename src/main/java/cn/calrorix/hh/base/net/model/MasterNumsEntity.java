/*
 * Four read-only int counts. An absent count reads as 0, so a missing field looks the same as a
 * real zero.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Counts of a room's hosts, admins, muted and banned users. */
public class MasterNumsEntity implements Serializable {
    /**
     * hostNum and masterNum are separate counts, not one total, so add them if a combined number
     * is needed.
     */
    private int hostNum;
    private int masterNum;
    private int forbiddenNum;
    private int blackNum;

    public int getHostNum() {
        return hostNum;
    }

    public int getMasterNum() {
        return masterNum;
    }

    public int getForbiddenNum() {
        return forbiddenNum;
    }

    public int getBlackNum() {
        return blackNum;
    }
}
