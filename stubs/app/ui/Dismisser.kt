package app.ui

/** Stand-in for something shown that can be dismissed. */
fun interface Dismisser {
    fun dismiss()
}
