package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener

/**
 * Fragment results between screens of different nav hosts: they go through the activity's
 * fragment manager, so a screen inside a nested host reaches a listener outside it.
 */
object FragmentResultSender {

    @JvmStatic
    fun register(fragment: Fragment, requestKey: String, listener: FragmentResultListener) {
        fragment.requireActivity().supportFragmentManager.setFragmentResultListener(requestKey, fragment, listener)
    }

    @JvmStatic
    fun sendResult(result: Bundle, fragment: Fragment, requestKey: String) {
        fragment.requireActivity().supportFragmentManager.setFragmentResult(requestKey, result)
    }

    @JvmStatic
    fun send(result: Bundle, fragment: Fragment, requestKey: String) = sendResult(result, fragment, requestKey)
}
