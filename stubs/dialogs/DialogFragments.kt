// Stand-in: the Koin container a dialog fragment resolves its dependencies from.
package dialogs

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin

object DialogFragments {
    fun bindBottomSheet(fragment: Fragment): Koin = fragment.getKoin()
    fun bindDialog(fragment: Fragment): Koin = fragment.getKoin()
}
