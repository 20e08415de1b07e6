package tagposts

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.garreno.persistence.model.CommunityTag

/** Reads an argument of the tag posts screen: 0 its tag, 1 whether it opens after a post was made in it. */
class ArgLazyInitializer(private val fragment: Fragment, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> BundleCompat.getParcelable(fragment.requireArguments(), "tag", CommunityTag::class.java)
        else -> fragment.requireArguments().getBoolean("forceFetch")
    }
}
