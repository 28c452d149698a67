/*
 * Carries only the action code, exposed read-only through getAction.
 */
package cn.calrorix.hh.base.msg;

/**
 * A user was made (action 1) or unmade room manager.
 */
public class LiveUserMasterMsg extends BaseImMsg {
    private int action;

    public int getAction() {
        return action;
    }
}
