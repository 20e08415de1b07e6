// Stand-ins for image transitions (Glide's Transition and TransitionFactory roles): none for memory
// cache hits, a default one otherwise.
package transition

import com.bumptech.glide.load.DataSource

interface Transition

class DefaultTransition : Transition

class NoTransition : Transition {
    companion object {
        val instance = NoTransition()
    }
}

interface TransitionFactory {
    fun resolveCachePolicy(source: DataSource): Transition
}
