package app.home

import android.widget.ImageView

/** Binding of the home tags' back entry: a single ImageView. */
class NavConfiguration(val view: ImageView, val kind: Int)
