/*
 * Holds one bubble's id, name, image and remark, all read-only; nothing here sets them, so they
 * come only from the decoded reply.
 */
package cn.calrorix.hh.base.net.model;

public class BubbleEntity {
    private String bubbleId;
    private String bubbleName;
    private String bubbleImage;
    private String remark;

    public String getBubbleId() {
        return bubbleId;
    }

    public String getBubbleName() {
        return bubbleName;
    }

    public String getBubbleImage() {
        return bubbleImage;
    }

    public String getRemark() {
        return remark;
    }
}
