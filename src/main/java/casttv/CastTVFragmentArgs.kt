package casttv

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post

/** The lesson or the post to play on the TV once it is paired; both are optional ("lesson", "post"). */
data class CastTVFragmentArgs(val lesson: Lesson? = null, val post: Post? = null) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CastTVFragmentArgs = CastTVFragmentArgs(
            BundleCompat.getParcelable(bundle, "lesson", Lesson::class.java),
            BundleCompat.getParcelable(bundle, "post", Post::class.java)
        )
    }
}
