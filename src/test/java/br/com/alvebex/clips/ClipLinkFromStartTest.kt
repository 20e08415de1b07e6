package br.com.alvebex.clips

import android.content.Intent
import android.net.Uri
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.shownTexts
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Jobs 2 and 42 from the program's start: a shared clip's link opens the clips on that clip, not on the first. */
@RunWith(AppTestRunner::class)
class ClipLinkFromStartTest {

    @Test
    fun theLinkShowsTheSharedClip() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/clips/2"))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val root = startSignedIn("ana@example.com", "secret1", link).window.decorView

        waitFor { shownTexts(root).takeIf { "Resumo do módulo" in it && "Dica rápida" !in it } }
    }
}
