package com.garreno.app.ui.terms

import androidx.appcompat.app.AppCompatActivity

/** The terms layout draws its own bar (back, close, title), so the activity's bar is hidden. */
fun TermsFragment.setupToolbar() {
    (activity as? AppCompatActivity)?.supportActionBar?.hide()
}
