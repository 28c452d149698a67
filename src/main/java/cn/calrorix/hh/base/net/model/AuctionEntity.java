package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * Auction state of a room (RoomInfoEntity.auction); no field of it is read.
 */
public class AuctionEntity implements Serializable {
}
