/*
 * Holds a game's playType, its snapId and its join price. joinPrice is a String, so parse it
 * before comparing it with an amount.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Lottery game detail; playType 101 red packet, 102 cake.
 */
public class LotteryGameEntity {
    /**
     * An absent playType reads as 0, which matches neither 101 nor 102.
     */
    private int playType;

    public int getPlayType() {
        return playType;
    }

    private String snapId;
    private String joinPrice;

    public String getSnapId() {
        return snapId;
    }

    public String getJoinPrice() {
        return joinPrice;
    }
}
