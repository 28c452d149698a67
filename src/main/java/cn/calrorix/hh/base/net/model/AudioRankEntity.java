/*
 * Holds only a ranked user's avatar, read through getUserAvatar.
 */
package cn.calrorix.hh.base.net.model;

public class AudioRankEntity {
    private String userAvatar;

    public String getUserAvatar() {
        return userAvatar;
    }
}
