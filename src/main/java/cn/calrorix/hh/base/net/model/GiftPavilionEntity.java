/*
 * Groups a gift wall: a total plus three GiftEntity lists for all gifts, lit gifts and unlit
 * gifts.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class GiftPavilionEntity {
    /**
     * giftTotal arrives on its own and is not computed from the lists, so it need not equal their
     * sizes. Any of the lists may be null.
     */
    private int giftTotal;
    private List<GiftEntity> giftList;
    private List<GiftEntity> lightList;
    private List<GiftEntity> unLightList;

    public int getGiftTotal() {
        return giftTotal;
    }

    public List<GiftEntity> getGiftList() {
        return giftList;
    }

    public List<GiftEntity> getLightList() {
        return lightList;
    }

    public List<GiftEntity> getUnLightList() {
        return unLightList;
    }
}
