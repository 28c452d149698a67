/*
 * Read-only ornament: a name, an image reference and a remark, each returned unchanged by its
 * getter and null until filled.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class OrnamentEntity implements Serializable {
    private String name;
    private String image;
    private String remark;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getRemark() {
        return remark;
    }
}
