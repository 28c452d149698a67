/*
 * Public fields with no methods; when nothing sets them, isOpen is false and messageAggregation is
 * null.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** Private-message aggregation setting: whether it is on and which users' conversations are listed apart (the others fold into the greeting card). */
public class MsgAggregData implements Serializable {
    public boolean isOpen;
    public List<String> messageAggregation;
}
