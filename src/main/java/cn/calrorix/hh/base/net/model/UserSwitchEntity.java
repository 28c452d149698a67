/*
 * One switch keyed by type. Its status and item id can be changed in place through setters, while
 * type stays fixed.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A user's privacy or item switch; type 1001 = tail ring, 1101/1102 = follow/fans list visible. */
public class UserSwitchEntity implements Serializable {
    private int type;
    private int switchStatus;
    private String itemId;

    public int getType() {
        return type;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Stores any int unchecked, and type is not consulted.
     */
    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
