/*
 * One task-center entry: its id, name, status code and reward list, each returned as stored.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** A task of the task center; hisId claims its rewards. */
public class TaskEntity implements Serializable {
    private String hisId;
    private String name;
    private int missionStatus;
    /**
     * The held list is returned directly and is null when none was supplied, so check it before
     * iterating.
     */
    private List<TaskRewardItemEntity> rewardItemList;

    public String getHisId() {
        return hisId;
    }

    public String getName() {
        return name;
    }

    public int getMissionStatus() {
        return missionStatus;
    }

    public List<TaskRewardItemEntity> getRewardItemList() {
        return rewardItemList;
    }
}
