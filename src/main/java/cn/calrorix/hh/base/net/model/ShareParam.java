package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * The room's share settings carried in RoomInfoEntity.shareParam; no caller reads its fields.
 */
public class ShareParam implements Serializable {
}
