/*
 * Holds the type string naming an IM payload; its setter lets subclasses like LiveTextMsg fix it
 * at construction.
 */
package cn.calrorix.hh.base.msg;

import java.io.Serializable;

/**
 * Base of the IM message payloads: the message type (e.g. "live:msg:text"). Subclasses with one fixed
 * type override getType.
 */
public class BaseImMsg implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
