package results

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A screen's result as named values, sent under requestKey to the screens of its own nav host (the
 * fragment's parent manager, where they listen with setFragmentResultListener).
 */
object FragmentResults {
    @JvmStatic
    fun setResult(result: Map<String, Any?>, fragment: Fragment, requestKey: String) =
        fragment.parentFragmentManager.setFragmentResult(requestKey, bundleOf(*result.toList().toTypedArray()))
}

/** The same, as the live screen calls it. */
fun sendFragmentResult(result: Map<String, Any?>, fragment: Fragment, requestKey: String) =
    FragmentResults.setResult(result, fragment, requestKey)
