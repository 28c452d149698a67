/*
 * Read-only invite poster data: an image URL, the invite code and a poster link, each returned
 * unchanged by its getter.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class PosterEntity implements Serializable {
    private String imageUrl;
    private String inviteCode;
    private String posterLink;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getPosterLink() {
        return posterLink;
    }
}
