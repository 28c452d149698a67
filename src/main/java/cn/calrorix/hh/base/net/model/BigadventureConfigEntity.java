/*
 * A mutable pair of strings: the no-argument constructor leaves both null, the two-argument one
 * sets both, and the setters change either later.
 */
package cn.calrorix.hh.base.net.model;

public class BigadventureConfigEntity {
    private String itemKey;
    private String itemValue;

    public BigadventureConfigEntity() {
    }

    public BigadventureConfigEntity(String itemKey, String itemValue) {
        this.itemKey = itemKey;
        this.itemValue = itemValue;
    }

    public String getItemKey() {
        return itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
