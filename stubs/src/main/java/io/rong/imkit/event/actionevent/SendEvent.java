// Stand-in for the Rong IM SDK (not served): event telling MessageEventListener a message was sent (code null) or failed (code set).
package io.rong.imkit.event.actionevent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class SendEvent {
    private final Message message;
    private final RongIMClient.ErrorCode code;

    public SendEvent(Message message, RongIMClient.ErrorCode code) {
        this.message = message;
        this.code = code;
    }

    public Message getMessage() {
        return message;
    }

    public RongIMClient.ErrorCode getCode() {
        return code;
    }
}
