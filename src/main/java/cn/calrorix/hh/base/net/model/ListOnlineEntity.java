package cn.calrorix.hh.base.net.model;

/**
 * Online user list of RoomApi.getRoomOnline/getOnlineUserNoble.
 */
public class ListOnlineEntity<T> extends ListEntity<T> {
}
