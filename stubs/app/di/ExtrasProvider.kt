package app.di

import media.DispatchHolder

/** Stand-in for Koin's component interface under the name the base dialogs use: [extras] is the container they resolve from. */
interface ExtrasProvider {
    val extras: DispatchHolder
}
