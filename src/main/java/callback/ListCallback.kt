package callback

/**
 * Runnable handed to a list adapter as its commit callback. Kind 15 (the only one the app posts)
 * runs [action], a `() -> Any?`, once the submitted list is committed; [owner] is the screen.
 */
class ListCallback(val kind: Int, val action: Any?, val owner: Any?) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (action as () -> Any?).invoke()
    }
}
