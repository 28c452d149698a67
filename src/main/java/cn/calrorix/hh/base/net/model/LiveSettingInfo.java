/*
 * Holds the room's current name, cover and cover audit status, its family name, and the list of
 * categories to choose from.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class LiveSettingInfo {
    private String roomName;
    private String roomCover;
    /**
     * roomCoverAuditStatus is a raw int code whose values are not defined here. An absent value
     * reads as 0.
     */
    private int roomCoverAuditStatus;
    private String familyName;
    /**
     * rtcRoomCategories may be null. For each entry, LiveCategory.toString gives its name.
     */
    private List<LiveCategory> rtcRoomCategories;

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public int getRoomCoverAuditStatus() {
        return roomCoverAuditStatus;
    }

    public String getFamilyName() {
        return familyName;
    }

    public List<LiveCategory> getRtcRoomCategories() {
        return rtcRoomCategories;
    }
}
