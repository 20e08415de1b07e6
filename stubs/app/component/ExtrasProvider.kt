package app.component

import media.DispatchHolder

/** Stand-in for Koin's component interface under the name InjectingFragmentFactory uses: [componentManager] is the container it resolves from. */
interface ExtrasProvider {
    val componentManager: DispatchHolder
}
