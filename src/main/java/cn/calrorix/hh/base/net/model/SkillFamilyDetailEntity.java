/*
 * Read-only holder for one family's details plus the caller's latest application to it. The outer
 * class carries the family's own fields and a nested ApplyInfo. Neither class assigns any field
 * itself, so every value arrives from outside and each getter hands it back unchanged.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SkillFamilyDetailEntity implements Serializable {
    private String familyId;
    private String familyName;
    private String familyLogo;
    private String familyNo;
    private String familyIntro;
    private int userCount;
    /**
     * Null unless a value is supplied, so check it before reading its status fields.
     */
    private ApplyInfo lastApplyInfo;

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyLogo() {
        return familyLogo;
    }

    public String getFamilyNo() {
        return familyNo;
    }

    public String getFamilyIntro() {
        return familyIntro;
    }

    public int getUserCount() {
        return userCount;
    }

    public ApplyInfo getLastApplyInfo() {
        return lastApplyInfo;
    }

    public static class ApplyInfo implements Serializable {
        private int applyType;
        private String applyMsg;
        private int auditStatus;
        private String auditMsg;

        public int getApplyType() {
            return applyType;
        }

        public String getApplyMsg() {
            return applyMsg;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getAuditMsg() {
            return auditMsg;
        }
    }
}
