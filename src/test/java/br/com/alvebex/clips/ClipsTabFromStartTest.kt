package br.com.alvebex.clips

import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.main.community.Community
import com.garreno.app.ui.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ClipsTabFromStartTest {

    /** On a first start no configs are stored when the shell is made; the clips tab shows once the fetched configs allow shorts. */
    @Test
    fun theClipsTabShowsOnceTheConfigsAllowIt() {
        val shell = Community("nina@example.com", "secret700")
        val tab = shell.root.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).menu.findItem(R.id.clipsFragment)
        waitFor { tab.takeIf { it.isVisible } }
    }
}
