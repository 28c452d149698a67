/*
 * Read-only candidate room with id, name, cover, category and an int battleStatus; only getters
 * are defined.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A room that can be invited to a cross-room PK; battleStatus 2 = in a PK. */
public class RoomCrossStatus implements Serializable {
    private String roomId;
    private String roomName;
    private String roomCover;
    private String categoryName;
    /**
     * Only 2 has a stated meaning; other values, including the default 0, are not interpreted
     * here.
     */
    private int battleStatus;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getBattleStatus() {
        return battleStatus;
    }
}
