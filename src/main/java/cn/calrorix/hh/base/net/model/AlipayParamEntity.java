/*
 * Holds a single string, infoStr, read through getInfoStr.
 */
package cn.calrorix.hh.base.net.model;

public class AlipayParamEntity {
    private String infoStr;

    public String getInfoStr() {
        return infoStr;
    }
}
