package cn.calrorix.hh.base.msg;

/**
 * A user's activity medal went up a level.
 */
public class ActivityMedalLevelUpMsg extends BaseImMsg {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
