package appbar

import com.garreno.app.ui.main.profile.ProfileFragment
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Fades the profile's top user name in as the header collapses, and out as it opens again. */
class AppBarOffsetListener(private val fragment: ProfileFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        fragment.getBinding().userName.alpha = if (range == 0) 0f else abs(verticalOffset).toFloat() / range
    }
}
