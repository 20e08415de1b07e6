/*
 * Tests the notebook from a signed-in start. One test goes from the list to a note, edits it and
 * reads it again. The other opens a lesson from a push-style intent, saves a note there and checks
 * the lesson's comment list and the editor afterwards. Where an earlier instance of a fragment
 * type may still be in the list, only a resumed one counts, so a step never reads a screen that
 * sits behind another.
 */
package com.garreno.app.ui.main.notebook

import android.content.Intent
import android.view.View
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.notebook.NotebookFragment
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.notebook.read_notebook.ReadNotebookFragment
import com.garreno.app.ui.openProfileRow
import com.garreno.app.ui.rowOf
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.tapText
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.Note
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** From the program's start: the profile's notebook lists the user's notes and opens one, whose edit reads back; a note saved from a lesson returns to it, each of the lesson's comments shown once. */
@RunWith(AppTestRunner::class)
class NotebookFromStartTest {

    @Test
    fun theNotebookListsTheNotesAndOpensOne() {
        val activity = startSignedIn("igor@example.com", "secret301")
        // The note is written through the API before the profile opens, so the notebook's first
        // load already holds it.
        runBlocking { TestBackend.api(TokenStorage(activity)).saveNote("8", Note(annotation = "Ler o PDF até o fim")) }
        openProfileRow(activity, "Meu caderno")

        val notebook = waitFor { fragments(activity).filterIsInstance<NotebookFragment>().firstOrNull()?.view }
        rowOf(notebook, "Material de apoio").performClick()
        val note = waitFor { fragments(activity).filterIsInstance<ReadNotebookFragment>().firstOrNull()?.view }
        waitFor { views(note).firstOrNull { it is TextView && it.text == "Ler o PDF até o fim" } }

        // The Editar control is searched from the window root, not from the note's view.
        tapText(activity.window.decorView, "Editar")
        // Only a resumed editor counts, so its binding is the one on screen when the text is typed
        // and saved.
        waitFor { fragments(activity).filterIsInstance<EditNotebookFragment>().firstOrNull()?.takeIf { it.isResumed }?.binding }.run {
            noteInput.setText("Ler o PDF e resumir")
            saveButton.performClick()
        }
        // After the save, the read screen must be resumed again before its text is checked, so a
        // view left from before the edit cannot match.
        val read = waitFor { fragments(activity).filterIsInstance<ReadNotebookFragment>().firstOrNull()?.takeIf { it.isResumed }?.view }
        waitFor { views(read).firstOrNull { it is TextView && it.text == "Ler o PDF e resumir" } }
    }

    @Test
    fun aNoteSavedFromALessonShowsWhenTheEditorReopens() {
        // The "screen" and "id" extras make a push-style start intent that leads straight to
        // lesson 7.
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("screen", "lesson").putExtra("id", "7")
        val activity = startSignedIn("igor@example.com", "secret301", push)
        // The lambda looks the fragment up again on each call, because the lesson's view can be a
        // new one after returning from the editor.
        val lesson = { waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed }?.view } }
        // This opens the editor from the lesson's note area and returns the binding of the resumed
        // editor.
        val openEditor = {
            waitFor<View> { lesson().findViewById(R.id.note_layout) }.performClick()
            waitFor { fragments(activity).filterIsInstance<EditNotebookFragment>().firstOrNull()?.takeIf { it.isResumed }?.binding }
        }

        // The lesson's one comment (stand-in comment 2), as often as it shows, the list scrolled to its end.
        val comments = {
            waitFor { lesson().findViewById<RecyclerView>(R.id.recycler_view)?.apply { scrollToPosition(adapter!!.itemCount - 1) } }
            waitFor { views(lesson()).count { it is TextView && it.text == "Ótima aula" }.takeIf { it > 0 } }
        }

        // Before any note is saved, the lesson shows its comment exactly once.
        assertEquals(1, comments())
        openEditor().run {
            noteInput.setText("Rever a abertura")
            saveButton.performClick()
        }
        // A comment added twice to the rebuilt list would make this count 2.
        assertEquals(1, comments()) // back on the lesson, whose view is made again
        // Reopening the editor from the lesson must show the text saved a moment before.
        assertEquals("Rever a abertura", openEditor().noteInput.text.toString())
    }
}
