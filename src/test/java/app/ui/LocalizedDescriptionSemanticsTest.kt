package app.ui

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Test

class LocalizedDescriptionSemanticsTest {
    @Test
    fun setsContentDescription() {
        val config = SemanticsConfiguration()
        LocalizedDescriptionSemantics()(config)
        assertEquals(listOf("Localized Description"), config[SemanticsProperties.ContentDescription])
    }
}
