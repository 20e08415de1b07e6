package results

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** A screen's result as named values, sent under requestKey through FragmentResultSender. */
object FragmentResults {
    @JvmStatic
    fun setResult(result: Map<String, Any?>, fragment: Fragment, requestKey: String) =
        FragmentResultSender.sendResult(bundleOf(*result.toList().toTypedArray()), fragment, requestKey)
}

/** The same, as the live screen calls it. */
fun sendFragmentResult(result: Map<String, Any?>, fragment: Fragment, requestKey: String) =
    FragmentResults.setResult(result, fragment, requestKey)
