/*
 * Holds the key and the value of the drawn item as two strings. Both are returned unchanged and
 * are null unless supplied.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of turntableLottery: the item drawn. */
public class TurntableResultEntity implements Serializable {
    private String itemKey;
    private String itemValue;

    public String getItemKey() {
        return itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }
}
