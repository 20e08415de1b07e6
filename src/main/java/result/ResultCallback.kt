package result

/** Receives the answer of a prompt the activity showed (for a permission prompt, whether it was granted). */
interface ResultCallback {
    fun onResult(value: Any)
}
