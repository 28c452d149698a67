/*
 * Confirm button of the delete prompt: closes the prompt, then asks the controller to delete the
 * dialog's feed on the server and drop its row.
 */
package app.pk;

import cn.calrorix.hh.base.dialog.MainDialog;

public class DeleteConfirmListener implements MainDialog.OnDialogClickListener {

    public final DeleteOptionDialog optionDialog;

    public DeleteConfirmListener(DeleteOptionDialog deleteOptionDialog) {
        this.optionDialog = deleteOptionDialog;
    }

    @Override
    public void onClick(MainDialog dialog) {
        dialog.dismiss();
        LineFeedController.deleteFeedStatic(optionDialog.feedController, optionDialog.feedId, optionDialog.position);
    }
}
