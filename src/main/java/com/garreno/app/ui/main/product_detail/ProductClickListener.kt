package com.garreno.app.ui.main.product_detail

import android.view.View
import androidx.core.os.bundleOf
import com.garreno.app.R

/**
 * The product header's buttons; [kind] picks one: 0 opens the next lesson, 1 retries loading the
 * product after an error, 5 downloads the product's certificate, 6 opens the product's description.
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
            5 -> fragment.product?.certificateUrl?.takeUnless { it.isEmpty() }?.let {
                CertificateDownloadTask(fragment, it).run()
            }
            6 -> fragment.product?.let {
                fragment.navigateTo(R.id.productDescriptionFragment, bundleOf("product" to it))
            }
        }
    }
}
