package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** The mount shown when a user joins a room; the join message only carries it. */
public class MountsVO implements Serializable {
}
