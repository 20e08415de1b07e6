package callbacks

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.callbacks.SwitchLambda
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.ai.AiAction

/** The lesson's description as text; nothing when it has none. */
@Composable
fun MarkdownMessage(lesson: Lesson) {
    val description = lesson.description ?: return
    Text(text = description)
}

/** One button per AI action; a tap is handled by the lesson screen (SwitchLambda kind 5). */
@Composable
fun AiContent(actions: List<AiAction>, holder: LessonDetailViewHolder) {
    val onSubmit = remember(holder) { SwitchLambda(holder, 5) }
    Column {
        actions.forEach { action ->
            TextButton(onClick = { onSubmit.invoke(action) }) {
                Text(text = action.actionType?.name.orEmpty())
            }
        }
    }
}
