/*
 * A navigation action that opens a community tag's posts, carrying the tag, the force-fetch flag
 * and the selected position; the argument bundle is built again on each read of arguments.
 */
package community

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.CommunityTag
import java.io.Serializable

/** Opens the posts of a community tag, scrolled to selectedPosition (-1 for none). */
data class TagPostsDirections(
    val tag: CommunityTag,
    val forceFetch: Boolean,
    val selectedPosition: Int
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_tag_posts

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the tag's class, not on the instance, so every read takes the
            // same branch: Parcelable first, then Serializable.
            if (Parcelable::class.java.isAssignableFrom(CommunityTag::class.java)) {
                result.putParcelable("tag", this.tag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CommunityTag::class.java)) {
                result.putSerializable("tag", this.tag as Serializable)
            } else {
                // A tag class that is neither type fails on the first read of arguments, not when
                // the action is built.
                throw UnsupportedOperationException(CommunityTag::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("forceFetch", this.forceFetch)
            // The position goes in as given, so -1 (none) is passed on as -1.
            result.putInt("selectedPosition", this.selectedPosition)
            return result
        }
}
