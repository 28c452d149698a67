/*
 * Carries the same playType and snapId pair as LotteryGameEntity, without joinPrice. A playType of
 * 0 matches neither code.
 */
package cn.calrorix.hh.base.net.model;

/**
 * A running or finished lottery of the room; playType 101 red packet, 102 cake.
 */
public class LuckyDrawEntity {
    private int playType;

    public int getPlayType() {
        return playType;
    }

    private String snapId;

    public String getSnapId() {
        return snapId;
    }
}
