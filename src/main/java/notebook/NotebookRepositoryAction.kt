/*
 * Function object that runs one LessonRepository call chosen by index. Index 0 saves a Note keyed
 * by its lesson_id as text. Index 1 marks a SeenRequest seen, and a null input throws at !!. Index
 * 2 caches a Resource's data under "home" and returns the Resource unchanged.
 */
package notebook

import com.garreno.app.api.Resource.Status
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.SeenRequest
import resource.Resource

class NotebookRepositoryAction(
    private val repository: LessonRepository,
    private val index: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return with(repository) {
            when (index) {
                0 -> {
                    val note = o as Note
                    saveNote(note.lesson_id.toString(), note)
                }
                1 -> {
                    markSeen((o as SeenRequest?)!!)
                }
                2 -> {
                    val result = o as Resource<*>
                    cache.put(result.data, "home")
                    result
                }
                else -> {
                    val result = o as Resource<*>
                    // For example, a cached Home returns Resource(SUCCESS, home, null, null) and
                    // drops the incoming result. A cache miss returns the input as it is.
                    val home = cache.get(Home::class.java, "home") as Home?
                    if (home != null) Resource(Status.SUCCESS, home, null, null) else result
                }
            }
        }
    }
}
