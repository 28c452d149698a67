/*
 * Read-only recharge item whose id, coin count and price are all Strings, so they must be parsed
 * before any arithmetic.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RechargeItemEntity implements Serializable {
    private String itemId;
    private String itemCoin;
    private String itemPrice;

    public String getItemId() {
        return itemId;
    }

    public String getItemCoin() {
        return itemCoin;
    }

    public String getItemPrice() {
        return itemPrice;
    }
}
