// Stand-in: something that is paused, resumed and stopped.
package lifecycle

interface ResumableLifecycle {
    fun onStop()
    fun onResume()
    fun onPause()
}
