package com.garreno.app.ui.notebook

import com.garreno.app.base.BaseFragment

/** The notebook screen, as Koin builds it (titled "notebook" by BaseFragment); its notes open in the read and edit screens. */
class NotebookFragment : BaseFragment()
