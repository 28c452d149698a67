/*
 * A message content whose only data is the arriving user's profile; it is filled in through the
 * setter and stays null until then.
 */
package cn.calrorix.hh.base.im;

import cn.calrorix.hh.base.msg.LiveUserProfile;
import io.rong.imlib.model.MessageContent;

/**
 * IM body announcing a user's arrival in a chat room of the new room path: the arriving user's profile.
 */
public class RoomJoinMsg extends MessageContent {
    private LiveUserProfile userProfile;

    public LiveUserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(LiveUserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
