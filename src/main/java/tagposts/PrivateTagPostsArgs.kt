package tagposts

import android.os.Bundle
import androidx.navigation.NavArgs

/** The list position to scroll to; -1 when none was chosen. The tag itself is read elsewhere. */
data class PrivateTagPostsArgs(val selectedPosition: Int = -1) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivateTagPostsArgs {
            bundle.setClassLoader(PrivateTagPostsArgs::class.java.classLoader)
            return PrivateTagPostsArgs(
                if (bundle.containsKey("selectedPosition")) bundle.getInt("selectedPosition") else -1
            )
        }
    }
}
