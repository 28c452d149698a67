/*
 * Read-only room entry: every field is private with only a getter, so values come from outside the
 * class and unset ones stay null or 0.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A room of the user's room list or visit history; the history is grouped by dateInt (yyyyMMdd). */
public class MyRoomEntity implements Serializable {
    private String roomId;
    private String roomNo;
    private String roomName;
    private String roomCover;
    private String categoryName;
    /**
     * roomHeat is a String, so it must be parsed before any numeric comparison.
     */
    private String roomHeat;
    private int roomType;
    /**
     * isOpen is an int code, not a boolean; its values are not interpreted here.
     */
    private int isOpen;
    /**
     * dateInt is a String despite its name; fixed-width eight-digit text sorts in the same order
     * as the dates it encodes.
     */
    private String dateInt;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomNo() {
        return roomNo;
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

    public String getRoomHeat() {
        return roomHeat;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getDateInt() {
        return dateInt;
    }
}
