package mainscreen

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.garreno.app.ui.main.MainFragment
import com.garreno.persistence.model.Lesson

/**
 * What the shell does with each screen's result, by [index]: 0 login, 1 cast to TV, 2 new post,
 * 3 e-mail confirmed, 4 lesson got, 5 lesson closed.
 */
class MainResultListener(private val fragment: MainFragment, private val index: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (index) {
            0 -> if (result.getBoolean("isLogged")) fragment.navigateToMainDestination(scrollToTop = true)
            2, 3 -> fragment.navigateToMainDestination(scrollToTop = true)
            4, 5 -> {
                // The lesson screens hand the lesson back under "Lesson": the resolver a video while a
                // cast session runs, the lesson, quiz and PDF screens the one they close. Opening it
                // again would loop back into that screen; a video goes to the cast device, as
                // handleAction does with one.
                @Suppress("DEPRECATION")
                val lesson = result.getParcelable<Lesson>("Lesson")
                if (lesson != null && lesson.isVideo && fragment.sendToCast(lesson, null)) {
                    fragment.runDelayed(1000L, VideoCastAction(fragment, 0))
                }
            }
        }
    }
}
