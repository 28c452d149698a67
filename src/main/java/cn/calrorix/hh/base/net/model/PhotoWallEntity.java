/*
 * Mutable photo record: both url and status have setters, so a photo's state can be updated in
 * place.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A photo of a user's photo wall; status 1 = approved. */
public class PhotoWallEntity implements Serializable {
    private String url;
    /**
     * status is 0 until set; only 1 is given a meaning.
     */
    private int status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
