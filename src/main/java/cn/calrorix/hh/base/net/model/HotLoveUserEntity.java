/*
 * A minimal user card with id, name and avatar. Each is null when the reply omits it.
 */
package cn.calrorix.hh.base.net.model;

public class HotLoveUserEntity {
    private String userId;
    private String userName;
    private String userAvatar;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
