/*
 * Search result user: identity, numbers, levels and a focus flag; only focus has a setter, so the
 * following state can be flipped in place.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A user in search results. */
public class SearchEntity implements Serializable {
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * userNo and niceNo are Strings while niceLevel and wealthLevel are ints.
     */
    private String userNo;
    private String niceNo;
    private int niceLevel;
    private int wealthLevel;
    /**
     * focus defaults to false until setFocus is called.
     */
    private boolean focus;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getNiceNo() {
        return niceNo;
    }

    public int getNiceLevel() {
        return niceLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
