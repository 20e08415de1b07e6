package terms

import androidx.activity.OnBackPressedCallback

/** While the terms show, the system back is taken here; the screen is left through its own back and close views. */
class TermsBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() = Unit
}
