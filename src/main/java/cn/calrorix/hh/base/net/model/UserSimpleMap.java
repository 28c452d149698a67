package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of getSimpleInfo; no caller reads its fields. */
public class UserSimpleMap implements Serializable {
}
