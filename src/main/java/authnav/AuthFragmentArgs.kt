package authnav

import android.os.Bundle
import androidx.navigation.NavArgs

/** The auth screen takes no arguments; navArgs() still needs the class and its fromBundle. */
class AuthFragmentArgs : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthFragmentArgs = AuthFragmentArgs()
    }
}
