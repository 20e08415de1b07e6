package com.garreno.app.ui.main.settings

import androidx.lifecycle.ViewModel

/** The settings screen reads the configs through BaseFragment; its own view model holds no state. */
class SettingsViewModel : ViewModel()
