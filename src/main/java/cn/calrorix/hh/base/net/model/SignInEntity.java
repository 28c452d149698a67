/*
 * Groups a list of SignDayEntity rewards with the user's sign-in state, which is kept as an int
 * flag and an int count.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

public class SignInEntity implements Serializable {

    private List<SignDayEntity> configList;
    private int haveSignIn;//是否签到过
    private int index;//第几次签到

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<SignDayEntity> getConfigList() {
        return configList;
    }

    public int getHaveSignIn() {
        return haveSignIn;
    }

    public int getIndex() {
        return index;
    }

    public void setConfigList(List<SignDayEntity> configList) {
        this.configList = configList;
    }

    public void setHaveSignIn(int haveSignIn) {
        this.haveSignIn = haveSignIn;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
