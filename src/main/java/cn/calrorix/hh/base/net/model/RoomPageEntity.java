/*
 * Read-only room card: identity and display fields, int flags for password and battle, and two
 * lists of seat users.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** A room card in room lists (home, search, favourites, footprints). */
public class RoomPageEntity implements Serializable {
    private String roomId;
    private String roomNo;
    private String roomName;
    private String roomCover;
    /**
     * roomHorizontalCover is held separately from roomCover; either may be null without affecting
     * the other.
     */
    private String roomHorizontalCover;
    private String roomBorder;
    /**
     * roomType is an int code, 0 when unset.
     */
    private int roomType;
    /**
     * roomHeat is a String, unlike the int flags below, so it needs parsing before numeric use.
     */
    private String roomHeat;
    private String categoryId;
    private String categoryName;
    /**
     * userName and hostUserName are separate fields; nothing here relates one to the other.
     */
    private String userName;
    private String hostUserName;
    private String gameIcon;
    private String labelUrl;
    private String standardText;
    /**
     * needPass and inBattle are int flags; their codes are not interpreted here.
     */
    private int needPass;
    private int inBattle;
    /**
     * avatars and seatUserList both hold SeatUserEntity items; the getters return the stored lists
     * themselves, which are null when unset.
     */
    private List<SeatUserEntity> avatars;
    private List<SeatUserEntity> seatUserList;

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

    public String getRoomHorizontalCover() {
        return roomHorizontalCover;
    }

    public String getRoomBorder() {
        return roomBorder;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getRoomHeat() {
        return roomHeat;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getUserName() {
        return userName;
    }

    public String getHostUserName() {
        return hostUserName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getStandardText() {
        return standardText;
    }

    public int getNeedPass() {
        return needPass;
    }

    public int getInBattle() {
        return inBattle;
    }

    public List<SeatUserEntity> getAvatars() {
        return avatars;
    }

    public List<SeatUserEntity> getSeatUserList() {
        return seatUserList;
    }
}
