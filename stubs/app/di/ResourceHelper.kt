package app.di

import media.DispatchHolder

/** Stand-in for Koin's global-context access under the name InjectingFragmentFactory uses: helper.ResourceHelper. */
object ResourceHelper {
    /** The running Koin as its callers hold it: [DispatchHolder.primary] is its scope registry. */
    @JvmStatic
    fun current(): DispatchHolder = helper.ResourceHelper.holder()
}
