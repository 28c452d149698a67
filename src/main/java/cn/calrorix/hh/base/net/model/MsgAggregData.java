package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** Private-message aggregation setting: whether it is on and which user ids are folded. */
public class MsgAggregData implements Serializable {
    public boolean isOpen;
    public List<String> messageAggregation;
}
