package com.garreno.app.ui.main.product_detail

import android.view.View
import androidx.core.os.bundleOf
import callbacks.downloadLesson
import com.garreno.app.R
import com.garreno.app.ui.MainActivity

/**
 * The product header's buttons; [kind] picks one: 0 opens the next lesson, 1 retries loading the
 * product after an error, 2 downloads the product's lessons, 3 favorites or unfavorites the product,
 * 4 starts it over, 5 downloads the product's certificate, 6 opens the product's description.
 */
class ProductClickListener(private val fragment: ProductDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.product?.next_lesson?.lesson?.let { fragment.openLesson(it) }
            1 -> {
                fragment.binding.errorView.root.visibility = View.GONE
                fragment.showLoadingOverlay()
                fragment.loadProductState()
            }
            2 -> downloadLessons()
            3 -> fragment.product?.let { fragment.viewModel.toggleFavorite(it) }
            4 -> fragment.product?.let { fragment.viewModel.restart(it) }
            5 -> fragment.product?.certificateUrl?.takeUnless { it.isEmpty() }?.let {
                CertificateDownloadTask(fragment, it).run()
            }
            6 -> fragment.product?.let {
                fragment.navigateTo(R.id.productDescriptionFragment, bundleOf("product" to it))
            }
        }
    }

    /**
     * Each lesson with a file and no download queued, running or done is downloaded, as its row's
     * button does, each one counted against the download limit; the first that does not start
     * (limit reached, or a permission asked) ends the run.
     */
    private fun downloadLessons() {
        val activity = fragment.requireActivity() as MainActivity
        val pending = fragment.product?.modules.orEmpty().flatMap { it.lessons.orEmpty() }.filter { lesson ->
            lesson.hasDownload() && fragment.viewModel.downloads.none { it.lesson_id == lesson.id && it.download_status in listOf(0, 1, 3) }
        }
        pending.forEachIndexed { i, lesson -> if (!activity.downloadLesson(lesson, fragment.pendingScroll + i)) return }
    }
}
