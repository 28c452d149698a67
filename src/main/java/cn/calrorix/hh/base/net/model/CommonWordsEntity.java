/*
 * Holds one message string, read through getMessage.
 */
package cn.calrorix.hh.base.net.model;

public class CommonWordsEntity {
    private String message;

    public String getMessage() {
        return message;
    }
}
