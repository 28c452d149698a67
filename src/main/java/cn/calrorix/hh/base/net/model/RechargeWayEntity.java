/*
 * Read-only payment method: an int payWay code, its name, an optional tag text and a check flag.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RechargeWayEntity implements Serializable {
    private int payWay;
    private String payWayName;
    private String tag;
    /**
     * _check has only a getter, is_check, so selection cannot be changed through this class.
     */
    private boolean _check;

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public String getTag() {
        return tag;
    }

    public boolean is_check() {
        return _check;
    }
}
