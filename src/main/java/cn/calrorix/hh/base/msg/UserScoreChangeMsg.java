/*
 * One class serves both types: scoreValue holds the wealth score as a long and scoreLevel its
 * level.
 */
package cn.calrorix.hh.base.msg;

/**
 * The user's wealth score changed ("user:score:change") or its level went up ("score:level:up").
 */
public class UserScoreChangeMsg extends BaseImMsg {
    private long scoreValue;
    private int scoreLevel;

    public long getScoreValue() {
        return scoreValue;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }
}
