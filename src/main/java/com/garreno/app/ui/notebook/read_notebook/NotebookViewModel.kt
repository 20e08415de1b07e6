package com.garreno.app.ui.notebook.read_notebook

import androidx.lifecycle.ViewModel

/** The read-note screen's view model: the screen keeps one while it shows, and reads nothing from it. */
class NotebookViewModel : ViewModel()
