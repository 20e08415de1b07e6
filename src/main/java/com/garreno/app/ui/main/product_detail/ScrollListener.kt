package com.garreno.app.ui.main.product_detail

import com.google.android.material.appbar.AppBarLayout

/** Follows the product header as it collapses: the fraction collapsed (0 open, 1 closed) fades its parts. */
class ScrollListener(private val fragment: ProductDetailFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val fraction = if (range == 0) 0f else -verticalOffset.toFloat() / range
        fragment.collapseFraction = fraction
        fragment.updateHeaderAlpha(fraction)
    }
}
