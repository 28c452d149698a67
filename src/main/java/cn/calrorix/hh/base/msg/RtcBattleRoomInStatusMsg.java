/*
 * Carries every state change of a battle, in-room or across rooms, and status decides which other
 * fields are meaningful: a start uses duration, an end brings mvpUser and the two camp contributor
 * lists, and cross-room states name both rooms by id, name and avatar. Nothing is set here, so any
 * field the reply leaves out stays null or 0.
 */
package cn.calrorix.hh.base.msg;

import java.util.List;

/**
 * State of an in-room battle (PK); at its end, the MVP and each camp's contributors.
 */
public class RtcBattleRoomInStatusMsg extends BaseImMsg {
    /** 1 the PK starts (for duration seconds), 0 it is over; across rooms 2 the invite was refused, 3 the wait cancelled. */
    private int status;
    private String battleId;
    /**
     * A long count of seconds, read when status is 1; e.g. 300 means a five-minute PK.
     */
    private long duration;
    /** Across rooms: the rooms (left the one that started it) and the winner's room. */
    private String leftRoomId;
    private String leftRoomName;
    private String leftRoomAvatar;
    private String rightRoomId;
    private String rightRoomName;
    private String rightRoomAvatar;
    /**
     * Compare it with leftRoomId and rightRoomId to tell which side won.
     */
    private String winRoomId;
    /**
     * The single top contributor, shaped like each entry of the camp lists.
     */
    private BattleVip mvpUser;
    /**
     * Contributors of each camp, each a UserCardVO with the score that user gave.
     */
    private List<BattleVip> leftCampVip;
    private List<BattleVip> rightCampVip;

    public int getStatus() {
        return status;
    }

    public String getBattleId() {
        return battleId;
    }

    public long getDuration() {
        return duration;
    }

    public String getLeftRoomId() {
        return leftRoomId;
    }

    public String getLeftRoomName() {
        return leftRoomName;
    }

    public String getLeftRoomAvatar() {
        return leftRoomAvatar;
    }

    public String getRightRoomId() {
        return rightRoomId;
    }

    public String getRightRoomName() {
        return rightRoomName;
    }

    public String getRightRoomAvatar() {
        return rightRoomAvatar;
    }

    public String getWinRoomId() {
        return winRoomId;
    }

    public BattleVip getMvpUser() {
        return mvpUser;
    }

    public List<BattleVip> getLeftCampVip() {
        return leftCampVip;
    }

    public List<BattleVip> getRightCampVip() {
        return rightCampVip;
    }

    /**
     * A contributor of a camp: the user's card and the score given.
     */
    public static class BattleVip {
        private UserCardVO userCardVO;
        private long score;

        public UserCardVO getUserCardVO() {
            return userCardVO;
        }

        public long getScore() {
            return score;
        }
    }

    /**
     * A user's display card inside a BattleVip; userSex is an int code.
     */
    public static class UserCardVO {
        private String userId;
        private String userName;
        private String userAvatar;
        private int userSex;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getUserSex() {
            return userSex;
        }
    }
}
