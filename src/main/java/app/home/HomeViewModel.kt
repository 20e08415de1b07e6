package app.home

import android.os.Bundle
import androidx.lifecycle.I_2
import androidx.lifecycle.U_2
import androidx.lifecycle.d0
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.HomeTag

/**
 * Scroll state, the selected tag, the home model and the app bar type are each read from
 * savedStateHandle and written straight back under the same key, so they survive process
 * recreation.
 */
class HomeViewModel(
    val repository: LessonRepository,
    val savedStateHandle: U_2
): d0() {

    var title: String? = null

    var appBarType: String? = null

    @JvmField
    var selectedTag: HomeTag? = null
    val selectedTagState = I_2<Any?>()

    init {
        LinkedHashMap<Any?, Any?>()
    }

    var scrollStateBundle: Bundle = kotlin.collections.c_2.g()

    val selectedTagLiveData = I_2<HomeTag?>(null)

    var home: Home? = null

    /**
     * A map already held under this key is reused, so entries put into it persist; otherwise it
     * starts empty.
     */
    val scrollStates: MutableMap<Any?, Any?> = (savedStateHandle.b("state.scroll_state") as MutableMap<Any?, Any?>?) ?: mutableMapOf()


    init {
        savedStateHandle.c(scrollStates, "state.scroll_state")
        val bundle = (savedStateHandle.b("state.scroll_state_bundle") as Bundle?) ?: kotlin.collections.c_2.g()
        scrollStateBundle = bundle
        savedStateHandle.c(bundle, "state.scroll_state_bundle")
        home = savedStateHandle.b("state.home") as Home?
        savedStateHandle.c(home, "state.home")
        appBarType = savedStateHandle.b("state.home.appbartype") as String?
        savedStateHandle.c(appBarType, "state.home.appbartype")
        // Routed through setSelectedTag so a restored tag, even null, is also pushed to
        // selectedTagLiveData.
        setSelectedTag(savedStateHandle.b("state.home.selected_tag") as HomeTag?)
    }

    val tagsFlow = androidx.lifecycle.g_2.q(selectedTagState, e9.b_2(this, 8))


    /**
     * Keeps the field, the saved state and the LiveData in step; null clears all three.
     */
    fun setSelectedTag(tag: HomeTag?){
        this.selectedTag = tag
        savedStateHandle.c(tag, "state.home.selected_tag")
        selectedTagLiveData.l(this.selectedTag)
    }

    companion object {
        fun  filterTags(tags: ArrayList<HomeTag>?): List<HomeTag>{
            // A null list gives an empty list; tags with a null type or type "default" are
            // dropped.
            return  tags?.filterTo(mutableListOf()) { it.type != null && it.type != "default" } ?: emptyList()
        }
    }
}
