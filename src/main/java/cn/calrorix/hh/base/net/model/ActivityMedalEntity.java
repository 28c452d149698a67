/*
 * Holds a medal's id and its level image, both read-only through getters.
 */
package cn.calrorix.hh.base.net.model;

public class ActivityMedalEntity {
    private String levelImg;

    public String getLevelImg() {
        return levelImg;
    }

    private String medalId;

    public String getMedalId() {
        return medalId;
    }
}
