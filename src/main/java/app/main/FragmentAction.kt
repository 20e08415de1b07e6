package app.main

import actions.NoArgAction
import androidx.navigation.Navigation
import com.garreno.app.base.BaseFragment

/**
 * Index 0 resolves from the fragment's view; any other index ends the current cast session.
 */
class FragmentAction(private val t: BaseFragment, private val index: Int) : NoArgAction {
    override fun invoke(): Any? = when (index) {
        0 -> Navigation.findNavController(t.requireView())
        else -> {
            // Does nothing without a Cast context. Passing true to endCurrentSession also stops
            // the receiver app. This branch always returns Unit.
            val castContext = t.castContext
            if (castContext != null) {
                castContext.sessionManager
                    .endCurrentSession(true)
            }
            Unit
        }
    }
}
