// Stand-in: a dialog button listener bound to a fragment; kind 1 leaves the screen.
package dialogs

import android.content.DialogInterface
import androidx.fragment.app.Fragment

class FragmentDialogClickListener(private val fragment: Fragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 1) fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
