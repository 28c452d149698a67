package cn.calrorix.hh.base.im;

import io.rong.imlib.model.MessageContent;

/**
 * IM body announcing a user's arrival in a chat room of the new room path.
 */
public class RoomJoinMsg extends MessageContent {
}
