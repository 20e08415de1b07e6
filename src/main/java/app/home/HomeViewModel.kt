/*
 * Keeps the home screen's state in a SavedStateHandle so it survives process recreation. The
 * scroll state map, scroll bundle, home data, app bar type and selected tag are each read from a
 * string key at construction and written straight back. Property initializers and init blocks run
 * top to bottom, so the handle-backed values replace their defaults. setSelectedTag can run inside
 * init only because selectedTagLiveData and savedStateHandle are set up above it.
 */
package app.home

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.HomeTag

class HomeViewModel(
    val repository: LessonRepository,
    val savedStateHandle: SavedStateHandle
): ViewModel() {

    var title: String? = null

    var appBarType: String? = null

    @JvmField
    var selectedTag: HomeTag? = null
    val selectedTagState = MutableLiveData<Any?>()

    init {
        LinkedHashMap<Any?, Any?>()
    }

    var scrollStateBundle: Bundle = bundleOf()

    val selectedTagLiveData = MutableLiveData<HomeTag?>(null)

    var home: Home? = null

    /**
     * Reuses the map saved under the key or starts empty, and the next init block stores it back.
     */
    val scrollStates: MutableMap<Any?, Any?> = (savedStateHandle.get<Any?>("state.scroll_state") as MutableMap<Any?, Any?>?) ?: mutableMapOf()


    init {
        savedStateHandle["state.scroll_state"] = scrollStates
        val bundle = (savedStateHandle.get<Any?>("state.scroll_state_bundle") as Bundle?) ?: bundleOf()
        scrollStateBundle = bundle
        savedStateHandle["state.scroll_state_bundle"] = bundle
        home = savedStateHandle.get<Any?>("state.home") as Home?
        savedStateHandle["state.home"] = home
        appBarType = savedStateHandle.get<Any?>("state.home.appbartype") as String?
        savedStateHandle["state.home.appbartype"] = appBarType
        setSelectedTag(savedStateHandle.get<Any?>("state.home.selected_tag") as HomeTag?)
    }

    /**
     * Each new value of selectedTagState triggers a fresh repository.loadHome(); the value itself
     * is ignored.
     */
    val tagsFlow = selectedTagState.switchMap { repository.loadHome() }


    /**
     * Updates the field, the handle and the LiveData together. Because it sets LiveData.value, it
     * must be called on the main thread.
     */
    fun setSelectedTag(tag: HomeTag?){
        this.selectedTag = tag
        savedStateHandle["state.home.selected_tag"] = tag
        selectedTagLiveData.value = this.selectedTag
    }

    companion object {
        /**
         * A null list gives an empty list. Tags with a null type or type "default" are dropped, so
         * types [null, "default", "promo"] keep only "promo".
         */
        fun  filterTags(tags: ArrayList<HomeTag>?): List<HomeTag>{
            return  tags?.filterTo(mutableListOf()) { it.type != null && it.type != "default" } ?: emptyList()
        }
    }
}
