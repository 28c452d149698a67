/*
 * Wraps a list of RoomPageEntity. As Serializable, it serializes only if its RoomPageEntity
 * elements do too.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** One group of rooms on the home page (getMainPageRoomList). */
public class MainRoomEntity implements Serializable {
    private List<RoomPageEntity> rtcRoomList;

    public List<RoomPageEntity> getRtcRoomList() {
        return rtcRoomList;
    }
}
