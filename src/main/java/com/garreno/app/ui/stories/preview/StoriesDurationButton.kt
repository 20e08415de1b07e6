package com.garreno.app.ui.stories.preview

import android.widget.ImageView

/**
 * The preview's story-lifetime toggle: each click (DispatchingClickListener kind 5) moves [duration]
 * through "24", "48" and "72" hours and shows the matching icon in the holder.
 */
class StoriesDurationButton(val holder: Holder?) {
    var duration = "24"

    /** The views the toggle draws on. */
    class Holder(val secondaryIcon: ImageView)
}
