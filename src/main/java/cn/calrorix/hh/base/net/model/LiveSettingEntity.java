/*
 * Wraps a passType code and the room setting held in LiveSettingInfo.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Single-room live setting; passType 1 means the room may be started (singleRtcRoom set).
 */
public class LiveSettingEntity {
    private int passType;
    /**
     * singleRtcRoom is null when the reply omits it, so check passType before reading it.
     */
    private LiveSettingInfo singleRtcRoom;

    public int getPassType() {
        return passType;
    }

    public LiveSettingInfo getSingleRtcRoom() {
        return singleRtcRoom;
    }
}
