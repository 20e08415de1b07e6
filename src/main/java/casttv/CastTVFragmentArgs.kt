package casttv

import android.os.Bundle
import androidx.navigation.NavArgs

/** The cast TV screen takes no arguments; navArgs() still needs the class and its fromBundle. */
class CastTVFragmentArgs : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CastTVFragmentArgs = CastTVFragmentArgs()
    }
}
