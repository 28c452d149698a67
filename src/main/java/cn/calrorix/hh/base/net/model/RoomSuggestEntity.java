/*
 * Read-only suggestion: room id, int roomType, cover image and title text, each exposed only by a
 * getter and null or 0 when unset.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A recommended room on the home navigation bar. */
public class RoomSuggestEntity implements Serializable {
    private String roomId;
    private int roomType;
    private String roomCover;
    private String title;

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getTitle() {
        return title;
    }
}
