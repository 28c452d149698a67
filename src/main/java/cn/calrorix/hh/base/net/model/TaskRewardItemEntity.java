/*
 * One reward line of a task: an icon, a name and a quantity, each read-only and never set by this
 * class.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class TaskRewardItemEntity implements Serializable {
    private String itemIcon;
    private String itemName;
    private int quantity;

    public String getItemIcon() {
        return itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }
}
