/*
 * Holds a single boolean, false when unset; the getter isSet shares the field's name.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of the wallet's settingStatus: whether the second password is set. */
public class SecondPwdStatusModel implements Serializable {
    private boolean isSet;

    public boolean isSet() {
        return isSet;
    }
}
