package app.ui

import androidx.compose.ui.semantics.e_2
import callback.UnitCallback
import semantics.SemanticsReceiver

/**
 * Semantics block that applies the "Localized Description" text to its receiver.
 */
class LocalizedDescriptionSemantics : UnitCallback<SemanticsReceiver, Unit> {
    /**
     * Always applies the same fixed text, whatever the receiver already holds.
     */
    override fun invoke(semantics: SemanticsReceiver) {
        e_2.f(
            semantics,
            "Localized Description"
        )
    }
}
