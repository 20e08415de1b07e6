/*
 * Reads the password recovery screen's optional "args" string from a navigation Bundle, giving
 * null when the key is absent.
 */
package passwordrecovery

import android.os.Bundle
import androidx.navigation.NavArgs

data class PasswordRecoveryInfosArgs(val args: String?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasswordRecoveryInfosArgs {
            bundle.setClassLoader(PasswordRecoveryInfosArgs::class.java.classLoader)
            return PasswordRecoveryInfosArgs(bundle.getString("args"))
        }
    }
}
