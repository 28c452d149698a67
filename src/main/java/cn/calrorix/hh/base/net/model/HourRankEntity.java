/*
 * One room in an hourly ranking: rank number, name, cover, a needPass flag and the room id.
 */
package cn.calrorix.hh.base.net.model;

public class HourRankEntity {
    private int rankNo;
    private String roomName;
    private String roomCover;
    /**
     * needPass is an int flag, not a boolean. An absent value, like an absent rankNo, reads as 0.
     */
    private int needPass;

    public int getRankNo() {
        return rankNo;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public int getNeedPass() {
        return needPass;
    }

    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
