package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** An entry of getUserIntimacy and getMarryList; no caller reads its fields. */
public class UserIntimacyEntity implements Serializable {
}
