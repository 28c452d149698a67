/*
 * Holds a code and needValid, a flag read through isNeedValid.
 */
package cn.calrorix.hh.base.net.model;

public class CodeEntity {
    private String code;
    private boolean needValid;

    public String getCode() {
        return code;
    }

    public boolean isNeedValid() {
        return needValid;
    }
}
