/*
 * Carries only animateType; any value other than 1 is not the animated announcement.
 */
package cn.calrorix.hh.base.msg;

/**
 * A noble notice; animateType 1 is the animated announcement.
 */
public class LiveNobleNoticeMsg extends BaseImMsg {
    private int animateType;

    public int getAnimateType() {
        return animateType;
    }
}
