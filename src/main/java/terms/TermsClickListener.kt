package terms

import android.view.View
import com.garreno.app.ui.terms.TermsFragment

/** The terms screen's accept (kind 0) and close (kind 1) buttons: each raises its event on the view model. */
class TermsClickListener(val fragment: TermsFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.viewModel.back.value = true
            else -> fragment.viewModel.close.value = true
        }
    }
}
