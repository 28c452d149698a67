package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of getUserInRtcRoomStatus; no caller reads its fields. */
public class UserInRoomStatus implements Serializable {
}
