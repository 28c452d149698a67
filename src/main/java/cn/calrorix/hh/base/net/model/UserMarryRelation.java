package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** An entry of getLoveBook; no caller reads its fields. */
public class UserMarryRelation implements Serializable {
}
