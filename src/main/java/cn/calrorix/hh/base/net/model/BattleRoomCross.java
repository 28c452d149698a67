package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * Cross-room battle state of a room (RoomInfoEntity.battleRoomCross); no field of it is read.
 */
public class BattleRoomCross implements Serializable {
}
