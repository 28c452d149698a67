package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of getCoupleHomeMarryRelation; no caller reads its fields. */
public class UserCoupleEntity implements Serializable {
}
