package com.garreno.app.ui.main.cast_tv

import app.ui.callbacks.AuthSession
import com.garreno.app.base.BaseFragment

/** The session's configs and login state, under the name the cast screen reads them by. */
val BaseFragment.appConfigBloc: AuthSession get() = authSession

/** The cast screen is on when the configs name the address a TV opens. */
fun AuthSession.isCastScreenEnabled(): Boolean = !configs?.cast_url.isNullOrEmpty()
