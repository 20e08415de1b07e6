package com.garreno.app.ui.main.product_detail

import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** The lesson playing on the cast device is marked in the product's lesson list as it changes. */
class ProductCastCallback(private val fragment: ProductDetailFragment) : RemoteMediaClient.Callback() {
    override fun onStatusUpdated() {
        if (fragment.view != null) fragment.syncCastLessonSelection()
    }
}
