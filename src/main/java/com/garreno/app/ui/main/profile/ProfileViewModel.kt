package com.garreno.app.ui.main.profile

import androidx.lifecycle.ViewModel

/** The profile screen reads the user from the shared view model; its own holds no state. */
class ProfileViewModel : ViewModel()
