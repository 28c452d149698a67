/*
 * wealthLevel is an int flag. An absent value reads as 0, which is not shining.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Which of a user's level badges shine (1 = shining). */
public class MedalShinyStatus implements Serializable {
    private int wealthLevel;

    public int getWealthLevel() {
        return wealthLevel;
    }
}
