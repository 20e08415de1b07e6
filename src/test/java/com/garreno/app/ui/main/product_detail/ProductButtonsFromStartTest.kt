package com.garreno.app.ui.main.product_detail

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.garreno.app.AppTestRunner
import com.garreno.app.di.download.DownloadFileService
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.LessonTypes
import com.garreno.app.ui.waitFor
import com.garreno.persistence.download.getDownloadByLessonID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The product screen's header buttons from the start: favorite marks the product on the stand-in and fills its
 * icon; download queues each of its lessons that has a file (the FILE and SOUND ones) and starts the
 * download service.
 */
@RunWith(AppTestRunner::class)
class ProductButtonsFromStartTest {

    @Test
    fun favoriteAndDownloadAct() {
        val app = RuntimeEnvironment.getApplication()
        val api = LessonTypes.signIn("ian.curso@example.com", "secret404")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/products/400")).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val product = waitFor { fragments(activity).filterIsInstance<ProductDetailFragment>().firstOrNull()?.takeIf { it.product?.modules != null } }
        val header = product.binding.header

        header.favoriteButton.performClick()
        waitFor { product.product?.favorite?.takeIf { it } }
        assertEquals(2131230981, shadowOf(header.favoriteIcon.drawable).createdFromResId)
        assertEquals(true, runBlocking { api.getProduct(400) }.body()!!.favorite)

        shadowOf(app).clearStartedServices()
        header.downloadButton.performClick()
        // Each lesson's detail is fetched on its own, so the two rows may be stored in either order.
        waitFor { runBlocking { getDownloadByLessonID(app, 405) } }
        assertEquals(0, waitFor { runBlocking { getDownloadByLessonID(app, 403) } }.download_status)
        assertNull(runBlocking { getDownloadByLessonID(app, 406) })
        assertEquals(DownloadFileService::class.java.name, waitFor { shadowOf(app).nextStartedService }.component!!.className)
    }
}
