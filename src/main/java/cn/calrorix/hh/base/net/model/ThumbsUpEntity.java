/*
 * Holds the like state and the like count. The count is a String, so callers must parse it before
 * doing any arithmetic.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class ThumbsUpEntity implements Serializable {
    private int isUp;
    private String thumbsUpNum;

    public int getIsUp() {
        return isUp;
    }

    public String getThumbsUpNum() {
        return thumbsUpNum;
    }
}
