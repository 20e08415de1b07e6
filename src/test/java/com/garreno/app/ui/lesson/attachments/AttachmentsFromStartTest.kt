/*
 * Drives the app from a lesson push to a downloaded PDF. It signs in, opens lesson 403, clicks its
 * attachments row, picks the attachment titled "Exercícios" and checks the reader that opens. Each
 * step waits for the fragment or view the previous click produced, so the steps only work in this
 * order.
 */
package com.garreno.app.ui.lesson.attachments

import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.LessonTypes
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.net.URL

/**
 * Jobs 28 and 27 from the start: the FILE lesson's attachments row opens its attachments list, and a
 * PDF attachment opens in the PDF reader, which downloads the stand-in's files/aula8.pdf.
 */
@RunWith(AppTestRunner::class)
class AttachmentsFromStartTest {

    @Test
    fun theAttachmentsRowListsTheAttachmentsAndOneOpens() {
        LessonTypes.signIn("lia.tipos@example.com", "secret401")
        val activity = LessonTypes.openLessonPush(403)
        val detail = waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // The attachments row is found by the id community_only_layout inside the resumed detail
        // screen's views.
        waitFor { views(detail.requireView()).firstOrNull { it.id == R.id.community_only_layout } }.performClick()

        // The list row itself takes the click: the title TextView is found first and its parent
        // row is clicked.
        val list = waitFor { fragments(activity).filterIsInstance<AttachmentsFragment>().firstOrNull()?.view }
        (waitFor { views(list).firstOrNull { it is TextView && it.text == "Exercícios" } }.parent as View).performClick()

        val reader = waitFor { fragments(activity).filterIsInstance<PDFReaderFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertEquals("Exercícios", reader.args.attachment?.title)
        // pdfPath stays empty until the reader has saved the file, so it is polled. The saved
        // bytes must equal, byte for byte, what the backend serves at files/aula8.pdf.
        val saved = waitFor { reader.viewModel.pdfPath.value }
        assertArrayEquals(URL(TestBackend.url + "files/aula8.pdf").readBytes(), File(saved).readBytes())
    }
}
