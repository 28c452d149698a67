// Stand-in for the Rong IM SDK (not served): listener IMCenter calls on the main thread for message events.
package io.rong.imkit.event.actionevent;

public interface MessageEventListener {
    default void onSendMessage(SendEvent event) {
    }

    default void onSendMediaMessage(SendMediaEvent event) {
    }

    default void onDownloadMessage(DownloadEvent event) {
    }

    default void onDeleteMessage(DeleteEvent event) {
    }

    default void onClearMessages(ClearEvent event) {
    }

    default void onInsertMessage(InsertEvent event) {
    }

    default void onRecallEvent(RecallEvent event) {
    }

    default void onRefreshEvent(RefreshEvent event) {
    }
}
