/*
 * Pairs a tagId with a tagImage, both read-only Strings.
 */
package cn.calrorix.hh.base.net.model;

public class GiftTagEntity {
    private String tagId;
    private String tagImage;

    public String getTagId() {
        return tagId;
    }

    public String getTagImage() {
        return tagImage;
    }
}
