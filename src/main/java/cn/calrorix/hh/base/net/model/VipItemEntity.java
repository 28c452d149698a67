/*
 * One VIP option: a name, a price string, two minute counts and a selection flag.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class VipItemEntity implements Serializable {
    private String itemName;
    private String vipPrice;
    private int singleChatMinutes;
    private int singleChatMinutesPerDay;
    /**
     * Read through is_check, and there is no setter here, so the selection state comes only from
     * the supplied data.
     */
    private boolean _check;

    public String getItemName() {
        return itemName;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public int getSingleChatMinutes() {
        return singleChatMinutes;
    }

    public int getSingleChatMinutesPerDay() {
        return singleChatMinutesPerDay;
    }

    public boolean is_check() {
        return _check;
    }
}
