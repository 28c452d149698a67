// Stand-in for the Rong IM SDK (not served): event telling MessageEventListener which messages of a conversation were deleted.
package io.rong.imkit.event.actionevent;

public class DeleteEvent {
    private final String targetId;
    private final int[] messageIds;

    public DeleteEvent(String targetId, int[] messageIds) {
        this.targetId = targetId;
        this.messageIds = messageIds;
    }

    public String getTargetId() {
        return targetId;
    }

    public int[] getMessageIds() {
        return messageIds;
    }
}
