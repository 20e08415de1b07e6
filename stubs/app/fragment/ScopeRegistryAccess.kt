package app.fragment

import media.DispatchHolder

/** Stand-in for Koin's Koin.scopeRegistry on the holder InjectingFragmentFactory gets from ResourceHelper.current(). */
internal val DispatchHolder.scopeRegistry: Any?
    get() = primary
