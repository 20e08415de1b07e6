package com.garreno.app.ui.cast

/** The ways a lesson or post can be cast: the embedded player, an external TV (Chromecast) or a smart TV. */
enum class CastMethod {
    EMBEDDED,
    EXTERNAL_TV,
    SMART_TV
}
