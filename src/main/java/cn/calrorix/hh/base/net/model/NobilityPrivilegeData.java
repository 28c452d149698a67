/*
 * Only icon has an accessor; nobleName and privileges are read directly as public fields and are
 * null when unset.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** The user's noble badge, noble name and privileges. */
public class NobilityPrivilegeData implements Serializable {
    public String icon;
    public String nobleName;
    public List<String> privileges;

    public String getIcon() {
        return icon;
    }
}
