/*
 * Mutable holder for one family's id, name, number, logo and intro. Every field has a setter, so
 * callers can copy values in one at a time. It implements Serializable, and all of its fields are
 * Strings, which are serializable themselves.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * A family shown in the family picker (filled from SkillFamilyDetailEntity).
 */
public class FamilyEntity implements Serializable {
    private String agentId;
    private String agentName;
    /**
     * agentNo is stored as a String separate from agentId, so leading zeros or non-digit text
     * survive unchanged.
     */
    private String agentNo;
    private String agentLogo;
    private String agentIntro;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public String getAgentLogo() {
        return agentLogo;
    }

    public String getAgentIntro() {
        return agentIntro;
    }

    /**
     * The setters replace the value with no checks. null is accepted and is returned later by the
     * matching getter.
     */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public void setAgentLogo(String agentLogo) {
        this.agentLogo = agentLogo;
    }

    public void setAgentIntro(String agentIntro) {
        this.agentIntro = agentIntro;
    }
}
