package br.com.alvebex.clips

import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.main.community.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ClipsTabFromStartTest {

    /** Job 42: on a first start no configs are stored when the shell is made; the clips tab shows once the fetched configs allow shorts. */
    @Test
    fun theClipsTabShowsOnceTheConfigsAllowIt() {
        val shell = startSignedIn("nina@example.com", "secret700")
        val tab = shell.mainBinding.bottomNavigationView.menu.findItem(R.id.clipsFragment)
        waitFor { tab.takeIf { it.isVisible } }
    }
}
