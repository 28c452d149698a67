/*
 * Wraps a list of UserDataListEntity groups; getList returns the held list, or null if none was
 * supplied.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

public class UserDataEntity implements Serializable {
    private List<UserDataListEntity> list;

    public List<UserDataListEntity> getList() {
        return list;
    }
}
