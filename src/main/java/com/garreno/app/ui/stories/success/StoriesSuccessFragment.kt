/*
 * Inflates a fixed layout and gives its close button a single click listener. That listener is a
 * DispatchingClickListener built with this fragment and kind 6, so what closing does is decided by
 * that listener, not here.
 */
package com.garreno.app.ui.stories.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.click.DispatchingClickListener
import com.garreno.app.R
import com.garreno.app.base.BaseFragment

/** Tells that the story was sent; its button leaves the screen (DispatchingClickListener kind 6). */
class StoriesSuccessFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.stories_success_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set again on every view creation, so a recreated view gets its own listener.
        view.findViewById<View>(R.id.close_button).setOnClickListener(DispatchingClickListener(this, 6))
    }
}
