package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of turntableLottery; no caller reads its fields. */
public class TurntableResultEntity implements Serializable {
}
