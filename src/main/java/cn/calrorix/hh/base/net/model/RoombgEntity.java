/*
 * Background option: id, name and URL are read-only, while select can be changed through
 * setSelect.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A room background. */
public class RoombgEntity implements Serializable {
    private int backgroundId;
    private String backgroundName;
    private String backgroundUrl;
    /**
     * select defaults to false; it is the only field a caller can change, e.g. to mark one
     * background as chosen.
     */
    private boolean select;

    public int getBackgroundId() {
        return backgroundId;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
