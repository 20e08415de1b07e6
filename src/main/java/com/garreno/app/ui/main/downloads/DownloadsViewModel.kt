package com.garreno.app.ui.main.downloads

import androidx.lifecycle.ViewModel

/** The downloads screen reads the stored downloads itself; its view model holds no state. */
class DownloadsViewModel : ViewModel()
