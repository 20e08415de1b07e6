package com.garreno.app.ui.terms

import androidx.appcompat.app.AppCompatActivity
import com.garreno.app.base.BaseFragment

/** The terms screen has no toolbar of its own: the activity's action bar lets go of the previous screen's. */
fun BaseFragment.setupToolbar() {
    (requireActivity() as AppCompatActivity).setSupportActionBar(null)
}
