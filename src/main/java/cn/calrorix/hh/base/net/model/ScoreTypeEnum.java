/*
 * Each constant maps to an int code via getValue; WEALTH gives 1.
 */
package cn.calrorix.hh.base.net.model;

/** The score types of user/getScoreLevelInfo. */
public enum ScoreTypeEnum {
    WEALTH(1);

    private final int value;

    ScoreTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
