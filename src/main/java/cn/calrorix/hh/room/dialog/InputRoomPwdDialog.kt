/*
 * Wraps a plain Dialog around room_dialog_input_pwd and wires its buttons in the init block.
 * Listeners set later through the chainable setters are read only when a button is tapped or the
 * dialog is cancelled. Cancel and confirm never overlap: cancel goes through Dialog.cancel and its
 * OnCancelListener, while confirm uses dismiss, which does not fire that listener.
 */
package cn.calrorix.hh.room.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import cn.calrorix.hh.room.R
import x.lib.toast.XToast

/**
 * Asks for a locked room's password. Cancel (or back) calls the cancel listener; confirm with a
 * non-empty password closes the dialog and hands the text to the confirm listener.
 */
class InputRoomPwdDialog(context: Context) {
    private val dialog = Dialog(context)
    private var cancelListener: (() -> Unit)? = null
    private var confirmListener: ((InputRoomPwdDialog, String) -> Unit)? = null

    init {
        dialog.setContentView(R.layout.room_dialog_input_pwd)
        // The transparent window background lets the layout's own shape show, and the width fills
        // the screen.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Outside touches do not close the dialog, so only the cancel button or the back key reach
        // the cancel listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener { cancelListener?.invoke() }
        val etPwd = dialog.findViewById<EditText>(R.id.etPwd)
        dialog.findViewById<View>(R.id.tvCancel).setOnClickListener { dialog.cancel() }
        dialog.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            // The text is trimmed, so a password made only of spaces counts as empty; it shows a
            // toast and leaves the dialog open.
            val text = etPwd.text.toString().trim()
            if (TextUtils.isEmpty(text)) {
                XToast.showToast(R.string.please_input_pwd_hint)
                return@setOnClickListener
            }
            dialog.dismiss()
            // The listener receives this wrapper and the trimmed text. With no listener set, the
            // text is dropped after the dialog closes.
            confirmListener?.invoke(this, text)
        }
    }

    fun setOnCancelListener(listener: () -> Unit): InputRoomPwdDialog {
        cancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: (InputRoomPwdDialog, String) -> Unit): InputRoomPwdDialog {
        confirmListener = listener
        return this
    }

    fun show() {
        dialog.show()
    }
}
