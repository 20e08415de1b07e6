package terms

import com.garreno.app.api.Resource
import com.garreno.app.ui.terms.TermsFragment

/**
 * The terms screen's accept (kind 0) and close (kind 1) events: accepting is sent to the server and,
 * once it has it, kept in the session before the screen is left; closing leaves it as it is.
 */
class TermsCallback(val fragment: TermsFragment, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> fragment.viewModel.repository.acceptTerms().observe(fragment.viewLifecycleOwner) {
                if (it.status == Resource.Status.SUCCESS) {
                    fragment.preferences().acceptTerms()
                    fragment.navController().navigateUp()
                } else if (it.status == Resource.Status.ERROR) fragment.showMessage(it.msg.orEmpty())
            }
            else -> fragment.navController().popBackStack()
        }
    }
}
