/*
 * Holds only an avatar string, exposed by a single getter.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RoomRankModel implements Serializable {
    private String userAvatar;

    public String getUserAvatar() {
        return userAvatar;
    }
}
