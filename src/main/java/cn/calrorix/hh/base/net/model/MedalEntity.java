/*
 * Holds a medal's id, image, icon, name and remark, all read-only Strings. As Serializable, the
 * whole medal can be written through Java serialization.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A medal: its image, and in the bag its icon, name and remark. */
public class MedalEntity implements Serializable {
    private String medalId;
    /**
     * medalImage and medalIcon are separate fields. A medal may carry one without the other, and
     * each is null when absent.
     */
    private String medalImage;
    private String medalIcon;
    private String medalName;
    private String remark;

    public String getMedalId() {
        return medalId;
    }

    public String getMedalImage() {
        return medalImage;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getRemark() {
        return remark;
    }
}
