package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of the wallet's settingStatus (second password); no caller reads its fields. */
public class SecondPwdStatusModel implements Serializable {
}
