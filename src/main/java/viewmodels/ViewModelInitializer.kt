package viewmodels

import androidx.fragment.app.Fragment
import app.community.postdetail.FileStateViewModel
import app.community.postdetail.PostDetailProvider
import injection.SpUtils
import org.slf4j.helpers.g_2

/**
 * Resolves a screen's view model from Koin on first use: kind 25 the post detail screen's FileStateViewModel, in
 * the store of the fragment [provider] yields.
 */
class ViewModelInitializer(private val kind: Int, private val owner: Fragment, private val provider: Any?) : () -> Any {
    override fun invoke(): Any {
        val fragment = (provider as PostDetailProvider).invoke() as Fragment
        return SpUtils.resolveViewModel(
            FileStateViewModel::class, fragment.viewModelStore, null, owner.defaultViewModelCreationExtras, null, g_2.m(owner), null
        )
    }
}
