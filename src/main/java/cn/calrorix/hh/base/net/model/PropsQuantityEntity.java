package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of getPropsQuantity; no caller reads its fields. */
public class PropsQuantityEntity implements Serializable {
}
