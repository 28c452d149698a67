package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of a bank card verification; only its success is read. */
public class VerifyCardEntity implements Serializable {
}
