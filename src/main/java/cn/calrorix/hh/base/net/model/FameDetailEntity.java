package cn.calrorix.hh.base.net.model;

/**
 * Honour wall item of RoomApi.getRoomHondorList/getHonorItemDetail; no field of it is read.
 */
public class FameDetailEntity {
}
