package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RewardResultEntity implements Serializable {
    private int isSuccess;

    public int getIsSuccess() {
        return isSuccess;
    }
}
