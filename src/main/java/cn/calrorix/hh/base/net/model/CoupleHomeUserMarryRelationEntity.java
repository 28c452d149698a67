/*
 * Carries the marry id of a couple relation. getMarryId returns null when the reply lacks it.
 */
package cn.calrorix.hh.base.net.model;

public class CoupleHomeUserMarryRelationEntity {
    private String marryId;

    public String getMarryId() {
        return marryId;
    }
}
