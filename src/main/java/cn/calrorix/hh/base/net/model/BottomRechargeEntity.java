/*
 * Holds an entry's icon and url, both read-only through getters.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Room bottom menu entry of RoomApi.getRoombar.
 */
public class BottomRechargeEntity {

    private String icon;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
