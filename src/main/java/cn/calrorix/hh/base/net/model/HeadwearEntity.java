/*
 * Describes one headwear: animation id, name, preview image and remark, all read-only Strings. It
 * implements Serializable, and its animationId has the same name as the one in
 * GiftAnimationEntity.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class HeadwearEntity implements Serializable {
    private String animationId;
    private String headwearName;
    private String headwearPreview;
    private String remark;

    public String getAnimationId() {
        return animationId;
    }

    public String getHeadwearName() {
        return headwearName;
    }

    public String getHeadwearPreview() {
        return headwearPreview;
    }

    public String getRemark() {
        return remark;
    }
}
