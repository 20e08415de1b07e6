/*
 * Renders the row content from LessonItemContent inside a real LazyRow and reads back the text it
 * shows through Compose semantics. The content is set on a bare ComponentActivity and the main
 * looper is idled so composition runs. texts then walks the views down to the Compose host and its
 * unmerged semantics nodes, collecting each Text value depth first, so items come out in row
 * order.
 */
package com.garreno.app.ui.main.home.categories

import com.garreno.app.AppTestRunner
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.garreno.persistence.model.Lesson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class LessonItemContentTest {

    @Test
    fun rowShowsEachLessonCardWithNameAndLength() {
        // A duration of 90 is expected to read "1:30", one minute and thirty seconds. The second
        // lesson sets title instead of name and has no duration, and its text is expected to be
        // the bare title with no length after it.
        val lessons = arrayListOf(Lesson(id = 1, name = "Aula 1").apply { duration = 90 }, Lesson(id = 2, title = "Aula 2"))
        // The cast lets the result be passed as the itemContent of items. It is unchecked because
        // the function type's generic receiver cannot be verified at run time.
        @Suppress("UNCHECKED_CAST")
        val content = LessonItemContent(lessons) { } as @Composable LazyItemScope.(Int) -> Unit
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LazyRow { items(lessons.size, itemContent = content) } }
        // Idling the main looper lets the composition and layout queued by setContent run before
        // the texts are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Aula 1 - 1:30", "Aula 2"), texts(activity.window.decorView))
    }

    /**
     * ViewRootForTest is the Compose host's way of exposing its semantics. Other view groups are
     * searched child by child, and plain views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Using the unmerged tree gives each Text node its own entry. A node without Text adds
     * nothing, and a parent's text comes before its children's.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
}
