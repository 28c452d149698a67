/*
 * Holds an icon and its target url. Both are null when absent.
 */
package cn.calrorix.hh.base.net.model;

public class FlashEntity {
    private String targetUrl;

    public String getTargetUrl() {
        return targetUrl;
    }

    private String icon;

    public String getIcon() {
        return icon;
    }
}
