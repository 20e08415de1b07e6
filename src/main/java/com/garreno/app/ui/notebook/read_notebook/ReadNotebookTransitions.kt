package com.garreno.app.ui.notebook.read_notebook

import com.google.android.material.transition.MaterialSharedAxis

/** An existing note slides in on the X axis when opened (600 ms). */
fun ReadNotebookFragment.prepareFragment() {
    enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply { duration = 600 }
}

/** Leaving the note slides it back out the way it came (600 ms). */
fun ReadNotebookFragment.setTransitions() {
    returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply { duration = 600 }
}
