package component

import media.DispatchHolder

/** Stand-in for Koin's component interface under the name MainActivity2 uses: [koinContext] is the container it resolves from. */
interface ExtrasProvider {
    val koinContext: DispatchHolder
}
