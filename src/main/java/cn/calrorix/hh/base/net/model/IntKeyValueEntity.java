/*
 * Holds an int key and a String value with no setters. They are fixed by the two-argument
 * constructor, or left at 0 and null by the no-arg one.
 */
package cn.calrorix.hh.base.net.model;

public class IntKeyValueEntity {
    private int key;
    private String value;

    public IntKeyValueEntity() {
    }

    /**
     * Both values are stored as given, with no check on duplicate keys or null values.
     */
    public IntKeyValueEntity(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
