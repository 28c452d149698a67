/*
 * Carries only the text to show the user, read through getContent and never set here.
 */
package cn.calrorix.hh.base.msg;

/**
 * The user's session was ended by the server ("user:kick", e.g. a sign-in on another device): the text shown.
 */
public class UserKickMsg extends BaseImMsg {
    private String content;

    public String getContent() {
        return content;
    }
}
