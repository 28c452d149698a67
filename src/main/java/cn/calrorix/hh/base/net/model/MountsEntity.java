/*
 * Describes one mount: its name, preview image and remark, all read-only Strings. It is
 * Serializable like HeadwearEntity and MedalEntity.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class MountsEntity implements Serializable {
    private String mountsName;
    private String mountsPreview;
    private String remark;

    public String getMountsName() {
        return mountsName;
    }

    public String getMountsPreview() {
        return mountsPreview;
    }

    public String getRemark() {
        return remark;
    }
}
