package text

/** This text followed by text; a null text adds nothing. */
fun String.appendText(text: String?): String = this + (text ?: "")
