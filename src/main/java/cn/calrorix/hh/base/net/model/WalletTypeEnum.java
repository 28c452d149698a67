/*
 * Maps server type codes 1 to 8 onto fixed constants and their display units. toEnum scans
 * values() in declaration order and returns the first match.
 */
package cn.calrorix.hh.base.net.model;

/**
 * The wallet (currency) types: value is the server's walletType or priceType, name the unit shown
 * after an amount.
 */
public enum WalletTypeEnum {
    STAR_DIAMOND(1, "钻石"),
    STAR_COIN(2, "星币"),
    STAR_YUAN(3, "星元"),
    STAR_CHEN(4, "星辰"),
    PINK_DIAMOND(5, "粉钻"),
    PINK_DIAMOND_FREEZE(6, "冻结粉钻"),
    GOLD_COINS_GAME(7, "游戏币"),
    GOLD_COINS_FREEZE(8, "冻结金币");

    private final int value;
    private final String name;

    WalletTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * An unknown value falls back to STAR_DIAMOND.
     */
    public static WalletTypeEnum toEnum(int value) {
        // For example, toEnum(5) gives PINK_DIAMOND, while toEnum(0) and toEnum(9) both give
        // STAR_DIAMOND.
        for (WalletTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return STAR_DIAMOND;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the display unit, not the constant's identifier, which Enum.name() still gives.
     */
    public String getName() {
        return name;
    }
}
