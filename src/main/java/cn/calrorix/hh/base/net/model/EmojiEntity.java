package cn.calrorix.hh.base.net.model;

/**
 * Room emoji of RoomApi.getEmoji; no field of it is read.
 */
public class EmojiEntity {
}
