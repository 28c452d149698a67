/*
 * Carries the room a host calls fans into: its id to open it, plus name and cover to show the
 * call, all read-only.
 */
package cn.calrorix.hh.base.msg;

/**
 * A host calls their fans into the room.
 */
public class RtcConveneFansNotice extends BaseImMsg {
    private String roomId;
    private String roomName;
    private String roomCover;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }
}
