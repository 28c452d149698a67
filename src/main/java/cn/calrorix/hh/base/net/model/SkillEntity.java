/*
 * Read-only skill option: id, name, icon, a _tag string read via get_tag, and a selected flag.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SkillEntity implements Serializable {
    private String skillId;
    private String skillName;
    private String skillIcon;
    private String _tag;
    /**
     * selected has no setter and defaults to false.
     */
    private boolean selected;

    public String getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillIcon() {
        return skillIcon;
    }

    public String get_tag() {
        return _tag;
    }

    public boolean isSelected() {
        return selected;
    }
}
