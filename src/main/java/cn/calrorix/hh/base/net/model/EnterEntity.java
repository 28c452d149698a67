/*
 * Holds one entrance: an int action code, a module type, a label and an H5 url, all read-only.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Home entrance item handed to IndexNavigationBar.OnClickListener.onEntryListener.
 */
public class EnterEntity {
    /**
     * actionType is a raw int code whose meanings are not defined here. An absent value reads as
     * 0.
     */
    private int actionType;
    private String moduleType;
    private String entranceName;
    /**
     * h5Url is null when the reply omits it.
     */
    private String h5Url;

    public int getActionType() {
        return actionType;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getEntranceName() {
        return entranceName;
    }

    public String getH5Url() {
        return h5Url;
    }
}
