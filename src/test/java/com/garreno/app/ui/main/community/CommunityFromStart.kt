package com.garreno.app.ui.main.community

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.LoginRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

/** Signs the user in at the stand-in, then starts MainActivity as the launcher does; the shell once it is resumed. */
fun startSignedIn(email: String, password: String): MainFragment {
    val app = RuntimeEnvironment.getApplication()
    val storage = TokenStorage(app)
    TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest(email, password)))
    val start = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
    val activity = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
    return waitFor { fragments(activity).filterIsInstance<MainFragment>().firstOrNull()?.takeIf { it.isResumed } }
}

/** Taps the shell's community tab; the feed's row showing [text] (the view that takes its taps), once it shows. */
fun MainFragment.openCommunityRow(text: String): View {
    mainBinding.bottomNavigationView.findViewById<View>(R.id.main_fragment).performClick()
    val shown = waitFor {
        fragments(requireActivity()).filterIsInstance<CommunityFragment>().firstOrNull()?.view
            ?.let { feed -> views(feed).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text } }
    }
    return generateSequence<View>(shown) { it.parent as? View }.first { it.hasOnClickListeners() }
}
