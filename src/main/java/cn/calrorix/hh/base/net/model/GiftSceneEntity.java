/*
 * A titled option with a selected flag. selected defaults to false and has no setter here.
 */
package cn.calrorix.hh.base.net.model;

public class GiftSceneEntity {
    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
