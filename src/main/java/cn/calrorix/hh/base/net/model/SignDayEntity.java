package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * Describes one reward slot of a sign-in list: its image, reward id, name, count, price, type,
 * sort value and whether it is selected. It is a plain bean, and SignInEntity holds a list of
 * these.
 */
public class SignDayEntity  implements Serializable {
    private String imgUrl;
    private String rewardId;
    private String rewardName;
    private int rewardNum;
    /**
     * The price is held as a String while rewardNum is an int, so callers must parse it before
     * doing arithmetic.
     */
    private String rewardPrice;
    private int rewardType;
    private boolean select;
    /**
     * This class does not sort by this value, so callers that need an order compare it themselves.
     */
    private int sort;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public String getRewardPrice() {
        return rewardPrice;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getSort() {
        return sort;
    }

    public boolean isSelect() {
        return select;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardPrice(String rewardPrice) {
        this.rewardPrice = rewardPrice;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
