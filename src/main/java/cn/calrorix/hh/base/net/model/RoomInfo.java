/*
 * Room settings holder: id, type, category id, background name and the battle-match flag are
 * read-only, while name, covers, welcome text, rule and the PK and score flags have setters so
 * edits can be applied to the same object.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** The room part of a room's info (RoomInfoEntity.room). */
public class RoomInfo implements Serializable {
    private String roomId;
    private String roomName;
    private String roomCover;
    private String roomHorizontalCover;
    private String roomWelcome;
    private String roomRule;
    /**
     * roomType has no setter, so it keeps whatever value was filled in.
     */
    private int roomType;
    private String categoryId;
    /**
     * categoryName has a setter but no getter, so it can be written here but is not read back
     * through this class.
     */
    private String categoryName;
    private String backgroundName;
    /**
     * battleMatchEnabled, roomPkIsOpen and roomScoreEnabled are int flags rather than booleans;
     * their values are not interpreted here.
     */
    private int battleMatchEnabled;
    private int roomPkIsOpen;
    private int roomScoreEnabled;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * Setters store the value as given, with no null or length check.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getRoomHorizontalCover() {
        return roomHorizontalCover;
    }

    public void setRoomHorizontalCover(String roomHorizontalCover) {
        this.roomHorizontalCover = roomHorizontalCover;
    }

    public String getRoomWelcome() {
        return roomWelcome;
    }

    public void setRoomWelcome(String roomWelcome) {
        this.roomWelcome = roomWelcome;
    }

    public String getRoomRule() {
        return roomRule;
    }

    public void setRoomRule(String roomRule) {
        this.roomRule = roomRule;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public int getBattleMatchEnabled() {
        return battleMatchEnabled;
    }

    public int getRoomPkIsOpen() {
        return roomPkIsOpen;
    }

    /**
     * Only assigns the field; no other state changes.
     */
    public void setRoomPkIsOpen(int roomPkIsOpen) {
        this.roomPkIsOpen = roomPkIsOpen;
    }

    public int getRoomScoreEnabled() {
        return roomScoreEnabled;
    }

    public void setRoomScoreEnabled(int roomScoreEnabled) {
        this.roomScoreEnabled = roomScoreEnabled;
    }
}
