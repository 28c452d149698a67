/*
 * Read-only room summary: id, int type, name, heat text, background URL and a dynamicFile
 * reference, with getters only.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** The room part of RoomModel. */
public class RoomInfoModel implements Serializable {
    private String roomId;
    private int roomType;
    private String roomName;
    /**
     * roomHeat is a String, so it is kept as text and is not summed or compared numerically here.
     */
    private String roomHeat;
    private String backgroundUrl;
    private String dynamicFile;

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomHeat() {
        return roomHeat;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getDynamicFile() {
        return dynamicFile;
    }
}
