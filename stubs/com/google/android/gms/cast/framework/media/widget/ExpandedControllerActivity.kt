package com.google.android.gms.cast.framework.media.widget

import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for the Cast framework's expanded controller screen. The served class needs the Cast
 * module of Google Play services (CastContext) and a Cast device, which are not rebuilt: this is a
 * plain activity, so the app's subclass starts and builds its menu.
 */
open class ExpandedControllerActivity : AppCompatActivity()
