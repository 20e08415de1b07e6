package br.com.alvebex.clips

import android.content.Intent
import android.net.Uri
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.shownTexts
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 2 and 42 from the program's start: a clip's web link tapped in another app reaches MainActivity and opens
 * the clips on that clip, not on the first; a user without the clip's course gets the course's paywall.
 */
@RunWith(AppTestRunner::class)
class ClipLinkFromStartTest {

    /** The link as the system hands it on: the activity the package manager resolves for a browsable VIEW. */
    private fun link(url: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo
        return view.setClassName(target.packageName, target.name)
    }

    @Test
    fun theLinkShowsTheSharedClip() {
        val link = link("https://app.example/clips/2")
        assertEquals(MainActivity::class.java.name, link.component?.className)
        val root = startSignedIn("bruno@example.com", "secret2", link).window.decorView

        waitFor { shownTexts(root).takeIf { "Resumo do módulo" in it && "Dica rápida" !in it } }
    }

    @Test
    fun aClipOfACourseNotBoughtOpensItsPaywall() {
        val activity = startSignedIn("ana@example.com", "secret1", link("https://app.example/clips/2"))

        assertEquals("https://app.example/checkout/1", waitFor { shadowOf(activity).nextStartedActivity }.dataString)
    }
}
