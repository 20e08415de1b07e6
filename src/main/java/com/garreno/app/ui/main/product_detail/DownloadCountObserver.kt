package com.garreno.app.ui.main.product_detail

import androidx.lifecycle.Observer

/**
 * Download news for the product screen; [kind] 0 gets the count of still-valid downloads (kept in
 * pendingScroll, which the download limit is checked against), 1 the id of a lesson whose download changed (its row is redrawn).
 */
class DownloadCountObserver(private val fragment: ProductDetailFragment, private val kind: Int) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        if (value == null) return
        if (kind == 0) {
            fragment.pendingScroll = value
        } else {
            val module = fragment.product?.modules?.firstOrNull { module -> module.lessons.orEmpty().any { it.id == value } }
            module?.id?.let { fragment.updateLessonDownload(it, value) }
        }
    }
}
