/*
 * Describes one PK round: topic, both room names, both camp scores, the punishment, winStatus and
 * createTime.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * In-room PK round, also one row of the PK history.
 */
public class BattleRoomIn implements Serializable {
    private String topic;
    private String roomName;
    private String targetRoomName;
    private long leftCampScore;
    private long rightCampScore;
    private String punish;
    /**
     * winStatus is an int result code and createTime a long timestamp.
     */
    private int winStatus;
    private long createTime;

    public String getTopic() {
        return topic;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTargetRoomName() {
        return targetRoomName;
    }

    public long getLeftCampScore() {
        return leftCampScore;
    }

    public long getRightCampScore() {
        return rightCampScore;
    }

    public String getPunish() {
        return punish;
    }

    public int getWinStatus() {
        return winStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Only the two scores have setters, so a round's totals can be brought up to date in place,
     * e.g. left 1200 and right 900 from a newer score update.
     */
    public void setLeftCampScore(long leftCampScore) {
        this.leftCampScore = leftCampScore;
    }

    public void setRightCampScore(long rightCampScore) {
        this.rightCampScore = rightCampScore;
    }
}
