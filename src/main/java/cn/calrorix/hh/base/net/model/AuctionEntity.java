/*
 * Read-only snapshot of a running auction; bidders keeps the order the reply gives, with one
 * Bidder per name and bid value.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Auction state of a room (RoomInfoEntity.auction, null while none runs): the auctioned user,
 * what is auctioned and the three highest bidders.
 */
public class AuctionEntity implements Serializable {
    private String userId;
    private String relation;
    private int days;
    private String giftName;
    private List<Bidder> bidders;

    public String getUserId() {
        return userId;
    }

    public String getRelation() {
        return relation;
    }

    public int getDays() {
        return days;
    }

    public String getGiftName() {
        return giftName;
    }

    public List<Bidder> getBidders() {
        return bidders;
    }

    /**
     * Serializable too, because Java serialization of an AuctionEntity fails on any
     * non-serializable Bidder it reaches.
     */
    public static class Bidder implements Serializable {
        private String userName;
        /**
         * Bid value as a long, so large bids stay exact.
         */
        private long value;

        public String getUserName() {
            return userName;
        }

        public long getValue() {
            return value;
        }
    }
}
