package app.ui.main

import com.garreno.app.ui.MainActivity

/** MainActivity's parts under the call forms MainActivityCallbacks uses. */
fun MainActivity.getViewModel(): MainViewModel = viewModel

fun MainActivity.getAppUpdateManager() = appUpdateManager

fun MainActivity.getPreferencesHelper() = tokenStorage()

fun MainActivity.getSession() = accessManager()
