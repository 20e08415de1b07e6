package utils

import java.util.Locale

/** The display name, in the device's language, of the language with this code (e.g. "pt" gives "Portuguese"). */
fun getLanguageDisplayName(code: String): String = Locale.forLanguageTag(code).displayLanguage.ifEmpty { code }
