// Stand-in: a subtitle track's label from its language code (the language's own display name).
package labels

import java.util.Locale

object TrackLabels {
    fun displayName(language: String): String = Locale.forLanguageTag(language).displayName.ifEmpty { language }
}
