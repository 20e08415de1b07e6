package com.garreno.app.ui.main.home_menu

import android.content.Intent
import android.view.View
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.rowOf
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: the home's menu opens, a submenu opens its items and a leaf runs its action; a
 * link in the app's own scheme opens its screen in the app.
 */
@RunWith(AppTestRunner::class)
class HomeMenuFromStartTest {

    @Test
    fun theMenuOpensAndALeafRunsItsAction() {
        val activity = startSignedIn("ana@example.com", "secret1")
        val root = activity.window.decorView
        waitFor<View> { root.findViewById<View>(R.id.home_menu_button)?.takeIf { it.isShown } }.performClick()

        rowOf(root, "Links úteis").performClick()
        rowOf(root, "Site da escola").performClick()

        val opened = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW to "https://escola.example/", opened.action to opened.dataString)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor<View> { root.findViewById<View>(R.id.home_menu_button)?.takeIf { it.isShown } }.performClick()
        rowOf(root, "Curso em destaque").performClick()
        waitFor { fragments(activity).filterIsInstance<ProductDetailFragment>().firstOrNull()?.product?.takeIf { it.id == 1 } }
    }
}
