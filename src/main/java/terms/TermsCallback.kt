package terms

import com.garreno.app.ui.terms.TermsFragment

/** The terms screen's back (kind 0) and close (kind 1) events: both leave the screen. */
class TermsCallback(val fragment: TermsFragment, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(event: Boolean) {
        if (!event) return
        if (kind == 0) fragment.navController().popBackStack() else fragment.navController().navigateUp()
    }
}
