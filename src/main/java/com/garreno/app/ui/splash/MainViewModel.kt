package com.garreno.app.ui.splash

import androidx.lifecycle.ViewModel

/** The splash screen's view model: the screen keeps one while it shows, and reads nothing from it. */
class MainViewModel : ViewModel()
