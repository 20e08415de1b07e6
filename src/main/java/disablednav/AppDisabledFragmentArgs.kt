package disablednav

import android.os.Bundle
import androidx.navigation.NavArgs

/** The message shown while the app is disabled, put under "disabled_msg_arg" by the activity. */
data class AppDisabledFragmentArgs(val text: String?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppDisabledFragmentArgs {
            bundle.setClassLoader(AppDisabledFragmentArgs::class.java.classLoader)
            return AppDisabledFragmentArgs(bundle.getString("disabled_msg_arg"))
        }
    }
}
