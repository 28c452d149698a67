/*
 * Holds what a user-join message carries beyond BaseImMsg: medal shine state, mount data, a noble
 * grade and a welcome object. Each field is exposed through a plain getter and setter with no
 * checks, and object fields are returned as the same reference that was stored.
 */
package cn.calrorix.hh.base.msg;

import cn.calrorix.hh.base.net.model.MedalShinyStatus;
import cn.calrorix.hh.base.net.model.MountsVO;
import cn.calrorix.hh.base.net.model.Welcome;

public class LiveUserJoinMsg extends BaseImMsg {
    private MedalShinyStatus medalShinyStatus;
    private MountsVO mounts;
    /**
     * nobleGrade is a primitive, so a message that never sets it reports grade 0 rather than null.
     */
    private int nobleGrade;
    private Welcome welcome;

    public MedalShinyStatus getMedalShinyStatus() {
        return this.medalShinyStatus;
    }

    public MountsVO getMounts() {
        return this.mounts;
    }

    public int getNobleGrade() {
        return this.nobleGrade;
    }

    public Welcome getWelcome() {
        return this.welcome;
    }

    public void setMedalShinyStatus(MedalShinyStatus medalShinyStatus) {
        this.medalShinyStatus = medalShinyStatus;
    }

    public void setMounts(MountsVO mounts) {
        this.mounts = mounts;
    }

    public void setNobleGrade(int nobleGrade) {
        this.nobleGrade = nobleGrade;
    }

    public void setWelcome(Welcome welcome) {
        this.welcome = welcome;
    }
}
