/*
 * Carries only the rejected message's id, read back through getMsgId and never set here.
 */
package cn.calrorix.hh.base.msg;

/**
 * A private chat message was rejected by the audit; msgId is the message's UId.
 */
public class ChatAuditFailedMsg extends BaseImMsg {
    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
