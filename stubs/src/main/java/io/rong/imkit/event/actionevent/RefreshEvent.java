// Stand-in for the Rong IM SDK (not served): event telling MessageEventListener a stored message changed (e.g. its sent status).
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

public class RefreshEvent {
    private final Message message;

    public RefreshEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
