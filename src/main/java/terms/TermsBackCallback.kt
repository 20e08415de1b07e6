package terms

import androidx.activity.OnBackPressedCallback

/** Takes the system back press while the terms screen shows: it is left only by its own buttons. */
class TermsBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}
