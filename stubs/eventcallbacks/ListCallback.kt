// Stand-in: a task posted to report a value to its owner's listener (kind 12: decoder counters).
// Which listener its use does not show, so it reports to none.
package eventcallbacks

class ListCallback(val kind: Int, val owner: Any?, val value: Any?) : Runnable {
    override fun run() {}
}
