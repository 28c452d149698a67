/*
 * Read-only duration option: configName labels it, duration is an int of minutes, type is a string
 * code and select marks the preset choice.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A PK duration option: duration in minutes, type "4"/"5"/"6" picks the PK mode. */
public class PkTimeEntity implements Serializable {
    private String configName;
    private int duration;
    private String type;
    /**
     * select has no setter and defaults to false.
     */
    private boolean select;

    public String getConfigName() {
        return configName;
    }

    public int getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }
}
