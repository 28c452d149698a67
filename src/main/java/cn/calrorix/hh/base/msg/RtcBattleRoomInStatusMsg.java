package cn.calrorix.hh.base.msg;

import java.util.List;

/**
 * State of an in-room battle (PK); at its end, the MVP and each camp's contributors.
 */
public class RtcBattleRoomInStatusMsg extends BaseImMsg {
    /** 1 the PK starts (for duration seconds), 0 it is over. */
    private int status;
    private String battleId;
    private long duration;
    private BattleVip mvpUser;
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
