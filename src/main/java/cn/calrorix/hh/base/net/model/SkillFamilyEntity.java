/*
 * Carries a single family id; the class never sets it, so it stays null unless supplied.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SkillFamilyEntity implements Serializable {
    private String familyId;

    public String getFamilyId() {
        return familyId;
    }
}
