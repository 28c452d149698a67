/*
 * Holds a list of wallet items, each a type code and a long balance, plus a family-user flag.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

public class WalletEntity implements Serializable {
    private List<Item> walletItems;
    private boolean isFamilyUser;

    public List<Item> getWalletItems() {
        return walletItems;
    }

    public boolean getIsFamilyUser() {
        return isFamilyUser;
    }

    public static class Item implements Serializable {
        private int walletType;
        private long balance;

        /**
         * The type code maps to a currency through WalletTypeEnum.toEnum.
         */
        public int getWalletType() {
            return walletType;
        }

        public long getBalance() {
            return balance;
        }
    }
}
