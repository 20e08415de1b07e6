package com.garreno.app.ui.notebook.read_notebook

import androidx.lifecycle.ViewModel

/** The read-note screen's view model: the screen keeps one while it shows; the note comes in its arguments. */
class NotebookViewModel : ViewModel()
