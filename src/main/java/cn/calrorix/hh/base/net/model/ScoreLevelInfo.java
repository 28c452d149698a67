/*
 * Level and score can be changed through setters, while the two bounds are read-only.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A user's level of one score type: the level, the current score and its level bounds. */
public class ScoreLevelInfo implements Serializable {
    private int level;
    private long scoreValue;
    /**
     * levelScoreValue and nextScoreValue bound the current level; a score of 150 between bounds
     * 100 and 200 sits halfway through it.
     */
    private long levelScoreValue;
    private long nextScoreValue;

    public int getLevel() {
        return level;
    }

    /**
     * setLevel and setScoreValue change only their own field; the bounds are left as they were.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public long getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(long scoreValue) {
        this.scoreValue = scoreValue;
    }

    public long getLevelScoreValue() {
        return levelScoreValue;
    }

    public long getNextScoreValue() {
        return nextScoreValue;
    }
}
