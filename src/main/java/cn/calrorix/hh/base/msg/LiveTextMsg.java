/*
 * The constructor fixes both the type and the final text, which has no getter.
 */
package cn.calrorix.hh.base.msg;

/**
 * A text message said in a live room, type "live:msg:text".
 */
public class LiveTextMsg extends BaseImMsg {
    private final String message;

    public LiveTextMsg(String message) {
        setType("live:msg:text");
        this.message = message;
    }
}
