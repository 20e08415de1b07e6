/*
 * Exposes MainViewModel lookups as one function whose kind picks the result: 0 posts a views
 * request to the repository, 1 returns the count, 2 the flagged state, and any other value the
 * enabled state.
 */
package app.ui.main

import com.garreno.persistence.model.PostsViewRequest

class PostsViewHandler(val viewModel: MainViewModel, val kind: Int) : (Any?)->Any? {
    override fun invoke(p1: Any?): Any? {
        if(kind == 0)
            return viewModel.repository.postViews(p1 as PostsViewRequest)
        else if(kind == 1)
            return viewModel.mainViewModelState.getCount()
        else if(kind == 2)
            return viewModel.mainViewModelState.isFlagged()
        else
            return viewModel.mainViewModelState.isEnabled()
    }
}
