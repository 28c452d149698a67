/*
 * Read-only invitation data: an id, the target room's id, name and cover, a message and an end
 * time, each returned as stored.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** An invitation to enter a room, valid until endTime. */
public class UserRoomGuideMsg implements Serializable {
    private long guideId;
    private String roomId;
    private String roomName;
    private String roomCover;
    private String content;
    /**
     * A long that callers compare against; the class itself never checks whether it has passed.
     */
    private long endTime;

    public long getGuideId() {
        return guideId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }
}
