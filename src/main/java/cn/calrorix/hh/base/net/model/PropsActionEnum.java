/*
 * Each constant carries an int code that getValue returns; NONE gives 0.
 */
package cn.calrorix.hh.base.net.model;

/** What using a prop does; NONE props cannot be used from the bag. */
public enum PropsActionEnum {
    NONE(0);

    private final int value;

    PropsActionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
