package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener

/**
 * Fragment results between screens of different nav hosts: they go through the activity's
 * fragment manager, so a screen inside a nested host reaches a listener outside it; they also go to
 * the sender's own fragment manager, where the screens of its host listen (the lesson screen under
 * its rating dialog or options sheet, the feed under a post's detail, a note under its editor).
 */
object FragmentResultSender {

    @JvmStatic
    fun register(fragment: Fragment, requestKey: String, listener: FragmentResultListener) {
        fragment.requireActivity().supportFragmentManager.setFragmentResultListener(requestKey, fragment, listener)
    }

    @JvmStatic
    fun sendResult(result: Bundle, fragment: Fragment, requestKey: String) {
        val activityManager = fragment.requireActivity().supportFragmentManager
        activityManager.setFragmentResult(requestKey, result)
        fragment.parentFragmentManager.takeIf { it !== activityManager }?.setFragmentResult(requestKey, result)
    }

    @JvmStatic
    fun send(result: Bundle, fragment: Fragment, requestKey: String) = sendResult(result, fragment, requestKey)
}
