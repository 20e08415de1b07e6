package tagposts

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.garreno.persistence.model.CommunityTag
import com.google.android.material.appbar.AppBarLayout

/** Puts the tag's name in the toolbar once the tag's header has scrolled away, and takes it out when it shows. */
class OffsetChangedListener(private val fragment: Fragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = appBarLayout.totalScrollRange > 0 && -verticalOffset >= appBarLayout.totalScrollRange
        val tag = fragment.arguments?.let { BundleCompat.getParcelable(it, "tag", CommunityTag::class.java) }
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.title = if (collapsed) tag?.name.orEmpty() else ""
    }
}
