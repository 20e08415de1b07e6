package com.garreno.app.ui.main.cast_tv

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.callbacks.AuthSession
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.cast.ChooseCastMethodFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.signIn
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonFromStart
import com.garreno.app.ui.lesson.lesson_detail.bindMediaService
import com.garreno.app.ui.lesson.lesson_detail.releaseMediaSessions
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class CastFromStartTest {

    /**
     * The video lesson's cast control leads to the choice of how to watch; the smart TV choice opens the TV
     * code screen, which names the configs' TV address, refuses an empty code and sends a typed one with the lesson to
     * the stand-in, whose TV answers connected: the code is kept as the cast key and the screen leaves. The course's
     * video lesson then offers that TV, and the play request names the lesson's product (the stand-in refuses a lesson
     * under another); the offer's "Assistir aqui" forgets the TV and opens the lesson here.
     */
    @Test
    fun theCastChoiceSendsThePlayRequest() {
        signIn("nina@example.com", "secret700")
        bindMediaService()
        try {
            castFromTheLesson()
        } finally {
            releaseMediaSessions()
        }
    }

    private fun castFromTheLesson() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, detail) = LessonFromStart.open("Aula na TV", 700)
        val player = waitFor { (detail.childFragmentManager.findFragmentByTag("media_fragment") as? ExoPlayerVideoFragment)?.view }
        player.findViewById<View>(R.id.cast_button).performClick()

        val choice = waitFor { fragments(activity).filterIsInstance<ChooseCastMethodFragment>().firstOrNull()?.view }
        choice.findViewById<View>(R.id.cast_method_smart_tv).performClick()
        val tv = waitFor { fragments(activity).filterIsInstance<CastTVFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertEquals("Abra app.example/tv na sua TV e digite o código exibido.", tv.binding.description.text.toString())
        tv.binding.nextBtn.performClick()
        assertEquals("Campo obrigatório", tv.binding.inputLayout.error?.toString())

        tv.binding.editText.setText("SALA-42")
        tv.binding.nextBtn.performClick()
        val session = GlobalContext.get().get<AuthSession>()
        waitFor { session.castKeyLiveData.value?.takeIf { it == "SALA-42" } }
        waitFor { fragments(activity).none { it is CastTVFragment }.takeIf { it } }

        // Paired, the course's video lesson now offers that TV, and playing there is asked of it with product 700.
        val again = Robolectric.buildActivity(MainActivity::class.java, activity.intent).setup().get()
        (waitFor { views(again.window.decorView).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == "Aula na TV" } }.parent as View).performClick()
        fun dialog(title: String) = waitFor {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title + "SALA-42" }
        }
        dialog(app.getString(R.string.courses_require_key)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val offer = dialog(app.getString(R.string.paired_tv_title))
        assertEquals("Outro dispositivo", offer.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { views(again.window.decorView).firstOrNull { it is TextView && it.text == app.getString(R.string.tv_already_connected) } }

        // Answered with "Assistir aqui", the offer forgets that TV and the lesson opens here.
        (waitFor { views(again.window.decorView).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == "Aula na TV" } }.parent as View).performClick()
        dialog(app.getString(R.string.courses_require_key)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val here = dialog(app.getString(R.string.paired_tv_title)).getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("Assistir aqui", here.text.toString())
        here.performClick()
        waitFor { fragments(again).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertEquals(null, session.castKeyLiveData.value)
    }
}
