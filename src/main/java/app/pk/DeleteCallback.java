/*
 * Runs when a direct feed deletion finishes: ignores the returned data and removes the dialog's
 * row from the controller's adapter, with a removal animation.
 */
package app.pk;

import callback.DataCallback;

public class DeleteCallback implements DataCallback {

    public final DeleteOptionDialog dialog;

    public DeleteCallback(DeleteOptionDialog deleteOptionDialog) {
        this.dialog = deleteOptionDialog;
    }

    @Override
    public void data(Object data) {
        LineFeedController.getAdapter(dialog.feedController).getData().remove(dialog.position);
        LineFeedController.getAdapter(dialog.feedController).notifyItemRemoved(dialog.position);
    }
}
