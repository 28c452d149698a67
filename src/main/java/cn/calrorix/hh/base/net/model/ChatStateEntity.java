/*
 * Plain holder for the current user's chat status: a mute state code and two wealth-level
 * integers. Each has a getter and setter with no validation, so any int is accepted, including
 * codes outside the documented 0–2.
 */
package cn.calrorix.hh.base.net.model;

public class ChatStateEntity {

    /**
     *   当前用户是否禁言 0正常聊天  1系统禁言  2官方禁言
     */
    private int state;

    private int chatWealthLevel;

    private int newTypeWealthLevel;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getChatWealthLevel() {
        return chatWealthLevel;
    }

    public void setChatWealthLevel(int chatWealthLevel) {
        this.chatWealthLevel = chatWealthLevel;
    }

    public int getNewTypeWealthLevel() {
        return newTypeWealthLevel;
    }

    public void setNewTypeWealthLevel(int newTypeWealthLevel) {
        this.newTypeWealthLevel = newTypeWealthLevel;
    }
}
