package callbacks

import android.content.DialogInterface

/** The "cancel" button of the app's dialogs: it closes the dialog and does nothing else. */
class DialogCancelListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
