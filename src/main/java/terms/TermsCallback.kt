package terms

import com.garreno.app.ui.terms.TermsFragment

/** The terms screen's back (kind 0) and close (kind 1) events: both leave the screen. */
class TermsCallback(val fragment: TermsFragment, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> fragment.navController().navigateUp()
            else -> fragment.navController().popBackStack()
        }
    }
}
