/*
 * Keeps the index of the story group being shown as a StateFlow, starting at 0.
 */
package br.com.alvebex.stories.viewmodel

import androidx.lifecycle.ViewModel
import br.com.alvebex.stories.repository.StoriesRepository
import kotlinx.coroutines.flow.MutableStateFlow

class StoriesViewModel(val repository: StoriesRepository) : ViewModel() {
    /** The story group the player shows. */
    val selectedPage = MutableStateFlow(0)

    /**
     * Setting the page it already holds emits nothing, as StateFlow skips equal values.
     */
    fun onPageSelected(page: Int) {
        selectedPage.value = page
    }
}
