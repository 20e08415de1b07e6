package provider

import org.koin.core.Koin

/** Stand-in for Koin's component interface under the name the app's obfuscated code uses: the Koin it resolves from. */
interface ExtrasProvider {
    fun getDefaultComponent(): Koin
}
