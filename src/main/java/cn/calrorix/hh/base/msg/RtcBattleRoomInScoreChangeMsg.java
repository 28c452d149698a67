package cn.calrorix.hh.base.msg;

import java.util.List;

/**
 * New PK scores of the users in an in-room battle.
 */
public class RtcBattleRoomInScoreChangeMsg extends BaseImMsg {
    private List<CampUserScore> userScoreList;

    public List<CampUserScore> getUserScoreList() {
        return userScoreList;
    }

    public static class CampUserScore {
        private String userId;
        private long score;

        public String getUserId() {
            return userId;
        }

        public long getScore() {
            return score;
        }
    }
}
