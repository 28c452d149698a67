/*
 * Carries one room id, which the class never sets; it is null unless supplied.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class StartLiveEntity implements Serializable {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
