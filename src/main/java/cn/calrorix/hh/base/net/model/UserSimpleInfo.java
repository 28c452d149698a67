/*
 * Minimal user reference: an id and an avatar, both returned unchanged and null unless supplied.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class UserSimpleInfo implements Serializable {
    private String userId;
    private String userAvatar;

    public String getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
