/*
 * NavHostFragment that, once its view exists, hands that view's window-insets handling to a
 * WindowInsetsDispatcher, replacing any earlier insets listener.
 */
package com.garreno.app.utils.views

import viewhelpers.WindowInsetsDispatcher

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.NavHostFragment

class DispatchInsetsNavHostFragment : NavHostFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnApplyWindowInsetsListener(WindowInsetsDispatcher())
    }
}
