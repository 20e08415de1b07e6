package com.garreno.app.ui.notebook.read_notebook

import com.google.android.material.transition.MaterialSharedAxis

/** An open note slides in along X, the axis the edit screen leaves and comes back on. */
fun ReadNotebookFragment.prepareFragment() {
    enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply { duration = 600 }
}

/** Leaving back to the list slides out along the same axis. */
fun ReadNotebookFragment.setTransitions() {
    returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply { duration = 600 }
}
