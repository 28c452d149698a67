/*
 * Report reason with an id, its text and a check flag that set_check can change, e.g. to mark the
 * chosen reason.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A report reason. */
public class ReportEntity implements Serializable {
    private String reasonId;
    private String reasonValue;
    /**
     * _check defaults to false until set_check is called.
     */
    private boolean _check;

    public String getReasonId() {
        return reasonId;
    }

    public String getReasonValue() {
        return reasonValue;
    }

    public boolean is_check() {
        return _check;
    }

    public void set_check(boolean _check) {
        this._check = _check;
    }
}
