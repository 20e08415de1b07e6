package notebookargs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Note

/** From a read note to its editor, with the note, its list position and whether it is new. */
data class ReadNotebookDirection(
    val note: Note,
    val position: Int = -1,
    val isNewNote: Boolean = false
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_readNotebook_to_writeNote

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("note", note)
            putInt("position", position)
            putBoolean("isNewNote", isNewNote)
        }
}
