/*
 * Holds two lists of LuckyDrawEntity; the getters return the stored lists themselves, which are
 * null when unset.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** The waiting and drawn lists of a room lucky draw. */
public class RoomLuckEntity implements Serializable {
    private List<LuckyDrawEntity> waitList;
    private List<LuckyDrawEntity> resList;

    public List<LuckyDrawEntity> getWaitList() {
        return waitList;
    }

    public List<LuckyDrawEntity> getResList() {
        return resList;
    }
}
