/*
 * Holds a wallet balance with its walletType code, plus a quantity and an actualAmount; amounts
 * are longs, quantity an int, all read-only.
 */
package cn.calrorix.hh.base.net.model;

public class BalanceEntity {
    private long balance;
    private int walletType;
    private int quantity;
    private long actualAmount;

    public long getBalance() {
        return balance;
    }

    public int getWalletType() {
        return walletType;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getActualAmount() {
        return actualAmount;
    }
}
