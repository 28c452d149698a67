/*
 * Carries one user's medal level-up event: the user id plus the medal's name, image and the level
 * it reached, all read-only through getters.
 */
package cn.calrorix.hh.base.msg;

/**
 * A user's activity medal went up a level.
 */
public class ActivityMedalLevelUpMsg extends BaseImMsg {
    private String userId;

    public String getUserId() {
        return userId;
    }

    private String medalName;
    private String medalImage;
    private int level;

    public String getMedalName() {
        return medalName;
    }

    public String getMedalImage() {
        return medalImage;
    }

    public int getLevel() {
        return level;
    }
}
