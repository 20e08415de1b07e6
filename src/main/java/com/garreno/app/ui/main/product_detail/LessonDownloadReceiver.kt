/*
 * Receives broadcasts whose DownloadItem extra is keyed by that class's name. When the item has
 * both a module id and a lesson id, it asks the product detail fragment to update that lesson's
 * download in the fragment's view lifecycle scope.
 */
package com.garreno.app.ui.main.product_detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import com.garreno.persistence.model.DownloadItem
import kotlinx.coroutines.launch

class LessonDownloadReceiver(
    private val fragment: ProductDetailFragment,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val item: DownloadItem? =
            if (intent != null) {
                val name = DownloadItem::class.java.name
                // API 33 added the typed getParcelableExtra. Older releases use the deprecated
                // untyped call with a safe cast, which gives null when the extra is some other
                // type.
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra(name, DownloadItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(name) as? DownloadItem
                }
            } else {
                null
            }

        val moduleId = item?.module_id
        val lessonId = item?.lesson_id
        if (moduleId != null && lessonId != null) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.updateLessonDownload(moduleId, lessonId)
            }
        }
    }
}
