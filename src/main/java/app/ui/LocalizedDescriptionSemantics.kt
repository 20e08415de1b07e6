package app.ui

import androidx.compose.ui.semantics.contentDescription
import callback.UnitCallback
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsReceiver

/**
 * Semantics block that applies the "Localized Description" text to its receiver.
 */
class LocalizedDescriptionSemantics : UnitCallback<SemanticsReceiver, Unit> {
    /**
     * Always applies the same fixed text, whatever the receiver already holds.
     */
    override fun invoke(semantics: SemanticsReceiver) {
        semantics.contentDescription = "Localized Description"
    }
}
