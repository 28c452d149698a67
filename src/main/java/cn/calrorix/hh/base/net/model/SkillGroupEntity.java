/*
 * Pairs a group name with a SkillEntity list; getSkills returns the held list itself, not a copy.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

public class SkillGroupEntity implements Serializable {
    private String groupName;
    private List<SkillEntity> skills;

    public String getGroupName() {
        return groupName;
    }

    public List<SkillEntity> getSkills() {
        return skills;
    }
}
