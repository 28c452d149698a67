/*
 * Carries one score update of an in-room battle: per-user scores, the two camp totals and each
 * camp's top givers keyed by place, all read-only through getters.
 */
package cn.calrorix.hh.base.msg;

import cn.calrorix.hh.base.net.model.UserSimpleInfo;

import java.util.List;
import java.util.Map;

/**
 * New PK scores of the users in an in-room battle, with the camps' scores and their top givers by place.
 */
public class RtcBattleRoomInScoreChangeMsg extends BaseImMsg {
    private List<CampUserScore> userScoreList;
    /**
     * Camp totals are longs, so totals beyond the int range stay exact.
     */
    private long leftCampScore;
    private long rightCampScore;
    private Map<String, UserSimpleInfo> leftCampUsers;
    private Map<String, UserSimpleInfo> rightCampUsers;

    public long getLeftCampScore() {
        return leftCampScore;
    }

    public long getRightCampScore() {
        return rightCampScore;
    }

    public Map<String, UserSimpleInfo> getLeftCampUsers() {
        return leftCampUsers;
    }

    public Map<String, UserSimpleInfo> getRightCampUsers() {
        return rightCampUsers;
    }

    public List<CampUserScore> getUserScoreList() {
        return userScoreList;
    }

    /**
     * One entry of userScoreList: a user's id and that user's score as a long.
     */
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
